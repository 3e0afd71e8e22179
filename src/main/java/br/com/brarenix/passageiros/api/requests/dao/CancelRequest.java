/*
 * Body of a ride cancellation: the ride id as ride_id, plus the inherited GlobalParams fields.
 */
package br.com.brarenix.passageiros.api.requests.dao;

import com.google.gson.annotations.SerializedName;

public class CancelRequest extends GlobalParams {

    @SerializedName("ride_id")
    private Integer rideId;

    public CancelRequest(Integer rideId) {
        this.rideId = rideId;
    }
}
