/*
 * Binds the title, subtitle and round icon of a recent-item row by id. All three are required, so
 * bind throws when the layout lacks any of them, and unbind sets each back to null.
 */
package br.com.brarenix.passageiros.custom.viewholders;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife;

public class RecentItemViewHolder$$ViewBinder<T extends RecentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  /**
   * After unbind the holder's getters return null, so it must not be used until it is bound again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.subtitle = null;
    target.icon = null;
  }
}
