package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.mapbox.Directions;

class DirectionsCallback implements retrofit.a_2<Directions> {

    final MainActivity activity;

    DirectionsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Directions directions, retrofit.c.l response) {
        activity.onDirectionsLoaded(directions);
    }

    /**
     * A failure prints the stack trace and then tells the activity that the route failed.
     */
    @Override
    public void a(retrofit.bf error) {
        error.printStackTrace();
        activity.onRouteFailed();
    }

}
