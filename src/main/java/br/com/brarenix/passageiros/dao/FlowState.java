/*
 * Defines ten numbered flow states, each tied to a code from 0 to 9. A static map finds a state by
 * its code. Two methods step a given state one code back or forward, clamped at the ends, and
 * report the result to a listener.
 */
package br.com.brarenix.passageiros.dao;

import br.com.brarenix.passageiros.listeners.FlowStateListener;

import java.util.HashMap;
import java.util.Map;

public enum FlowState {
    STATE_0(0),
    STATE_1(1),
    STATE_2(2),
    STATE_3(3),
    STATE_4(4),
    STATE_5(5),
    STATE_6(6),
    STATE_7(7),
    STATE_8(8),
    STATE_9(9);

    private int mCode;
    /**
     * Filled once by the static block below; an enum's static block runs after all constants
     * exist, so values() is complete there.
     */
    private static Map<Integer, FlowState> mMap = new HashMap<>();


    static {
        for (FlowState state: FlowState.values()) {
            mMap.put(state.mCode, state);
        }
    }

    FlowState(int code) {
        this.mCode = code;
    }

    /**
     * Returns null for any code outside 0 to 9.
     */
    public static FlowState valueOf(int code) {
        return mMap.get(code);
    }
    public int getCode() {
        return this.mCode;
    }
    /**
     * Works on the argument, not on this, so any constant can be the receiver. Example: STATE_0
     * gives code -1, which is clamped to 0, so the listener gets STATE_0 again.
     */
    public void stepBackward(FlowState currentFlowState, FlowStateListener listener) {
        int newCode = currentFlowState.getCode() - 1;
        if (newCode < 0) {
            newCode = 0;
        }
        listener.onFlowStateChanged(FlowState.valueOf(newCode));
    }
    public void stepForward(FlowState currentFlowState, FlowStateListener listener) {
        int newCode = currentFlowState.getCode() + 1;
        // Clamping keeps valueOf from returning null: STATE_9 plus one is 10, which is cut back to
        // 9.
        if (newCode > FlowState.STATE_9.getCode()) {
            newCode = FlowState.STATE_9.getCode();
        }
        listener.onFlowStateChanged(FlowState.valueOf(newCode));
    }
}
