package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Point;

class PointStateCallback implements retrofit.a_2<Point> {

    final MainActivity activity;
    final FlowState state;

    PointStateCallback(MainActivity activity, FlowState state) {
        this.activity = activity;
        this.state = state;
    }

    /**
     * Passes the point along with the flow state chosen at construction.
     */
    @Override
    public void a(Point point, retrofit.c.l response) {
        activity.setOriginPoint(point, state);
    }

    /**
     * A failed lookup shows the address error.
     */
    @Override
    public void a(retrofit.bf error) {
        activity.showAddressError();
    }

}
