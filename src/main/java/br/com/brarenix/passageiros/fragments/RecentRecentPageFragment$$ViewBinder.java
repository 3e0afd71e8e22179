/*
 * Binds the recent-rides page's swipe refresh layout and list, and sets a RecentItemClickListener
 * built from this binder and the target as the list's item click listener. unbind clears both
 * fields.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;
import android.widget.AdapterView;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecentRecentPageFragment$$ViewBinder<T extends RecentRecentPageFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        // One lookup serves both the field and the listener, so its description names both; the
        // cast to AdapterView gives access to setOnItemClickListener.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new RecentItemClickListener(this, target)
        );
    }

    @Override public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
    }
}
