package br.com.brarenix.passageiros.fragments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The dialog's cancel button only closes it; the ride is not cancelled.
 */
class CancelButtonListener implements View.OnClickListener {
    final RecentSchedulePageFragment fragment;
    final MaterialDialog dialog;

    CancelButtonListener(RecentSchedulePageFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
