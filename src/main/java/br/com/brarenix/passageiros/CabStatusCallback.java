/*
 * Handles one cab-status reply: stores the returned cab on the activity, works out the ride state
 * from the returned ride and branches on it. A confirmed cab gets a route, a located marker,
 * STATE_8 and a further check. A finished ride is stored and thanked, and a passenger aboard
 * updates the time label. Cancelled rides and failed requests schedule no further check.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.CabStatus;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

class CabStatusCallback implements retrofit.Callback<CabStatus> {

    final MainActivity activity;
    final Ride ride;

    CabStatusCallback(MainActivity activity, Ride ride) {
        this.activity = activity;
        this.ride = ride;
    }

    @Override
    public void success(CabStatus status, retrofit.client.Response response) {
        // activity.cab is set before the switch, so requestCabRoute in the confirmed branch reads
        // the cab from this reply.
        activity.cab = status.getResponse().getCab();
        // Rescheduling below passes the ride given at construction, not this fresh copy.
        Ride updatedRide = status.getResponse().getRide();
        // setRideState runs before getRideState, because the switch reads the state this call sets
        // on the fresh ride.
        updatedRide.setRideState();
        switch (updatedRide.getRideState()) {
            case CAB_CONFIRMED:
                activity.requestCabRoute(activity.cab);
                activity.onCabLocated();
                activity.busy = false;
                activity.forwardToState(FlowState.STATE_8);
                // falls through: the ride keeps being checked
            default:
                activity.scheduleRideCheck(this.ride);
                break;
            // Stores the fresh ride, but adds activity.currentRide to the session; no further
            // check is scheduled, so checking ends here.
            case FINISHED:
                activity.storeRide(updatedRide);
                UserSession.addRide(activity.currentRide, 0);
                UiUtils.showThanksDialog(activity);
                activity.hideKeyboardLater();
                activity.delayedStateChange(FlowState.STATE_0);
                activity.clearRouteOverlays();
                break;
            case CLIENT_ABOARD:
                activity.mEstimatedTimeTextView.setText(R.string.client_aboard);
                activity.scheduleRideCheck(this.ride);
                activity.clearRouteOverlays();
                break;
            // A cancelled ride schedules no further check either.
            case CANCELED:
                break;
        }
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        // On a failed request only the map is moved; scheduleRideCheck is not called, so no later
        // check follows this one.
        activity.moveMapToLastLocation();
    }

}
