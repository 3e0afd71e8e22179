/*
 * Updates the save button's label when the schedule switch is toggled.
 */
package br.com.brarenix.passageiros.fragments;

import android.widget.CompoundButton;

import br.com.brarenix.tourcaucaia.R;

class ScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final RecentSchedulePageFragment fragment;

    ScheduleSwitchListener(RecentSchedulePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Off shows ok_taxi for an immediate request; on shows schedule_taxi. This matches the two
        // branches of submitSchedule.
        fragment.mButton.setText(!isChecked ? R.string.ok_taxi : R.string.schedule_taxi);
    }
}
