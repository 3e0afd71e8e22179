/*
 * Drop-down listener that focuses the origin field and opens its suggestion drop-down, passing the
 * activity to focusAndShowDropDown.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class OriginEditAction implements DropDownListener {

    final MainActivity activity;

    OriginEditAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.mOriginEditText.focusAndShowDropDown(activity);
    }

}
