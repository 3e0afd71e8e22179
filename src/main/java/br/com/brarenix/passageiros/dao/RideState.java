package br.com.brarenix.passageiros.dao;

/**
 * The states a ride goes through, in order. NIL is a status the app does not know.
 */
public enum RideState {
    NIL,
    CAB_SCHEDULED,
    CAB_REQUESTED,
    CAB_CONFIRMED,
    CLIENT_ABOARD,
    FINISHED,
    CANCELED;

    /**
     * A ride is in progress from the moment a cab is asked for until the client leaves it.
     */
    public boolean isInProgress() {
        return this == CAB_REQUESTED || this == CAB_CONFIRMED || this == CLIENT_ABOARD;
    }
}
