package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Ride;

class RideCallback implements retrofit.a_2<Ride> {

    final MainActivity activity;

    RideCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Ride ride, retrofit.c.l response) {
        activity.prepareRide(ride);
    }

    /**
     * On failure, falls back to fetching the current location instead of preparing a ride.
     */
    @Override
    public void a(retrofit.bf error) {
        activity.fetchCurrentLocation();
    }

}
