/*
 * Turns the first route's duration into an estimated time label. The label shows the minutes or,
 * on a -1 result or a failed request, the calculating text.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.mapbox.Directions;
import br.com.brarenix.passageiros.dao.mapbox.Route;
import br.com.brarenix.tourcaucaia.R;

class RouteDurationCallback implements retrofit.Callback<Directions> {

    final MainActivity activity;

    RouteDurationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Directions directions, retrofit.client.Response response) {
        if (directions != null && !directions.getRoutes().isEmpty()) {
            Route route = directions.getRoutes().get(0);
            if (null != route.getDuration()) {
                // The cast applies to Math.ceil before the division, so seconds are rounded up,
                // divided as integers and 1 is added: 125.3 s gives 126, then 126 / 60 = 2, then 3
                // minutes.
                activity.estimatedMinutes = (int) Math.ceil(route.getDuration()) / 60 + 1;
                // A result of -1 shows the calculating text instead of a formatted time.
                if (activity.estimatedMinutes != -1) {
                    activity.mEstimatedTimeTextView.setText(activity.formatEstimatedTime(activity.estimatedMinutes));
                }
                else {
                    activity.mEstimatedTimeTextView.setText(R.string.estimated_time_calculating);
                }
            }
        }
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        error.printStackTrace();
        // On failure the calculating text is shown and estimatedMinutes keeps its previous value.
        activity.mEstimatedTimeTextView.setText(R.string.estimated_time_calculating);
    }

}
