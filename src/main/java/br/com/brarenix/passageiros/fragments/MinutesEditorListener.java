/*
 * Ends editing of the scheduled-minutes field when the keyboard's submit action is used.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import br.com.brarenix.passageiros.utils.UiUtils;

class MinutesEditorListener implements TextView.OnEditorActionListener {

    final RecentSchedulePageFragment fragment;

    MinutesEditorListener(RecentSchedulePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // On a submit key the keyboard is hidden and focus cleared. Returning true consumes the
        // event; any other action returns false, so the default handling goes on.
        if (UiUtils.isSubmitKey(keyEvent, actionId)) {
            UiUtils.hideKeyboard(fragment.getContext(), fragment.mScheduleMinutes);
            fragment.mScheduleMinutes.clearFocus();
            handled = true;
        }
        return handled;
    }
}
