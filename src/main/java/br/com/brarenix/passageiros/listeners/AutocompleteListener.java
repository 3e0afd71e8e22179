package br.com.brarenix.passageiros.listeners;

import br.com.brarenix.passageiros.dao.Prediction;

/**
 * Callbacks for an address search: onSearchStarted when it fails or has no answer (not when it
 * begins), onPredictionsReceived with the predictions array.
 */
public interface AutocompleteListener {

    void onSearchStarted();

    void onPredictionsReceived(Prediction[] preditions);
}
