/*
 * Shows one page of a tutorial, picking the layout from the "position" argument. It also opens a
 * video when the page has the button for it.
 */
package br.com.brarenix.passageiros.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class TutorialPageFragment extends Fragment {
    /**
     * Stays 0 when no arguments are given or they lack "position".
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("position"))
            position = getArguments().getInt("position");

        int layout = R.layout.tutorial_first_page;
        // 1 picks the second layout and 2 the third. Any other value, such as 0, 3 or -1, falls
        // back to the first.
        if (position == 1) {
            layout = R.layout.tutorial_second_page;
        } else if (position == 2) {
            layout = R.layout.tutorial_third_page;
        }
        View view = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    // Only some tutorial pages contain the video button
    @Nullable
    @OnClick(R.id.tutorial_video)
    void tutorialVideo() {
        // The @Nullable on this handler makes its binding optional, which is why the binder uses
        // findOptionalView. UiUtils.openYoutube receives the context and the fixed video id.
        UiUtils.openYoutube(getContext(), "yPGJinfbWHM");
    }
}
