/*
 * One route: its legs in order, a geometry string, a duration and a distance, plus extra
 * properties by name. Its legs are Leg objects from this package.
 */
package br.com.brarenix.passageiros.dao.mapbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Route {

    private List<Leg> legs;
    private String geometry;
    /**
     * Duration and distance are boxed and stay null until set or passed in.
     */
    private Double duration;
    private Double distance;
    private Map<String, Object> additionalProperties;

    {
        this.legs = new ArrayList<>();
        this.additionalProperties = new HashMap<>();
    }

    public Route() {
    }

    public Route(List<Leg> legs, String geometry, Double duration, Double distance) {
        this.legs = legs;
        this.geometry = geometry;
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

    public String getGeometry() {
        return geometry;
    }

    /**
     * Returns the list itself, so changes made through it alter this route.
     */
    public List<Leg> getLegs() {
        return legs;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }
}
