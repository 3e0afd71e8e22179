/*
 * Drop-down listener that clears busy and returns the flow to STATE_3.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class ResetToState3Action implements DropDownListener {

    final MainActivity activity;

    ResetToState3Action(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.busy = false;
        // flowState is set to STATE_4 first, so backwardToState runs with STATE_4 as the current
        // state whatever it held before.
        activity.flowState = FlowState.STATE_4;
        activity.backwardToState(FlowState.STATE_3);
    }

}
