/*
 * Fills an AutoCompleteTextViewViewHolder's view fields by id from a row, and unbind clears them
 * again. Only title has to exist; icon and subtitle may be absent from the layout and then stay
 * null.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife;

public class AutoCompleteTextViewViewHolder$$ViewBinder<T extends AutoCompleteTextViewViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView gives null when the row has no icon id, so the row's layout decides
        // whether getIcon returns a view.
        view = finder.findOptionalView(source, R.id.icon, null);
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        // findRequiredView throws when the id is missing, naming the field in its message.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findOptionalView(source, R.id.subtitle, null);
        target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    }

    @Override public void unbind(T target) {
        target.icon = null;
        target.title = null;
        target.subtitle = null;
    }
}
