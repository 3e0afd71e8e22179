/*
 * Draws a route between fixed endpoints. Origin and destination are captured when the request is
 * made and passed to drawRoute with the routes.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.mapbox.Directions;

import com.mapbox.mapboxsdk.geometry.LatLng;

class RouteCallback implements retrofit.Callback<Directions> {

    final MainActivity activity;
    final LatLng origin;
    final LatLng destination;

    RouteCallback(MainActivity activity, LatLng origin, LatLng destination) {
        this.activity = activity;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public void success(Directions directions, retrofit.client.Response response) {
        // Nothing is drawn for a null body or an empty route list; the map keeps whatever it
        // showed before.
        if (directions != null && !directions.getRoutes().isEmpty()) {
            activity.drawRoute(directions.getRoutes(), origin, destination);
        }
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        // A failed request is only logged; no error is shown and nothing is drawn.
        error.printStackTrace();
    }

}
