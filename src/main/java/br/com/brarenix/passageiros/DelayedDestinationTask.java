/*
 * Runnable posted after a destination search returns no predictions; it sends the activity back to
 * STATE_3 through the parent callback's activity reference.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;

class DelayedDestinationTask implements Runnable {

    final DestinationPredictionCallback parent;

    DelayedDestinationTask(DestinationPredictionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.transitionBack(FlowState.STATE_3);
    }

}
