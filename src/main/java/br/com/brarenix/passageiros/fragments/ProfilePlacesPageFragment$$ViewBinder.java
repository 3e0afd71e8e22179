/*
 * Binds the places page on top of the base binder: super.bind fills mLoading and mSave, then the
 * home and work fields are bound and a SaveFormClickListener built from this binder and the target
 * is set on save. unbind clears the base fields before these two.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;

public class ProfilePlacesPageFragment$$ViewBinder<T extends ProfilePlacesPageFragment> extends ProfileBasePageFragment$$ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.places_home, "field 'mPlacesHome'");
        target.mPlacesHome = finder.castView(view, R.id.places_home, "field 'mPlacesHome'");
        view = finder.findRequiredView(source, R.id.places_work, "field 'mPlacesWork'");
        target.mPlacesWork = finder.castView(view, R.id.places_work, "field 'mPlacesWork'");
        // Save is looked up a second time solely to receive the listener.
        view = finder.findRequiredView(source, R.id.save, "method 'saveForm'");
        view.setOnClickListener(
            new SaveFormClickListener(this, target)
        );
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mPlacesHome = null;
        target.mPlacesWork = null;
    }
}
