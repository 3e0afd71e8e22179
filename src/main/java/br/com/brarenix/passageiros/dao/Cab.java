package br.com.brarenix.passageiros.dao;

import com.google.gson.annotations.SerializedName;

/**
 * The cab assigned to a ride. The position is boxed, so lat and lng stay null when the server
 * leaves them out.
 */
public class Cab {

    private String name;

    @SerializedName("car_model")
    private String carModel;

    @SerializedName("photo_url")
    private String photoUrl;

    private Double lat;

    private Double lng;

    public String getName() {
        return name;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
