/*
 * Start and stop callbacks for a cab request. Start marks the activity busy, reverses the reveal
 * and hides the keyboard; stop undoes that, shows the default error, restores the FAB and panel
 * and clears busy.
 */
package br.com.brarenix.passageiros;

import android.view.View;

import br.com.brarenix.passageiros.listeners.StartStopListener;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

class RequestCabAction implements StartStopListener {

    final MainActivity activity;

    RequestCabAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // busy is set first, before any animation starts.
        activity.busy = true;
        activity.startRevealAnimation();
        activity.hideKeyboard();
        activity.revealAnimator.reverse().start();
    }

    @Override
    public void onStop() {
        // Each step here undoes the request UI: loader and reveal frame hidden, toolbar
        // contracted, FAB shown again with the car icon, panel collapsed.
        activity.mLoading.setVisibility(View.GONE);
        UiUtils.showErrorSnackbar(activity.mCoordinatorLayout, R.string.error_default);
        activity.mRevealFrame.setVisibility(View.GONE);
        activity.mFabToolbar.contractFab();
        activity.mFab.show();
        UiUtils.styleFab(activity, activity.mFab, R.color.blue_second, R.drawable.car);
        activity.mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        // busy is cleared here even though the snackbar has reported an error, so the user can
        // request again.
        activity.busy = false;
        activity.mOriginIcon.setImageResource(R.drawable.ic_left_arrow);
        activity.mDestinationIconWrap.setVisibility(View.VISIBLE);
    }

}
