/*
 * Passes a resolved destination point to setDestinationPoint, and shows the route error if the
 * request fails.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Point;

class PointCallback implements retrofit.Callback<Point> {

    final MainActivity activity;

    PointCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Point point, retrofit.client.Response response) {
        activity.setDestinationPoint(point);
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        activity.showRouteError();
    }

}
