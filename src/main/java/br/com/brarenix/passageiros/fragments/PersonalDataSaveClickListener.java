package br.com.brarenix.passageiros.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for saving the personal data form, so several quick taps trigger a single
 * saveForm call.
 */
class PersonalDataSaveClickListener extends DebouncingOnClickListener {
    final ProfilePersonalDataPageFragment$$ViewBinder binder;
    final ProfilePersonalDataPageFragment fragment;

    PersonalDataSaveClickListener(ProfilePersonalDataPageFragment$$ViewBinder binder, ProfilePersonalDataPageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.saveForm();
    }
}
