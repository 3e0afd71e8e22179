package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class RefreshAction implements DropDownListener {

    final MainActivity activity;

    RefreshAction(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only hides the keyboard and does not repeat any search.
     */
    @Override
    public void onDropDown() {
        activity.hideKeyboard();
    }

}
