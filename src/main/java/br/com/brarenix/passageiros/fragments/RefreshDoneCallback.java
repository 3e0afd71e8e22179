/*
 * Ends a pull-to-refresh once its delay has passed.
 */
package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class RefreshDoneCallback implements DropDownListener {
    final RecentRefreshListener parent;

    RefreshDoneCallback(RecentRefreshListener listener) {
        this.parent = listener;
    }

    @Override
    public void onDropDown() {
        // Reaches the fragment through the parent listener and turns off its refresh indicator.
        parent.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
