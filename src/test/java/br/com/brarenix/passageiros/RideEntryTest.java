/*
 * Drives MainActivity through origin and destination entry under Robolectric and checks the flow
 * state, map markers, camera, polylines and on-screen text that follow. Each test calls start
 * first: the Host calls run, both location permissions are granted, SplashActivity is launched
 * through an AppDriver and the MainActivity it returns is kept. Steps are strings handed to
 * driver.step in order, such as a location fix, typing, a dropdown pick, an IME action or a wait.
 * An assert placed after a wait therefore relies on the app's asynchronous replies having arrived
 * within that wait. The last test calls PolylineDecoder, MapUtils and FormatUtils directly,
 * without starting the app.
 */
package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.passageiros.utils.MapUtils;
import br.com.brarenix.passageiros.utils.PolylineDecoder;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** My location, address snackbar, origin entry, street number, destination and route, swap. */
@RunWith(RobolectricTestRunner.class)
public class RideEntryTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Set by start and null before it, so every helper that reads it needs start to have run
     * first.
     */
    private MainActivity main;

    /**
     * The Host calls come before driver.start, so the permissions are already granted when the app
     * starts; the cast throws if driver.start returns any other activity.
     */
    private void start(String email) {
        Host.startBackend();
        Host.signUp("Bia Sousa", email);
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = (MainActivity) driver.start(SplashActivity.class);
    }

    /**
     * Runs each step in the order given, so a wait step delays only the steps after it.
     */
    private void steps(String... steps) {
        for (String step : steps) {
            driver.step(step);
        }
    }

    /**
     * The cast throws ClassCastException if the view found under that id name is not a TextView.
     */
    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** The point the stand-in created (private in MainActivity). */
    private Point point(String name) {
        // Reads the private field by name with Robolectric's ReflectionHelpers; the type comes
        // from the caller, so a wrong field name or type fails only at run time.
        return ReflectionHelpers.getField(main, name);
    }

    /**
     * Compares each coordinate within 1e-6 degrees, so a literal like -3.7279 matches the double
     * the map reports.
     */
    private void assertAt(double lat, double lon, LatLng at) {
        assertEquals(lat, at.getLatitude(), 1e-6);
        assertEquals(lon, at.getLongitude(), 1e-6);
    }

    @Test
    public void firstFixMarksMeAndShowsAddressAndLocationButtonRecentres() {
        start("entry-location@example.com");
        assertTrue(driver.view("origin_search").isShown()); // the layout starts as STATE_0 shows it
        assertFalse(driver.view("destination_wrap").isShown() || driver.view("loading").isShown());
        steps("location:-3.72790,-38.52690");
        assertEquals("Me", main.mapboxMap.getMarkers().get(0).getTitle());
        assertAt(-3.7279, -38.5269, main.mapboxMap.getCameraPosition().target);
        assertEquals("Rua Floriano Peixoto, 400 - Centro - Fortaleza", text("snackbar_address"));
        steps("location:-3.75000,-38.49000"); // later fixes do not move the map
        assertAt(-3.7279, -38.5269, main.mapboxMap.getCameraPosition().target);
        // The location button uses the latest fix, so both the camera and marker 0 move to -3.75,
        // -38.49.
        steps("click:location");
        assertAt(-3.75, -38.49, main.mapboxMap.getCameraPosition().target);
        assertAt(-3.75, -38.49, main.mapboxMap.getMarkers().get(0).getPosition());
        // The 300 ms wait lets the snackbar finish leaving before the view tree is described.
        steps("click:snack_cancel", "wait:300");
        assertFalse(driver.describe().contains("snackbar_address"));
    }

    @Test
    public void snackbarEditPutsAddressInOriginFieldAndSuggestionsComeWithCity() {
        start("entry-snackbar@example.com");
        // Edit on the snackbar moves the flow to STATE_1 with the fix's address filled in; the 900
        // ms wait covers the suggestions asserted next.
        steps("location:-3.74100,-38.53900", "click:snack_edit", "wait:900");
        assertEquals(FlowState.STATE_1, main.flowState);
        assertEquals("Avenida da Universidade, 2853 - Benfica - Fortaleza", text("origin_edittext"));
        assertEquals("Fortaleza", main.city);
        assertEquals("Reitoria da UFC", main.originHistoryAdapter.getEntryAt(0).getPrediction().getLabel());
    }

    @Test
    public void typedOriginPickedFromDropdownCreatesPointAndMovesToDestination() {
        start("entry-origin-pick@example.com");
        // Typing alone fills the dropdown after the wait; pick index 0 then chooses its first
        // entry.
        steps("type:origin_edittext=dragao", "wait:800");
        assertEquals("Centro Dragão do Mar", main.originHistoryAdapter.getEntryAt(0).getPrediction().getLabel());
        steps("pick:origin_edittext=0", "wait:800");
        assertEquals(FlowState.STATE_3, main.flowState);
        assertNotNull(point("originPoint").getId());
        assertAt(-3.72195, -38.52053, main.originLatLng);
        assertTrue(driver.view("destination_edittext").isShown());
    }

    @Test
    public void doneWithoutMatchReturnsToOriginEntryThenMicAndDoneTakeFirstSuggestion() {
        start("entry-origin-done@example.com");
        // A query with no match, submitted by the IME action, shows error_route; about 2.5 s later
        // in all, the flow is back at STATE_1.
        steps("location:-3.72300,-38.51200", "type:origin_edittext=qqzx nada", "ime:origin_edittext", "wait:300");
        assertEquals(main.getString(br.com.brarenix.tourcaucaia.R.string.error_route), text("snackbar_text"));
        steps("wait:2200");
        assertEquals(FlowState.STATE_1, main.flowState);
        // The speech step fills origin_edittext through the mic, and the IME action then takes the
        // first suggestion for that text.
        steps("click:origin_mic", "speech:theatro", "wait:300");
        assertEquals("theatro", text("origin_edittext"));
        assertFalse(driver.describe().contains("snackbar_address")); // the address snackbar is STATE_0's only
        steps("ime:origin_edittext", "wait:800");
        assertEquals(FlowState.STATE_3, main.flowState);
        assertEquals("Origin: Rua Liberato Barroso, 525", text("origin_address"));
        assertNotNull(point("originPoint"));
    }

    @Test
    public void streetWithoutNumberAsksNumberAndGoesOnWithIt() {
        start("entry-number@example.com");
        // A street result without a number opens streetNumberDialog instead of moving on to the
        // destination.
        steps("type:origin_edittext=santos dumont", "ime:origin_edittext", "wait:500");
        assertTrue(main.streetNumberDialog.isShowing());
        // ok_button stays disabled while the number field is empty, so the click below leaves the
        // dialog open.
        assertFalse(driver.view("ok_button").isEnabled());
        steps("click:ok_button"); // disabled: nothing happens
        assertTrue(main.streetNumberDialog.isShowing());
        steps("type:number=1500");
        assertTrue(driver.view("ok_button").isEnabled());
        steps("click:ok_button", "wait:800");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FlowState.STATE_3, main.flowState);
        // The typed number 1500 is placed after the street, ahead of neighborhood and city.
        assertEquals("Avenida Santos Dumont, 1500 - Aldeota - Fortaleza", point("originPoint").toString());
        assertEquals("Origin: Avenida Santos Dumont, 1500 - Aldeota - Fortaleza", text("origin_address"));
    }

    @Test
    public void destinationDrawsRouteThenClientSheetShowsFareRange() {
        start("entry-route@example.com");
        // snack_ok takes the fix's address as the origin, reaching STATE_3 without any typing.
        steps("location:-3.72500,-38.53000", "click:snack_ok", "wait:800");
        assertEquals(FlowState.STATE_3, main.flowState);
        steps("type:destination_edittext=castelao", "wait:800", "pick:destination_edittext=0", "wait:800");
        List<Marker> markers = main.mapboxMap.getMarkers();
        // Marker 0 carries the origin's street and number, marker 1 sits at the destination, and
        // the single polyline is the drawn route.
        assertEquals("Avenida Alberto Nepomuceno, 199", markers.get(0).getTitle());
        assertAt(-3.80735, -38.52236, markers.get(1).getPosition());
        assertEquals(1, main.mapboxMap.getPolylines().size());
        assertAt(-3.72468, -38.53025, main.mapboxMap.getCameraPosition().target);
        assertNotNull(point("destinationPoint").getId());
        assertEquals(Integer.valueOf(9235), main.distance);
        // The extra 3 s takes the flow from the drawn route on to the client sheet in STATE_6.
        steps("wait:3000");
        assertEquals(FlowState.STATE_6, main.flowState);
        // price 4500 + 2 * 9235 = 22970 thousandths: 22.97 + 5 = 27.97, so 23 to 28
        assertEquals("R$ 23 – R$ 28", text("estimated_fare"));
        assertEquals("Bia Sousa", text("client_name"));
        assertEquals("0 rides", text("client_recent"));

        // A null estimate is shown as Unavailable instead of a range.
        main.showEstimate(null);
        assertEquals("Unavailable", text("estimated_fare"));
    }

    @Test
    public void swapExchangesOriginAndDestinationAndAsksRouteAgain() {
        start("entry-swap@example.com");
        // Done on each field takes its first suggestion; the 3800 ms wait covers the route and the
        // move to STATE_6.
        steps("type:origin_edittext=catedral", "ime:origin_edittext", "wait:800",
                "type:destination_edittext=iguatemi", "ime:destination_edittext", "wait:3800");
        assertEquals(FlowState.STATE_6, main.flowState);
        Integer originId = point("originPoint").getId();
        Integer destinationId = point("destinationPoint").getId();
        // The swap exchanges labels and point ids at once, before any wait; the following 800 ms
        // lets the new route put marker 0 and the camera on the new origin.
        steps("click:change_directions");
        assertEquals("Origin: Avenida Washington Soares", text("origin_address"));
        assertEquals("Destination: Rua Sobral, 1", text("destination_address"));
        assertEquals(destinationId, point("originPoint").getId());
        assertEquals(originId, point("destinationPoint").getId());
        steps("wait:800");
        assertAt(-3.75453, -38.48971, main.mapboxMap.getMarkers().get(0).getPosition());
        assertAt(-3.75453, -38.48971, main.mapboxMap.getCameraPosition().target);
    }

    @Test
    public void polylineBearingAndAddressRules() {
        List<LatLng> points = PolylineDecoder.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@").getPoints();
        assertEquals(3, points.size());
        assertAt(38.5, -120.2, points.get(0));
        assertAt(40.7, -120.95, points.get(1));
        assertAt(43.252, -126.453, points.get(2));

        LatLng from = new LatLng(0, 0);
        // The asserts pin the convention: from 0, 0, +1 latitude gives 90, +1 longitude 180, -1
        // latitude 270, -1 longitude 0, and -1, -1 gives 315, within 0 to 360.
        assertEquals(90f, MapUtils.bearing(from, new LatLng(1, 0)), 1e-3f);   // north
        assertEquals(180f, MapUtils.bearing(from, new LatLng(0, 1)), 1e-3f);  // east
        assertEquals(270f, MapUtils.bearing(from, new LatLng(-1, 0)), 1e-3f); // south
        assertEquals(0f, MapUtils.bearing(from, new LatLng(0, -1)), 1e-3f);   // west
        assertEquals(315f, MapUtils.bearing(from, new LatLng(-1, -1)), 1e-3f); // south-west wraps

        // Three predictions: a full address, a street with a label but no number, and a label
        // only.
        Prediction numbered = prediction("\"street\":\"Rua A\",\"number\":\"12\",\"neighborhood\":\"Centro\",\"city\":\"Fortaleza\",\"state\":\"CE\"");
        Prediction noNumber = prediction("\"street\":\"Rua A\",\"label\":\"Praça\",\"state\":\"CE\"");
        Prediction noStreet = prediction("\"label\":\"Praça\",\"state\":\"CE\"");
        // formatPrediction joins street, number, neighborhood and city as shown; without a number
        // it gives the street alone, and without a street the label.
        assertEquals("Rua A, 12 - Centro - Fortaleza", FormatUtils.formatPrediction(numbered));
        assertEquals("Rua A, 12", FormatUtils.getStreetWithNumber(numbered));
        assertEquals("Rua A", FormatUtils.formatPrediction(noNumber));
        assertEquals("Praça", FormatUtils.formatPrediction(noStreet));
        // A place without a usable street is taken without a number
        assertFalse(FormatUtils.lacksStreet(noNumber));
        assertTrue(FormatUtils.lacksStreet(noStreet));
    }

    /**
     * Wraps the fields in braces and parses them with the app's own Gson, so the JSON keys map to
     * the fields the same way they do in the app.
     */
    private static Prediction prediction(String fields) {
        return GsonProvider.getGson().fromJson("{" + fields + "}", Prediction.class);
    }
}
