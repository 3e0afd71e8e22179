/*
 * One leg of a route: its steps as untyped objects, a summary text, a duration and a distance as
 * boxed numbers, and a map of extra properties kept by name.
 */
package br.com.brarenix.passageiros.dao.mapbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leg {
    private List<Object> steps;
    private String summary;
    /**
     * Boxed Double, so an unset duration or distance is null rather than 0, and unboxing it in
     * arithmetic throws NullPointerException.
     */
    private Double duration;
    private Double distance;
    private Map<String, Object> additionalProperties;

    {
        this.steps = new ArrayList<>();
        this.additionalProperties = new HashMap<>();
    }

    public Leg() {
    }

    public Leg(List<Object> steps, String summary, Double duration, Double distance) {
        this.steps = steps;
        this.summary = summary;
        this.duration = duration;
        this.distance = distance;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public List<Object> getSteps() {
        return steps;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Entries stay in the map across calls; putting the same name twice keeps only the last value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setSteps(List<Object> steps) {
        this.steps = steps;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
