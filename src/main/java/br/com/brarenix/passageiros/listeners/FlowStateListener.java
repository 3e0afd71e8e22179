/*
 * Single callback that is given a FlowState when the flow state changes.
 */
package br.com.brarenix.passageiros.listeners;

import br.com.brarenix.passageiros.dao.FlowState;

public interface FlowStateListener {

    void onFlowStateChanged(FlowState state);
}
