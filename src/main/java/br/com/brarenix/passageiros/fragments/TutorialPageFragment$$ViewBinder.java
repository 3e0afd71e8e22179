/*
 * Attaches the tutorial video click handler when the inflated page has that button.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TutorialPageFragment$$ViewBinder<T extends TutorialPageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the layout lacks the button, so pages without it are left
    // alone.
    view = finder.findOptionalView(source, R.id.tutorial_video, null);
    if (view != null) {
      view.setOnClickListener(new TutorialVideoClickListener(this,target));
    }
  }

  /**
   * Nothing to clear, since bind stores no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
