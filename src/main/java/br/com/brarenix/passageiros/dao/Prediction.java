package br.com.brarenix.passageiros.dao;

import android.location.Address;

import com.google.gson.annotations.SerializedName;

/**
 * One address suggestion from the geocoder. Any text part may be missing; the number is the only
 * part the app changes (the street number prompt).
 */
public class Prediction {

    private String street;

    private String number;

    private String neighborhood;

    private String city;

    private String state;

    private String label;

    @SerializedName("formatted_address")
    private String formattedAddress;

    private double latitude;

    private double longitude;

    public Prediction() {
    }

    /**
     * A geocoded address as a prediction, as the profile stores the home and work places.
     */
    public Prediction(Address address) {
        this.street = address.getThoroughfare();
        this.number = address.getSubThoroughfare();
        this.neighborhood = address.getSubLocality();
        this.city = address.getLocality();
        this.state = address.getAdminArea();
        this.label = address.getFeatureName();
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getLabel() {
        return label;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
