/*
 * Drop-down listener tied to the MainActivity passed in; when the drop-down fires it calls that
 * activity's hideKeyboard and does nothing else.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class HideKeyboardAction implements DropDownListener {

    final MainActivity activity;

    HideKeyboardAction(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only hides the keyboard.
     */
    @Override
    public void onDropDown() {
        activity.hideKeyboard();
    }

}
