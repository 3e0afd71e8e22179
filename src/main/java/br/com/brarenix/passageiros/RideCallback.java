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
     * On failure, falls back to fetching the current location instead of preparing a ride.
     */
    @Override
    public void failure(retrofit.RetrofitError error) {
        activity.fetchCurrentLocation();
    }

}
