package br.com.brarenix.passageiros.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in client. Both ride lists start empty, so rides can be added to a user whose JSON
 * has none.
 */
public class User {

    private Integer id;

    private String name;

    private String email;

    private String phone;

    @SerializedName("last_rides")
    private List<Ride> lastRides = new ArrayList<>();

    @SerializedName("scheduled_rides")
    private List<Ride> scheduledRides = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public List<Ride> getLastRides() {
        return lastRides;
    }

    public List<Ride> getScheduledRides() {
        return scheduledRides;
    }
}
