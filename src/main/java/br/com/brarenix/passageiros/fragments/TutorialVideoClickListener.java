/*
 * Connects the tutorial page's video button to TutorialPageFragment, and is built with the
 * fragment's view binder and the fragment it binds.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the tutorial page's video button.
 */
class TutorialVideoClickListener extends DebouncingOnClickListener {
    final TutorialPageFragment$$ViewBinder binder;
    final TutorialPageFragment fragment;

    TutorialVideoClickListener(TutorialPageFragment$$ViewBinder binder, TutorialPageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The debouncing parent calls doClick once for each tap it accepts.
        fragment.tutorialVideo();
    }
}
