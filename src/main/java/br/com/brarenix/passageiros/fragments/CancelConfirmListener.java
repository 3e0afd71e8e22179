/*
 * Closes the cancel-confirmation dialog and then asks the fragment to send the cancel request.
 */
package br.com.brarenix.passageiros.fragments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class CancelConfirmListener implements View.OnClickListener {
    final RecentSchedulePageFragment fragment;
    final MaterialDialog dialog;

    CancelConfirmListener(RecentSchedulePageFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes even when cancelRequest then does nothing because a request is already
        // pending.
        dialog.dismiss();
        fragment.cancelRequest();
    }
}
