/*
 * Click handler whose only action is dismissing its MaterialDialog; one instance can be shared by
 * several buttons of the same dialog.
 */
package br.com.brarenix.passageiros.utils;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogDismissListener implements View.OnClickListener {

    final MaterialDialog dialog;

    DialogDismissListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
