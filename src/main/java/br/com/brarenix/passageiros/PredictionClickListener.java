/*
 * Click handler for the street-number dialog's OK action. It writes the typed number into the
 * prediction, closes and clears the dialog, formats the address line and hands it to the origin or
 * destination setter, chosen by isOrigin.
 */
package br.com.brarenix.passageiros;

import android.view.View;

import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.utils.FormatUtils;

import com.balysv.materialripple.MaterialRippleLayout;

class PredictionClickListener implements View.OnClickListener {

    final MainActivity activity;
    final MaterialRippleLayout okButton;
    final Prediction prediction;
    final CustomEditText numberInput;
    final boolean isOrigin;
    final FlowState state;
    /**
     * Passed through unchanged to setOriginText or setDestinationText along with state.
     */
    final boolean fromHistory;

    PredictionClickListener(MainActivity activity, MaterialRippleLayout okButton, Prediction prediction,
                            CustomEditText numberInput, boolean isOrigin, FlowState state, boolean fromHistory) {
        this.activity = activity;
        this.okButton = okButton;
        this.prediction = prediction;
        this.numberInput = numberInput;
        this.isOrigin = isOrigin;
        this.state = state;
        this.fromHistory = fromHistory;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the OK button is disabled (no number typed yet).
        if (okButton.isEnabled()) {
            // The number is set before formatPrediction runs, so the formatted line is built from
            // the prediction with this number.
            prediction.setNumber(numberInput.getText().toString());
            activity.streetNumberDialog.dismiss();
            // Cleared only after its text is read above, so the field is empty the next time the
            // dialog opens.
            numberInput.setText("");
            activity.hideKeyboardLater();
            String addressedLine = FormatUtils.formatPrediction(prediction);
            // isOrigin true sends the result to the origin setter; false sends it to the
            // destination setter, with the same arguments.
            if (isOrigin) {
                activity.setOriginText(prediction, addressedLine, state, fromHistory);
            }
            else {
                activity.setDestinationText(prediction, addressedLine, state, fromHistory);
            }
        }
    }

}
