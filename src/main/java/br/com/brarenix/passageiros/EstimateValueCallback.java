package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.EstimateValue;

class EstimateValueCallback implements retrofit.a_2<EstimateValue> {

    final MainActivity activity;

    EstimateValueCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(EstimateValue estimateValue, retrofit.c.l response) {
        activity.showEstimate(estimateValue);
    }

    /**
     * On failure showEstimate receives null, so it has to accept null.
     */
    @Override
    public void a(retrofit.bf error) {
        activity.showEstimate(null);
    }
}
