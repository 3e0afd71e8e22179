package br.com.brarenix.passageiros.dao;

/**
 * Reply of the ride status check: the ride as the server holds it and the cab assigned to it, both
 * under "response".
 */
public class CabStatus {

    private StatusResponse response;

    public StatusResponse getResponse() {
        return response;
    }

    public static class StatusResponse {

        private Cab cab;

        private Ride ride;

        public Cab getCab() {
            return cab;
        }

        public Ride getRide() {
            return ride;
        }
    }
}
