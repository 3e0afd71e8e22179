/*
 * Drop-down listener that records STATE_4 as the flow state and then requests directions, so
 * requestDirections runs with flowState already at STATE_4.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class SetState4Action implements DropDownListener {

    final MainActivity activity;

    SetState4Action(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.flowState = FlowState.STATE_4;
        activity.requestDirections();
    }

}
