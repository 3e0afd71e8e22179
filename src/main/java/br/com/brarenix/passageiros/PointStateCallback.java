/*
 * Resolves an origin point and passes it to setOriginPoint together with the flow state fixed at
 * construction; a failed request shows the address error.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Point;

class PointStateCallback implements retrofit.Callback<Point> {

    final MainActivity activity;
    /**
     * The target state is captured when the request is made, so the reply applies the state chosen
     * then, not whatever flowState holds on arrival.
     */
    final FlowState state;

    PointStateCallback(MainActivity activity, FlowState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void success(Point point, retrofit.client.Response response) {
        activity.setOriginPoint(point, state);
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        activity.showAddressError();
    }

}
