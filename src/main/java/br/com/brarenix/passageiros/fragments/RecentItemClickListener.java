/*
 * Connects a list's row clicks to RecentRecentPageFragment, and is built with the fragment's view
 * binder and the fragment it binds.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the clicked row's position to the fragment's onItemClick.
 */
class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentRecentPageFragment$$ViewBinder binder;
    final RecentRecentPageFragment fragment;

    RecentItemClickListener(RecentRecentPageFragment$$ViewBinder binder, RecentRecentPageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed on; the parent, the row view and the row id are dropped.
        fragment.onItemClick(position);
    }
}
