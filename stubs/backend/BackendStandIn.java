// Stand-in for the two servers the app calls and that cannot be reached here: the app's backend
// (RoadMapServiceFactory.getAlternativeService, "https://backend.example": geocoder, clients, points,
// prices, rides) and the Mapbox Directions API (getMapboxService, "https://api.mapbox.com"). A small
// HTTP server on this machine, data kept in memory and seeded from stubs/backend/seed.json (places
// and cabs); every answer is computed from the request and the stored data.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    public static final String DATA_FILE = "stubs/backend/seed.json";

    /** Fixed driving speed for route durations, in metres per second (30 km/h). */
    static final double SPEED = 30000.0 / 3600.0;
    /** Fare in thousandths of the currency unit: a start fee plus a price per metre. */
    static final int PRICE_START = 4500;
    static final int PRICE_PER_METRE = 2;

    /**
     * Only the driving profile with exactly two coordinates matches. The Mapbox Directions API
     * also takes other profiles and more waypoints, which here fall through to a 404.
     */
    private static final Pattern DIRECTIONS = Pattern.compile(
            "/directions/v5/mapbox/driving/([-0-9.E]+),([-0-9.E]+);([-0-9.E]+),([-0-9.E]+)");
    private static final Pattern PRICE = Pattern.compile("/companies/([^/]+)/ride_price");
    private static final Pattern CLIENT = Pattern.compile("/clients/([0-9]+)\\.json");

    private final Gson gson = new Gson();

    private final List<JsonObject> places = new ArrayList<>();
    private final List<JsonObject> cabs = new ArrayList<>();
    private final Map<Integer, JsonObject> clients = new LinkedHashMap<>();
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> points = new HashMap<>();
    private final Map<Integer, JsonObject> rides = new HashMap<>();
    private final Map<Integer, Integer> rideClients = new HashMap<>();
    private int lastId;

    /**
     * Loads the seed data and starts serving on the port (0 = a free port); returns the bound port.
     */
    public int start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement place : seed.getAsJsonArray("places")) {
                places.add(place.getAsJsonObject());
            }
            for (JsonElement cab : seed.getAsJsonArray("cabs")) {
                cabs.add(cab.getAsJsonObject());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        if ("POST".equals(method) || "PUT".equals(method)) {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement element = JsonParser.parseReader(reader);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
        }

        Reply reply;
        Matcher matcher;
        try {
            if ("GET".equals(method) && path.equals("/geocoder/address")) {
                reply = geocode(query.get("query"));
            } else if ("POST".equals(method) && path.equals("/clients/join")) {
                reply = join(body);
            } else if ("GET".equals(method) && path.equals("/clients/me")) {
                reply = me(query.get("access_token"));
            } else if ("PUT".equals(method) && (matcher = CLIENT.matcher(path)).matches()) {
                reply = edit(Integer.parseInt(matcher.group(1)), body);
            } else if ("POST".equals(method) && path.equals("/clients/create_point")) {
                reply = createPoint(body);
            } else if ("GET".equals(method) && (matcher = PRICE.matcher(path)).matches()) {
                reply = price(query.get("distance"));
            } else if ("POST".equals(method) && path.equals("/clients/dispatch_ride")) {
                reply = dispatchRide(body);
            } else if ("GET".equals(method) && path.equals("/cab_request/status")) {
                reply = rideStatus(query.get("id"), query.get("identifier"));
            } else if ("POST".equals(method) && path.equals("/clients/cancel_ride")) {
                reply = cancelRide(body);
            } else if ("GET".equals(method) && (matcher = DIRECTIONS.matcher(path)).matches()) {
                reply = directions(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)),
                        Double.parseDouble(matcher.group(3)), Double.parseDouble(matcher.group(4)));
            } else {
                reply = error(404, "not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e);
        }

        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // --- geocoder

    /**
     * The places whose text holds every word of the query, case and accents ignored.
     */
    private Reply geocode(String text) {
        String[] words = normalize(text == null ? "" : text).split("[^a-z0-9]+");
        JsonArray predictions = new JsonArray();
        for (JsonObject place : places) {
            String placeText = normalize(str(place, "label") + " " + str(place, "street") + " " + str(place, "number")
                    + " " + str(place, "neighborhood") + " " + str(place, "city") + " " + str(place, "state"));
            boolean matches = true;
            for (String word : words) {
                if (!word.isEmpty() && !placeText.contains(word)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                JsonObject prediction = place.deepCopy();
                prediction.addProperty("formatted_address", formattedAddress(place));
                predictions.add(prediction);
            }
        }
        return new Reply(200, predictions);
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** "Street, number - neighborhood, city - state", blank parts left out. */
    private static String formattedAddress(JsonObject place) {
        String text = str(place, "street");
        if (!str(place, "number").isEmpty()) {
            text += ", " + str(place, "number");
        }
        if (!str(place, "neighborhood").isEmpty()) {
            text += " - " + str(place, "neighborhood");
        }
        if (!str(place, "city").isEmpty()) {
            text += ", " + str(place, "city");
        }
        if (!str(place, "state").isEmpty()) {
            text += " - " + str(place, "state");
        }
        return text;
    }

    // --- clients

    private Reply join(JsonObject body) {
        String email = str(body, "email");
        if (email.isEmpty()) {
            return error(422, "Email can't be blank");
        }
        for (JsonObject client : clients.values()) {
            if (str(client, "email").equalsIgnoreCase(email)) {
                // Facebook vouched for the e-mail: a returning client, found by its new token from now on.
                tokens.put(client.get("id").getAsInt(), str(body, "access_token"));
                return new Reply(200, client);
            }
        }
        JsonObject client = new JsonObject();
        int id = ++lastId;
        client.addProperty("id", id);
        client.addProperty("name", (str(body, "first_name") + " " + str(body, "last_name")).trim());
        client.addProperty("email", email);
        client.add("phone", null);
        client.add("last_rides", new JsonArray());
        client.add("scheduled_rides", new JsonArray());
        clients.put(id, client);
        tokens.put(id, str(body, "access_token"));
        return new Reply(200, client);
    }

    private Reply me(String token) {
        Integer id = clientOf(token);
        return id == null ? error(401, "invalid access token") : new Reply(200, clients.get(id));
    }

    private Reply edit(int id, JsonObject body) {
        JsonObject client = clients.get(id);
        if (client == null) {
            return error(404, "client not found");
        }
        JsonObject changes = body.getAsJsonObject("client");
        String email = str(changes, "email");
        for (JsonObject other : clients.values()) {
            if (other != client && str(other, "email").equalsIgnoreCase(email)) {
                return error(422, "Email has already been taken");
            }
        }
        client.addProperty("name", str(changes, "name"));
        client.addProperty("email", email);
        client.addProperty("phone", str(changes, "phone"));
        return new Reply(200, client);
    }

    private Integer clientOf(String token) {
        for (Map.Entry<Integer, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(token)) {
                return entry.getKey();
            }
        }
        return null;
    }

    // --- points and prices

    private Reply createPoint(JsonObject body) {
        JsonObject point = body.getAsJsonObject("point").deepCopy();
        int id = ++lastId;
        point.addProperty("id", id);
        points.put(id, point);
        return new Reply(200, point);
    }

    private Reply price(String distance) {
        JsonObject estimate = new JsonObject();
        estimate.addProperty("price", PRICE_START + PRICE_PER_METRE * Integer.parseInt(distance));
        return new Reply(200, estimate);
    }

    // --- rides

    private Reply dispatchRide(JsonObject body) {
        Integer clientId = clientOf(str(body, "access_token"));
        if (clientId == null) {
            return error(401, "invalid access token");
        }
        JsonObject source = points.get(body.get("source_id").getAsInt());
        JsonObject destination = points.get(body.get("destination_id").getAsInt());
        if (source == null || destination == null) {
            return error(422, "unknown point");
        }
        String scheduledAt = str(body, "scheduled_at");
        JsonObject ride = new JsonObject();
        int id = ++lastId;
        ride.addProperty("id", id);
        ride.addProperty("identifier", String.format(Locale.ROOT, "R%06d", id));
        ride.addProperty("company_id", Integer.parseInt(str(body, "company_id")));
        ride.add("source", source);
        ride.add("destination", destination);
        ride.add("cab", null);
        ride.addProperty("text", str(body, "text"));
        ride.addProperty("scheduled_at", scheduledAt.isEmpty() ? null : scheduledAt);
        ride.addProperty("updated_at", now());
        ride.addProperty("status", scheduledAt.isEmpty() ? "requested" : "scheduled");
        rides.put(id, ride);
        rideClients.put(id, clientId);
        clients.get(clientId).getAsJsonArray(scheduledAt.isEmpty() ? "last_rides" : "scheduled_rides").add(ride);
        return new Reply(200, ride);
    }

    /**
     * One step per poll: requested -> confirmed (the free cab nearest to the origin is assigned) ->
     * aboard (the cab at the origin) -> finished (the cab at the destination, free again). Other
     * states stay as they are.
     */
    private Reply rideStatus(String id, String identifier) {
        JsonObject ride = rides.get(Integer.parseInt(id));
        if (ride == null || !str(ride, "identifier").equals(identifier)) {
            return error(404, "ride not found");
        }
        String status = str(ride, "status");
        if (status.equals("requested")) {
            JsonObject cab = nearestFreeCab(ride.getAsJsonObject("source"));
            if (cab != null) {
                ride.add("cab", cab);
                ride.addProperty("status", "confirmed");
            }
        } else if (status.equals("confirmed")) {
            moveCab(ride, "source");
            ride.addProperty("status", "aboard");
        } else if (status.equals("aboard")) {
            moveCab(ride, "destination");
            ride.addProperty("status", "finished");
        }
        if (!status.equals(str(ride, "status"))) {
            ride.addProperty("updated_at", now());
        }
        JsonObject response = new JsonObject();
        response.add("cab", ride.get("cab"));
        response.add("ride", ride);
        JsonObject cabStatus = new JsonObject();
        cabStatus.add("response", response);
        return new Reply(200, cabStatus);
    }

    private JsonObject nearestFreeCab(JsonObject origin) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject cab : cabs) {
            boolean busy = false;
            for (JsonObject ride : rides.values()) {
                String status = str(ride, "status");
                if (ride.get("cab") == cab && (status.equals("confirmed") || status.equals("aboard"))) {
                    busy = true;
                }
            }
            double distance = distance(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble(),
                    cab.get("lat").getAsDouble(), cab.get("lng").getAsDouble());
            if (!busy && distance < best) {
                best = distance;
                nearest = cab;
            }
        }
        return nearest;
    }

    private void moveCab(JsonObject ride, String pointName) {
        JsonObject cab = ride.getAsJsonObject("cab");
        JsonObject point = ride.getAsJsonObject(pointName);
        cab.addProperty("lat", point.get("latitude").getAsDouble());
        cab.addProperty("lng", point.get("longitude").getAsDouble());
    }

    private Reply cancelRide(JsonObject body) {
        JsonObject ride = rides.get(body.get("ride_id").getAsInt());
        if (ride == null) {
            return error(404, "ride not found");
        }
        ride.addProperty("status", "canceled");
        ride.addProperty("updated_at", now());
        clients.get(rideClients.get(body.get("ride_id").getAsInt())).getAsJsonArray("scheduled_rides").remove(ride);
        JsonObject success = new JsonObject();
        success.addProperty("success", true);
        return new Reply(200, success);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // --- directions

    /**
     * One straight route: great-circle distance, duration at SPEED, the two points as an encoded
     * polyline (precision 5, as utils/PolylineDecoder reads it).
     */
    private Reply directions(double fromLon, double fromLat, double toLon, double toLat) {
        // Distance is the straight great-circle line and the duration assumes a fixed 30 km/h,
        // whereas the real API measures along roads. For example, two points 1500 m apart give
        // 1500 / 8.33 = 180 s.
        double distance = distance(fromLat, fromLon, toLat, toLon);
        double duration = distance / SPEED;

        JsonObject leg = new JsonObject();
        // Steps stay empty whatever the steps parameter says; the real API fills them in when
        // steps=true is requested.
        leg.add("steps", new JsonArray());
        leg.addProperty("summary", "");
        leg.addProperty("duration", duration);
        leg.addProperty("distance", distance);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.addProperty("geometry", encodePolyline(new double[][]{{fromLat, fromLon}, {toLat, toLon}}));
        route.addProperty("duration", duration);
        route.addProperty("distance", distance);
        JsonArray routes = new JsonArray();
        routes.add(route);

        JsonArray waypoints = new JsonArray();
        // Waypoints echo the requested coordinates with empty names, whereas the real API snaps
        // each one to the nearest road and gives that road's name.
        waypoints.add(waypoint(fromLon, fromLat));
        waypoints.add(waypoint(toLon, toLat));

        JsonObject directions = new JsonObject();
        directions.add("routes", routes);
        directions.add("waypoints", waypoints);
        directions.addProperty("code", "Ok");
        return new Reply(200, directions);
    }

    private static JsonObject waypoint(double lon, double lat) {
        JsonArray location = new JsonArray();
        location.add(lon);
        location.add(lat);
        JsonObject waypoint = new JsonObject();
        waypoint.addProperty("name", "");
        waypoint.add("location", location);
        return waypoint;
    }

    /** Haversine distance in metres on the mean Earth radius. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline algorithm, 5 decimal places; each point is {lat, lon}. */
    static String encodePolyline(double[][] path) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] point : path) {
            long lat = Math.round(point[0] * 1e5);
            long lon = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lon - lastLon, encoded);
            lastLat = lat;
            lastLon = lon;
        }
        return encoded.toString();
    }

    private static void encodeValue(long value, StringBuilder encoded) {
        long bits = value < 0 ? ~(value << 1) : value << 1;
        while (bits >= 0x20) {
            encoded.append((char) ((0x20 | (bits & 0x1f)) + 63));
            bits >>= 5;
        }
        encoded.append((char) (bits + 63));
    }

    // --- helpers

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The body read by api/errors ErrorListResponse: {"errors": {"messages": [message]}}. */
    private static Reply error(int status, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject errors = new JsonObject();
        errors.add("messages", messages);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return new Reply(status, body);
    }

    private static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
