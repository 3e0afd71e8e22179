/*
 * Connects a ProfileBasePageFragment to its views: bind stores the views with ids loading and save
 * into mLoading and mSave, and unbind sets both fields back to null.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ProfileBasePageFragment$$ViewBinder<T extends ProfileBasePageFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the id is missing, and the quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    }

    @Override public void unbind(T target) {
        target.mLoading = null;
        target.mSave = null;
    }
}
