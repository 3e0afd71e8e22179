/*
 * Body for createPoint: a Point built from a Prediction, plus the inherited company_id and
 * access_token.
 */
package br.com.brarenix.passageiros.api.requests.dao;

import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;

public class PointRequest extends GlobalParams {

    private Point point;

    public PointRequest(Prediction pred) {
        this.point = new Point(pred);
    }
}
