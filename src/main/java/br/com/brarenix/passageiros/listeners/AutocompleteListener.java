package br.com.brarenix.passageiros.listeners;

import br.com.brarenix.passageiros.dao.Prediction;

/**
 * Callbacks for an address search: one when it begins, one with the predictions array.
 */
public interface AutocompleteListener {

    void onSearchStarted();

    void onPredictionsReceived(Prediction[] preditions);
}
