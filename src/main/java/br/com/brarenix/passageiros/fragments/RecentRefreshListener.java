/*
 * Pull-to-refresh handler for the recent page. It fetches nothing; it only waits and then stops
 * the refresh spinner.
 */
package br.com.brarenix.passageiros.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import br.com.brarenix.passageiros.utils.TimerChain;

class RecentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecentRecentPageFragment fragment;

    RecentRefreshListener(RecentRecentPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // After 4000 ms, RefreshDoneCallback turns the fragment's refresh indicator off.
        TimerChain.runAfter(4000L, new RefreshDoneCallback(this));
    }
}
