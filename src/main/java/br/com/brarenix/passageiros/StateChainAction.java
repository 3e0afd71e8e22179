/*
 * Drop-down listener that links state steps: it applies one state's views, clears busy, records
 * the state, and then fires the next listener, which must not be null.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class StateChainAction implements DropDownListener {

    final MainActivity activity;
    final FlowState state;
    final DropDownListener next;

    StateChainAction(MainActivity activity, FlowState state, DropDownListener next) {
        this.activity = activity;
        this.state = state;
        this.next = next;
    }

    @Override
    public void onDropDown() {
        activity.updateViewsForState(state);
        activity.busy = false;
        activity.flowState = state;
        // next runs only after flowState is updated, so it sees the state set by this step.
        next.onDropDown();
    }

}
