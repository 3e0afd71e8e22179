/*
 * Drop-down listener that hides the loading indicator, then moves the flow forward to STATE_6.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class ShowState6Action implements DropDownListener {

    final MainActivity activity;

    ShowState6Action(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.hideLoading();
        activity.forwardToState(FlowState.STATE_6);

    }

}
