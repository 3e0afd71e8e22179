package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Ride;

class RideCallback implements retrofit.Callback<Ride> {

    final MainActivity activity;

    RideCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Ride ride, retrofit.client.Response response) {
        activity.prepareRide(ride);
    }

    /**
     * On failure, falls back to recentring the map on the last known location instead of preparing a ride.
     */
    @Override
    public void failure(retrofit.RetrofitError error) {
        activity.moveMapToLastLocation();
    }

}
