/*
 * Receives origin autocomplete results and uses the first prediction as the origin, moving to
 * STATE_1. An empty result hides the loader, shows a not-found snackbar and, after a delay, moves
 * back to STATE_0 through DelayedOriginTask. A failed search shows the address error.
 */
package br.com.brarenix.passageiros;

import android.os.Handler;
import android.view.View;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.listeners.AutocompleteListener;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

class OriginPredictionCallback implements AutocompleteListener {

    final MainActivity activity;

    OriginPredictionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchFailed() {
        activity.showAddressError();
    }

    @Override
    public void onPredictionsReceived(Prediction[] predictions) {
        if (predictions.length > 0) {
            // Only predictions[0] is used; any further predictions in the array are discarded.
            activity.setOriginFromPrediction(predictions[0], FlowState.STATE_1, true);
        }
        else {
            activity.mLoading.setVisibility(View.INVISIBLE);
            UiUtils.showErrorSnackbar(activity.mCoordinatorLayout, R.string.location_not_found);
            // The Handler is tied to the calling thread's looper; 2300 ms later DelayedOriginTask
            // moves the flow back to STATE_0.
            new Handler().postDelayed(new DelayedOriginTask(this), 2300);
        }
    }

}
