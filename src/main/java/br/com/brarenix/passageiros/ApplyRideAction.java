/*
 * Drop-down listener that, when fired, hands the ride captured at construction to the activity's
 * startRideMonitoring; it keeps no state of its own.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class ApplyRideAction implements DropDownListener {

    final MainActivity activity;
    final Ride ride;

    ApplyRideAction(MainActivity activity, Ride ride) {
        this.activity = activity;
        this.ride = ride;
    }

    @Override
    public void onDropDown() {
        activity.startRideMonitoring(ride);
    }

}
