/*
 * Drop-down listener that clears busy and returns the flow to STATE_0.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class ResetToState0Action implements DropDownListener {

    final MainActivity activity;

    ResetToState0Action(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.busy = false;
        // flowState is set to STATE_1 first, so backwardToState runs with STATE_1 as the current
        // state whatever it was before.
        activity.flowState = FlowState.STATE_1;
        activity.backwardToState(FlowState.STATE_0);
    }

}
