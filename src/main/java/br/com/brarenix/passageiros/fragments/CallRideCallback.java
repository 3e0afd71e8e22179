package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.dao.Ride;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CallRideCallback implements Callback<Ride> {
    final RecentSchedulePageFragment fragment;

    CallRideCallback(RecentSchedulePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Ride ride, Response response) {
        fragment.onScheduleSuccess(ride);
    }

    /**
     * Failure hides the spinner and lets a new request go; the form keeps its values and no
     * message is shown.
     */
    @Override
    public void failure(RetrofitError error) {
        fragment.hideLoading();
    }
}
