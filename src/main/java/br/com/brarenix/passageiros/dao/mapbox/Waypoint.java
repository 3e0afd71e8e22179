/*
 * A named point with a list of Double coordinates and a map of extra properties; Directions
 * carries a list of these.
 */
package br.com.brarenix.passageiros.dao.mapbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Waypoint {
    private List<Double> location;
    private String name;
    private Map<String , Object> additionalProperties;

    {
        // Set before the constructor body runs, so a Waypoint made with no arguments has an empty
        // location list. The two-argument constructor replaces it with the given list, null
        // included.
        this.location = new ArrayList<>();
        this.additionalProperties = new HashMap<>();
    }

    public Waypoint() {
    }

    /**
     * The name comes first and the location second, the reverse of the field order above.
     */
    public Waypoint(String name, List<Double> location) {
        this.name = name;
        this.location = location;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Double> getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
