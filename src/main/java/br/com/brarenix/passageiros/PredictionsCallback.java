/*
 * Adapts a Retrofit predictions reply to an AutocompleteListener: a non-null array goes to
 * onPredictionsReceived, while a null body or a failed request goes to onSearchFailed.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.listeners.AutocompleteListener;

class PredictionsCallback implements retrofit.Callback<Prediction[]> {

    final MainActivity activity;
    final AutocompleteListener listener;

    PredictionsCallback(MainActivity activity, AutocompleteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        error.printStackTrace();
        listener.onSearchFailed();
    }

    @Override
    public void success(Prediction[] predictions, retrofit.client.Response response) {
        if (predictions != null) {
            // An empty array still counts as received; the listener decides what an empty result
            // means.
            listener.onPredictionsReceived(predictions);
        }
        else {
            // A null body is reported as a failed search, the same as a network error.
            listener.onSearchFailed();
        }
    }

}
