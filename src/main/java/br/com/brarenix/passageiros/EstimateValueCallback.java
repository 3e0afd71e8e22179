/*
 * Sends the fare estimate to showEstimate; a failed request also calls showEstimate, with null, so
 * that method handles both outcomes.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.EstimateValue;

class EstimateValueCallback implements retrofit.Callback<EstimateValue> {

    final MainActivity activity;

    EstimateValueCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(EstimateValue estimateValue, retrofit.client.Response response) {
        activity.showEstimate(estimateValue);
    }

    @Override
    public void failure(retrofit.RetrofitError error) {
        activity.showEstimate(null);
    }
}
