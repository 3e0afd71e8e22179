/*
 * Binds a side-menu row's title and icon by id. Both are required, so bind throws when the row
 * lacks either, and unbind nulls both fields.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife;

public class SideMenuViewHolder$$ViewBinder<T extends SideMenuViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The icon is looked up after the title, so a layout missing both reports the title first.
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.icon = null;
    }
}
