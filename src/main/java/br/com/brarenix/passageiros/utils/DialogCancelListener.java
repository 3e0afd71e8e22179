/*
 * Click handler whose only action is dismissing the MaterialDialog it was built with; one instance
 * can serve several buttons of that dialog.
 */
package br.com.brarenix.passageiros.utils;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogCancelListener implements View.OnClickListener {

    final MaterialDialog dialog;

    DialogCancelListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
