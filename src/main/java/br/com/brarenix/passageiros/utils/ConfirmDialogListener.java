/*
 * Click handler for a dialog's confirm button. It dismisses the MaterialDialog first and then
 * calls the DropDownListener's onDropDown, so the callback runs once the dialog is closing.
 */
package br.com.brarenix.passageiros.utils;

import android.view.View;

import br.com.brarenix.passageiros.listeners.DropDownListener;

import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmDialogListener implements View.OnClickListener {

    final MaterialDialog dialog;
    final DropDownListener callback;

    ConfirmDialogListener(MaterialDialog dialog, DropDownListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onDropDown();
    }
}
