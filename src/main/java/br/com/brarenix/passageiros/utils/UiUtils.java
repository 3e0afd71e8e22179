/*
 * UI helpers for forms, keyboard, snackbars, floating buttons, wheel pickers, dialogs and video
 * links. Validation methods set an error on the MaterialEditText and report the result, each with
 * its own sense of true. The dialog methods build a MaterialDialog from a custom layout, attach
 * the package's click listener classes to its buttons, fill in texts and show it. Nothing is shown
 * if the custom view is missing.
 */
package br.com.brarenix.passageiros.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.OnWheelViewListener;
import br.com.brarenix.passageiros.custom.WheelView;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.tourcaucaia.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;
import java.util.List;

public class UiUtils {
    /**
     * Check if the key pressed is the submit key
     *
     * @param actionId
     * @param event
     * @return true if the key is the submit key
     */
    public static boolean isSubmitKey(KeyEvent event, int actionId) {
        // The event can be null for editor actions, so it is checked first. Enter or the IME
        // actions Done, Go and Next all count as submit.
        return (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_NEXT;
    }

    /**
     * Set an error message if the text is empty
     *
     * @param input
     * @param error
     * @return true if there is an error
     */
    public static boolean flagIfEmpty(MaterialEditText input, String error) {
        boolean isError = false;
        // This returns true on error, the opposite sense of validateEmailField. Whitespace-only
        // text becomes " " after normalizeSpaces, so it is not flagged.
        if (FormatUtils.normalizeSpaces(input.getText().toString()).isEmpty()) {
            input.setError(error);
            isError = true;
        }
        return isError;
    }

    public static boolean validateEmailField(MaterialEditText editText, String error) {
        boolean isValid = true;
        // This returns true when valid. An earlier error is not cleared when the text becomes
        // valid.
        if (!FormatUtils.isValidEmail(editText.getText())) {
            editText.setError(error);
            isValid = false;
        }
        return isValid;
    }

    public static void hideKeyboard(Context context, View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the view's window token, then focus is cleared so the field
        // stops holding the cursor.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public static void hideKeyboardAll(Context context, View... views) {
        for (View view : views) {
            hideKeyboard(context, view);
        }
    }

    public static int getRecentColor(Ride r, List<Ride> finalRides) {
        int count = 0;
        for (Ride r1 : finalRides) {
            // Routes are compared by the toString of source and destination. r itself counts if it
            // is in finalRides.
            if (r1.getSource().toString().equals(r.getSource().toString()) &&
                    r1.getDestination().toString().equals(r.getDestination().toString())) {
                count++;
            }
        }
        // The result is a color resource id. The ascending checks overwrite one another: counts
        // 0-2 give shade 5, 3-5 give 4, 6-8 give 3, 9-11 give 2 and 12 or more give 1. For
        // example, a count of 7 ends at shade 3.
        int color = R.color.blue_recent_pallete_5;
        if (count > 2) {
            color = R.color.blue_recent_pallete_4;
        }
        if (count > 5) {
            color = R.color.blue_recent_pallete_3;
        }
        if (count > 8) {
            color = R.color.blue_recent_pallete_2;
        }
        if (count > 11) {
            color = R.color.blue_recent_pallete_1;
        }
        return color;
    }

    /**
     * Show the keyboard
     *
     * @param context
     * @param view
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showErrorSnackbar(CoordinatorLayout rootLayout, @StringRes int messageResId) {
        // The message is resolved through the layout's context, so no separate Context is needed.
        showSnackbar(rootLayout, rootLayout.getContext().getString(messageResId), Color.RED);
    }

    public static void showInfoSnackbar(CoordinatorLayout rootLayout, @StringRes int messageResId) {
        showSnackbar(rootLayout, rootLayout.getContext().getString(messageResId), Color.CYAN);
    }

    public static void showSuccessSnackbar(CoordinatorLayout rootLayout, @StringRes int messageResId) {
        showSnackbar(rootLayout, rootLayout.getContext().getString(messageResId), Color.GREEN);
    }

    public static void showErrorSnackbar(CoordinatorLayout rootLayout, String message) {
        showSnackbar(rootLayout, message, Color.RED);
    }

    public static void showSnackbar(CoordinatorLayout rootLayout, String message, int textColor) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        // The text view is looked up by the support design library's snackbar_text id in order to
        // recolor only the message.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);
        snackbar.show();
    }

    public static void styleFab(Context context, FloatingActionButton fab, int colorRes, int drawableFabIcon) {
        // colorRes is resolved to a color through ContextCompat; drawableFabIcon must be a
        // drawable resource id.
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
        fab.setImageResource(drawableFabIcon);
    }

    public static void setupWheel(Context context, WheelView wheel, @ArrayRes int itemRes, @DimenRes int rightPaddingRes,
                                  @DimenRes int leftPaddingRes, int gravity, OnWheelViewListener wheelListener) {
        wheel.setOffset(2);
        // The text size and vertical padding are read as integer resources. Side paddings are
        // dimensions in pixels, truncated to int.
        wheel.setItemTextSize(context.getResources().getInteger(R.integer.wheel_text_size));
        wheel.setItemVerticalPadding(context.getResources().getInteger(R.integer.wheel_vertical_padding));
        wheel.setLeftPadding((int) context.getResources().getDimension(leftPaddingRes));
        wheel.setRightPadding((int) context.getResources().getDimension(rightPaddingRes));
        wheel.setGravity(gravity);
        wheel.setItems(Arrays.asList(context.getResources().getStringArray(itemRes)));
        wheel.setOnWheelViewListener(wheelListener);
    }

    public static void showExitConfirmDialog(Context context, final DropDownListener callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_cancel, false)
                .build();

        // A non-cancelable dialog ignores back presses and outside taps, so only the wired buttons
        // close it.
        dialog.setCancelable(false);
        if (dialog.getCustomView() != null) {
            DialogDismissListener cancelListener = new DialogDismissListener(dialog);
            // The OK button dismisses and then fires the callback. Cancel and the X share one
            // dismiss-only listener, so the callback does not fire for them.
            dialog.getCustomView().findViewById(R.id.ok_button).setOnClickListener(new ConfirmDialogListener(dialog, callback));
            dialog.getCustomView().findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
            dialog.getCustomView().findViewById(R.id.cancel_x).setOnClickListener(cancelListener);
            ((TextView) dialog.getCustomView().findViewById(R.id.title)).setText(R.string.app_name);
            // The pretext view is hidden because the exit dialog needs just a title and main text.
            dialog.getCustomView().findViewById(R.id.pretext).setVisibility(View.GONE);
            ((TextView) dialog.getCustomView().findViewById(R.id.main_text)).setText(R.string.dialog_sure_exit);
            dialog.show();
        }
    }

    public static void showThanksDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_thanks, false)
                .build();

        dialog.setCancelable(false);
        if (dialog.getCustomView() != null) {
            // This layout wires no OK button; cancel and the X both just dismiss.
            DialogCancelListener cancelListener = new DialogCancelListener(dialog);
            dialog.getCustomView().findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
            dialog.getCustomView().findViewById(R.id.cancel_x).setOnClickListener(cancelListener);
            ((TextView) dialog.getCustomView().findViewById(R.id.title)).setText(R.string.app_name);
            ((TextView) dialog.getCustomView().findViewById(R.id.main_text)).setText(R.string.dialog_thanks);
            dialog.show();
        }
    }

    public static void openYoutube(Context context, String id) {
        try {
            // The app scheme is tried first. When no app handles it, ActivityNotFoundException
            // triggers the web URL, and that second start is not guarded.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + id));
            context.startActivity(intent);
        }
    }
}
