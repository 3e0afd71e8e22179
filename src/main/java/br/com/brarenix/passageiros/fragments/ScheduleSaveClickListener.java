package br.com.brarenix.passageiros.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the schedule page's save button: requests or schedules the ride.
 */
class ScheduleSaveClickListener extends DebouncingOnClickListener {
    final RecentSchedulePageFragment$$ViewBinder binder;
    final RecentSchedulePageFragment fragment;

    ScheduleSaveClickListener(RecentSchedulePageFragment$$ViewBinder binder, RecentSchedulePageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.save();
    }
}
