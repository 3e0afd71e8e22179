package br.com.brarenix.passageiros;

import android.view.View;

import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.utils.FormatUtils;

import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Handles confirming the street number for a chosen prediction, then applies it as origin or
 * destination.
 */
class PredictionClickListener implements View.OnClickListener {

    final MainActivity activity;
    final MaterialRippleLayout layout;
    final Prediction prediction;
    final CustomEditText text;
    final boolean useDefault;
    final FlowState state;
    final boolean animate;

    PredictionClickListener(MainActivity activity, MaterialRippleLayout layout, Prediction prediction,
                            CustomEditText text, boolean useDefault, FlowState state, boolean animate) {
        this.activity = activity;
        this.layout = layout;
        this.prediction = prediction;
        this.text = text;
        this.useDefault = useDefault;
        this.state = state;
        this.animate = animate;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the ripple layout is disabled (no number typed yet).
        if (layout.isEnabled()) {
            // The typed number must go into the prediction before the address line is formatted
            // from it.
            prediction.setNumber(text.getText().toString());
            activity.streetNumberDialog.dismiss();
            // The field is cleared only after its text has been read, so the next dialog starts
            // empty.
            text.setText("");
            activity.hideKeyboardLater();
            String addressedLine = FormatUtils.formatPrediction(prediction);
            // When useDefault is true the origin is set. Otherwise the destination is set.
            if (useDefault) {
                activity.setOriginText(prediction, addressedLine, state, animate);
            }
            else {
                activity.setDestinationText(prediction, addressedLine, state, animate);
            }
        }
    }

}
