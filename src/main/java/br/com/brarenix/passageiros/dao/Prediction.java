package br.com.brarenix.passageiros.dao;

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
