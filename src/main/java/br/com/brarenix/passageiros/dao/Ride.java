package br.com.brarenix.passageiros.dao;

import com.google.gson.annotations.SerializedName;

/**
 * A ride as the server returns it. The server's status text becomes rideState only when
 * setRideState() runs; rideState is kept when the ride is stored with the session user.
 */
public class Ride {

    private Integer id;

    private String identifier;

    @SerializedName("company_id")
    private Integer companyId;

    private Point source;

    private Point destination;

    private Cab cab;

    @SerializedName("scheduled_at")
    private String scheduledAt;

    @SerializedName("updated_at")
    private String updatedAt;

    private String status;

    private RideState rideState;

    public Integer getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public Point getSource() {
        return source;
    }

    public void setSource(Point source) {
        this.source = source;
    }

    public Point getDestination() {
        return destination;
    }

    public void setDestination(Point destination) {
        this.destination = destination;
    }

    public Cab getCab() {
        return cab;
    }

    public String getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public RideState getRideState() {
        return rideState;
    }

    /**
     * Turns the server's status ("scheduled", "requested", "confirmed", "aboard", "finished",
     * "canceled") into the ride's state; any other status gives NIL.
     */
    public void setRideState() {
        if ("scheduled".equals(status)) {
            rideState = RideState.CAB_SCHEDULED;
        } else if ("requested".equals(status)) {
            rideState = RideState.CAB_REQUESTED;
        } else if ("confirmed".equals(status)) {
            rideState = RideState.CAB_CONFIRMED;
        } else if ("aboard".equals(status)) {
            rideState = RideState.CLIENT_ABOARD;
        } else if ("finished".equals(status)) {
            rideState = RideState.FINISHED;
        } else if ("canceled".equals(status)) {
            rideState = RideState.CANCELED;
        } else {
            rideState = RideState.NIL;
        }
    }

    /**
     * The same ride read twice (another instance) gives the same text.
     */
    @Override
    public String toString() {
        return id + "/" + identifier;
    }
}
