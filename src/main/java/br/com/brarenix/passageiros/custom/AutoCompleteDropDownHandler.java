/*
 * Deferred callback that shows the dropdown through superShowDropDown. It skips the delayed
 * showDropDown override, so firing it does not schedule another delay.
 */
package br.com.brarenix.passageiros.custom;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class AutoCompleteDropDownHandler implements DropDownListener {

    final CustomAutoCompleteTextView view;

    AutoCompleteDropDownHandler(CustomAutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public void onDropDown() {
        view.superShowDropDown();
    }
}
