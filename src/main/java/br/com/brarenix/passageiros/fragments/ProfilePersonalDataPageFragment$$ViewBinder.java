/*
 * Binds the personal data page on top of the base binder: super.bind first fills mLoading and
 * mSave, then the name, email and phone fields are bound and a click listener is set on save.
 * unbind clears the base fields, then these three.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;

public class ProfilePersonalDataPageFragment$$ViewBinder<T extends ProfilePersonalDataPageFragment> extends ProfileBasePageFragment$$ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.profile_name, "field 'mProfileName'");
        target.mProfileName = finder.castView(view, R.id.profile_name, "field 'mProfileName'");
        view = finder.findRequiredView(source, R.id.profile_email, "field 'mProfileEmail'");
        target.mProfileEmail = finder.castView(view, R.id.profile_email, "field 'mProfileEmail'");
        view = finder.findRequiredView(source, R.id.profile_phone, "field 'mProfilePhone'");
        target.mProfilePhone = finder.castView(view, R.id.profile_phone, "field 'mProfilePhone'");
        // The save view is looked up again only to attach the listener, which is built from this
        // binder and the target; unbind leaves the listener in place.
        view = finder.findRequiredView(source, R.id.save, "method 'saveForm'");
        view.setOnClickListener(
            new PersonalDataSaveClickListener(this, target)
        );
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mProfileName = null;
        target.mProfileEmail = null;
        target.mProfilePhone = null;
    }
}
