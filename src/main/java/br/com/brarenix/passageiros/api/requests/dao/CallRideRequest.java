package br.com.brarenix.passageiros.api.requests.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a ride between two stored points. Without a date the ride is for now; with one
 * (UTC, as FormatUtils builds it) it is scheduled.
 */
public class CallRideRequest extends GlobalParams {

    @SerializedName("source_id")
    private Integer sourceId;

    @SerializedName("destination_id")
    private Integer destinationId;

    private String text;

    @SerializedName("scheduled_at")
    private String scheduledAt;

    public CallRideRequest(Integer sourceId, Integer destinationId, String text) {
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.text = text;
    }

    public CallRideRequest(Integer sourceId, Integer destinationId, String text, String scheduledAt) {
        this(sourceId, destinationId, text);
        this.scheduledAt = scheduledAt;
    }
}
