/*
 * Click listener for the places form's save button that forwards the click to
 * ProfilePlacesPageFragment.saveForm.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener ignores a click that follows another before it re-enables, so a quick
 * double tap saves once.
 */
class SaveFormClickListener extends DebouncingOnClickListener {
    final ProfilePlacesPageFragment$$ViewBinder binder;
    final ProfilePlacesPageFragment fragment;

    SaveFormClickListener(ProfilePlacesPageFragment$$ViewBinder binder, ProfilePlacesPageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.saveForm();
    }
}
