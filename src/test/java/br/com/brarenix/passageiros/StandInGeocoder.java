/*
 * A Robolectric shadow for Geocoder that answers both lookups from the places array of the seed
 * JSON file, which is read from disk again on each call. isPresent always reports a geocoder.
 * getFromLocation orders the places by closeness to the given point, and getFromLocationName keeps
 * those whose text contains every word of the name. Both pass their list to addresses, which cuts
 * it to maxResults and turns each place into a pt-BR Address.
 */
package br.com.brarenix.passageiros;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.BackendStandIn;

/**
 * Stand-in for the device's geocoding service, which the host does not have: Android's Geocoder answers
 * from the backend stand-in's places (the nearest ones for a position, the matching ones for a name).
 */
@Implements(Geocoder.class)
public class StandInGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<JsonObject> places = places();
        // Closeness is the plain hypotenuse of the latitude and longitude differences in degrees,
        // not metres, and it only sets the order: a place 0.01° north ranks before one 0.02° east.
        places.sort(Comparator.comparingDouble(place -> Math.hypot(place.get("latitude").getAsDouble() - latitude,
                place.get("longitude").getAsDouble() - longitude)));
        return addresses(places, maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject place : places()) {
            // City and state are left out of the searched text, unlike the backend's geocode. A
            // word such as a city name therefore matches only if it appears in the label, street,
            // number or neighbourhood.
            String text = BackendStandIn.normalize(place.get("label").getAsString() + " " + place.get("street").getAsString() + " "
                    + place.get("number").getAsString() + " " + place.get("neighborhood").getAsString());
            boolean all = true;
            // An empty name splits into one empty word, and contains("") is true, so it matches
            // every place, capped by maxResults.
            for (String word : BackendStandIn.normalize(name).split("[\\s,-]+")) {
                all &= text.contains(word);
            }
            if (all) {
                matching.add(place);
            }
        }
        return addresses(matching, maxResults);
    }

    private static List<Address> addresses(List<JsonObject> places, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        // A maxResults of 0 gives an empty list; a negative one makes subList throw
        // IllegalArgumentException.
        for (JsonObject place : places.subList(0, Math.min(maxResults, places.size()))) {
            Address address = new Address(new Locale("pt", "BR"));
            address.setFeatureName(place.get("label").getAsString());
            address.setThoroughfare(place.get("street").getAsString());
            address.setSubThoroughfare(place.get("number").getAsString());
            address.setSubLocality(place.get("neighborhood").getAsString());
            address.setLocality(place.get("city").getAsString());
            address.setAdminArea(place.get("state").getAsString());
            address.setCountryName("Brasil");
            address.setCountryCode("BR");
            address.setLatitude(place.get("latitude").getAsDouble());
            address.setLongitude(place.get("longitude").getAsDouble());
            address.setAddressLine(0, place.get("street").getAsString() + ", " + place.get("number").getAsString());
            addresses.add(address);
        }
        return addresses;
    }

    private static List<JsonObject> places() throws IOException {
        List<JsonObject> places = new ArrayList<>();
        try (FileReader reader = new FileReader(BackendStandIn.DATA_FILE)) {
            for (JsonElement place : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("places")) {
                places.add(place.getAsJsonObject());
            }
        }
        return places;
    }
}
