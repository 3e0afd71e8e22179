package br.com.brarenix.passageiros.fragments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The dialog's x only closes it; the ride is not cancelled.
 */
class CancelCloseListener implements View.OnClickListener {
    final RecentSchedulePageFragment fragment;
    final MaterialDialog dialog;

    CancelCloseListener(RecentSchedulePageFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
