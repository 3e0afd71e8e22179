/*
 * Adapts FlowStateListener to the activity: every reported state change is applied as a backward
 * transition via backwardToState.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.FlowStateListener;

class FlowStateBackwardListener implements FlowStateListener {

    final MainActivity activity;

    FlowStateBackwardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlowStateChanged(FlowState state) {
        activity.backwardToState(state);
    }

}
