/*
 * Drop-down listener whose only effect is clearing the activity's busy flag, writing the field
 * directly rather than through a method.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class ClearBusyAction implements DropDownListener {

    final MainActivity activity;

    ClearBusyAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.busy = false;
    }

}
