/*
 * Holds a routing answer: a list of routes, a list of waypoints, a code string and any extra named
 * properties. Routes hold legs and waypoints hold locations, both modelled by other classes in
 * this package.
 */
package br.com.brarenix.passageiros.dao.mapbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Directions {
    private List<Route> routes;
    private List<Waypoint> waypoints;
    private String code;
    private Map<String , Object> additionalProperties;

    {
        this.routes = new ArrayList<>();
        this.waypoints = new ArrayList<>();
        this.additionalProperties = new HashMap<>();
    }

    public Directions() {
    }

    public Directions(List<Route> routes, List<Waypoint> waypoints, String code) {
        this.routes = routes;
        this.waypoints = waypoints;
        this.code = code;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getCode() {
        return code;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    /**
     * Adds to the map made in the instance block; an existing name is overwritten, as HashMap.put
     * does.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

}
