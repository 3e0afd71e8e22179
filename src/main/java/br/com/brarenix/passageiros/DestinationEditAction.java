/*
 * Drop-down listener that focuses the destination field and opens its suggestion drop-down,
 * passing the activity to focusAndShowDropDown.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class DestinationEditAction implements DropDownListener {

    final MainActivity activity;

    DestinationEditAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.mDestinationEditText.focusAndShowDropDown(activity);
    }

}
