/*
 * Drop-down listener for a drawer menu choice. Options 0 and 1 expand the sheet and close the
 * drawer; option 2 asks for sign-out confirmation.
 */
package br.com.brarenix.passageiros;

import android.view.Gravity;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.utils.UiUtils;

class SheetDrawerAction implements DropDownListener {

    final MainActivity activity;
    final int option;

    SheetDrawerAction(MainActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onDropDown() {
        switch (option) {
            case 0:
            case 1:
                activity.mSheetLayout.expandFab();
                activity.mDrawer.closeDrawer(Gravity.START);
                break;
            case 2:
                // SignOutAction runs only if the user confirms; it reaches the activity through
                // this action.
                UiUtils.showExitConfirmDialog(activity, new SignOutAction(this));
                break;
        }
    }

}
