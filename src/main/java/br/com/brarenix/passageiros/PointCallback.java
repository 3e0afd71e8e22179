package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Point;

class PointCallback implements retrofit.a_2<Point> {

    final MainActivity activity;

    PointCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Point point, retrofit.c.l response) {
        activity.setDestinationPoint(point);
    }

    /**
     * A failed point lookup shows the route error, not the address error.
     */
    @Override
    public void a(retrofit.bf error) {
        activity.showRouteError();
    }

}
