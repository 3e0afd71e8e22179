/*
 * Keeps the date display in step with the three date wheels.
 */
package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.custom.OnWheelViewListener;
import br.com.brarenix.passageiros.utils.DatePickerUtils;

class DateChangeListener extends OnWheelViewListener {
    final RecentSchedulePageFragment fragment;

    DateChangeListener(RecentSchedulePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int selectedPosition, String item) {
        // Runs on a selection change in any wheel that shares this listener. It passes the date
        // label and all three wheels to DatePickerUtils.updateDayWheel, whatever the position or
        // item.
        DatePickerUtils.updateDayWheel(fragment.getContext(), fragment.mDateLabel, fragment.mMonths, fragment.mDays, fragment.mYears);
    }
}
