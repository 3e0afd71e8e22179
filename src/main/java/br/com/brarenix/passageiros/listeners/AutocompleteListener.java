package br.com.brarenix.passageiros.listeners;

import br.com.brarenix.passageiros.dao.Prediction;

/**
 * Callbacks for an address search: onSearchFailed when it fails or has no answer,
 * onPredictionsReceived with the predictions array.
 */
public interface AutocompleteListener {

    void onSearchFailed();

    void onPredictionsReceived(Prediction[] predictions);
}
