package br.com.brarenix.passageiros.custom.items;

import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.tourcaucaia.R;

/**
 * Pairs a prediction with a drawable that is chosen once, from the type, at construction.
 */
public class PredictionIcon {
    private int type;
    private int iconRes;
    private Prediction prediction;

    public PredictionIcon(Prediction prediction, int type) {
        this.type = type;
        // Only 0, -1 and -3 get their own icons. Any other type, including -2 and positives, falls
        // back to ic_home.
        this.iconRes = type == 0 ?
                R.drawable.ic_history :
                type == -1 ?
                        R.drawable.ic_building :
                        type == -3 ?
                                R.drawable.ic_pin : R.drawable.ic_home;
        this.prediction = prediction;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    /**
     * The place's text, which AutocompleteFilter matches typed text against: the formatted address,
     * or the address built from its parts when that is blank. The "clear all" row has none.
     */
    @Override
    public String toString() {
        if (prediction == null) {
            return "";
        }
        return FormatUtils.isNotBlankValue(prediction.getFormattedAddress()) ? prediction.getFormattedAddress()
                : FormatUtils.formatPrediction(prediction);
    }

    /**
     * The same type and the same place in every part, as stored: RecentPlacesUtils keeps one of each.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PredictionIcon && type == ((PredictionIcon) other).type
                && GsonProvider.getGson().toJson(prediction).equals(GsonProvider.getGson().toJson(((PredictionIcon) other).prediction));
    }

    @Override
    public int hashCode() {
        return 31 * type + GsonProvider.getGson().toJson(prediction).hashCode();
    }
}
