/*
 * Forwards a directions reply to onDirectionsLoaded and reports a failed request through
 * onRouteFailed after printing its stack trace.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.mapbox.Directions;

class DirectionsCallback implements retrofit.Callback<Directions> {

    final MainActivity activity;

    DirectionsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Directions directions, retrofit.client.Response response) {
        // The body goes to the activity unchecked, unlike RouteCallback, which checks for null and
        // empty routes.
        activity.onDirectionsLoaded(directions);
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        error.printStackTrace();
        activity.onRouteFailed();
    }

}
