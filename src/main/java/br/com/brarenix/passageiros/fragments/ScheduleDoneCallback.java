/*
 * Final step after a ride is scheduled or cancelled; it runs once returnToRecent's delay has
 * passed.
 */
package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.RecentActivity;
import br.com.brarenix.passageiros.listeners.DropDownListener;

class ScheduleDoneCallback implements DropDownListener {
    final RecentSchedulePageFragment fragment;
    final RecentActivity activity;

    ScheduleDoneCallback(RecentSchedulePageFragment fragment, RecentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        // Clears the activity's ride order, then shows page 0.
        activity.setRideOrder(null);
        activity.showPage(0);
    }
}
