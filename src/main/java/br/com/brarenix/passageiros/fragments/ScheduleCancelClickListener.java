package br.com.brarenix.passageiros.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the schedule page's cancel button: asks before cancelling the ride.
 */
class ScheduleCancelClickListener extends DebouncingOnClickListener {
    final RecentSchedulePageFragment$$ViewBinder binder;
    final RecentSchedulePageFragment fragment;

    ScheduleCancelClickListener(RecentSchedulePageFragment$$ViewBinder binder, RecentSchedulePageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.cancel();
    }
}
