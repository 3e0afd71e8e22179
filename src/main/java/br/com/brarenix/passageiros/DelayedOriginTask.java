/*
 * Runnable posted after an origin search returns no predictions; it moves the activity backward to
 * STATE_0 through the parent callback's activity.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;

class DelayedOriginTask implements Runnable {

    final OriginPredictionCallback parent;

    DelayedOriginTask(OriginPredictionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.backwardToState(FlowState.STATE_0);
    }

}
