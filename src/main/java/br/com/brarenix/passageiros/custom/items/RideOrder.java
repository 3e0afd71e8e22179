package br.com.brarenix.passageiros.custom.items;

import android.support.annotation.NonNull;

import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;

/**
 * This is a raw Comparable, so compareTo casts and throws ClassCastException for anything but a
 * RideOrder. The colour plays no part in ordering.
 */
public class RideOrder implements Comparable {
    private int colorRes;
    private Ride ride;

    public RideOrder(int colorRes, Ride ride) {
        this.colorRes = colorRes;
        this.ride = ride;
    }

    public int getColorRes() {
        return colorRes;
    }

    // Scheduled rides compare by scheduled time, others by last update; missing times are set to empty first
    public int compareRides(@NonNull RideOrder current) {
        int result;
        // Each ride is read by its own state's key, so the order does not depend on which ride
        // compares with which.
        if (getRide() != null && current.getRide() != null) {
            boolean scheduled = getRide().getRideState().equals(RideState.CAB_SCHEDULED);
            if (scheduled != current.getRide().getRideState().equals(RideState.CAB_SCHEDULED)) {
                Ride scheduledRide = scheduled ? getRide() : current.getRide();
                Ride otherRide = scheduled ? current.getRide() : getRide();
                if (scheduledRide.getScheduledAt() == null) {
                    scheduledRide.setScheduledAt("");
                }
                if (otherRide.getUpdatedAt() == null) {
                    otherRide.setUpdatedAt("");
                }
                result = scheduledRide.getScheduledAt().compareTo(otherRide.getUpdatedAt()) * (scheduled ? 1 : -1);
            } else if (scheduled) {
                if (getRide().getScheduledAt() == null) {
                    // This writes into the Ride objects, so the empty value stays after sorting.
                    getRide().setScheduledAt("");
                }
                if (current.getRide().getScheduledAt() == null) {
                    current.getRide().setScheduledAt("");
                }
                // Times compare as plain strings, so order is lexical and an empty time sorts
                // before any non-empty one.
                result = getRide().getScheduledAt().compareTo(current.getRide().getScheduledAt());
            } else {
                if (getRide().getUpdatedAt() == null) {
                    getRide().setUpdatedAt("");
                }
                if (current.getRide().getUpdatedAt() == null) {
                    current.getRide().setUpdatedAt("");
                }
                result = getRide().getUpdatedAt().compareTo(current.getRide().getUpdatedAt());
            }
        } else {
            // A null ride on either side counts as equal.
            result = 0;
        }
        return result;
    }

    public Ride getRide() {
        return ride;
    }

    @Override
    public int compareTo(Object other) {
        return compareRides((RideOrder) other);
    }
}
