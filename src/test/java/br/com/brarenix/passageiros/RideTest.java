/*
 * Runs a ride from request through locating, cab, aboard and thanks, plus cancelling and
 * scheduling, by moving Robolectric's main looper clock instead of waiting in real time. Each test
 * runs in the America/Fortaleza zone, which is set before it and restored after it, because
 * scheduled times are checked as UTC text. enter takes a freshly started session through origin
 * and destination entry up to STATE_6. until then polls a condition while moving the clock in 250
 * ms steps, so the asserts follow the app's own timers. Some tests also call the services through
 * Host.await to check what the app sent, such as a cancelled ride's state or the scheduled rides.
 */
package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.dao.CabStatus;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.dao.mapbox.Directions;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.tourcaucaia.R;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Request now, ride progress, cancel and schedule, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    private final AppDriver driver = new AppDriver();
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;

    @Before
    public void inFortaleza() {
        // utc() reads ZoneId.systemDefault(), which follows this setting.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Fortaleza")); // UTC-3, where the places are
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void start(String name) {
        Host.startBackend();
        // System.nanoTime in the address gives each sign-up a distinct email.
        Host.signUp("Rita Paz", name + System.nanoTime() + "@example.com");
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = (MainActivity) driver.start(SplashActivity.class);
    }

    private void steps(String... steps) {
        for (String step : steps) {
            driver.step(step);
        }
    }

    /** Origin and destination entered by Done, up to the client sheet (STATE_6). */
    private void enter(String from, String to) {
        steps("type:origin_edittext=" + from, "ime:origin_edittext");
        // busy must also be false, so the destination is not typed while origin work is still
        // running.
        assertTrue(until(() -> main.flowState == FlowState.STATE_3 && !main.busy));
        steps("type:destination_edittext=" + to, "ime:destination_edittext");
        assertTrue(until(() -> main.flowState == FlowState.STATE_6));
    }

    /** Runs the app's clock on until the condition holds, at most 36 s of it. */
    private boolean until(BooleanSupplier condition) {
        // The condition is checked before each pass, so one already true costs no clock time;
        // after at most 120 passes of 250 ms it is checked once more and that result is returned
        // for the caller to assert.
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            pass(250);
        }
        return condition.getAsBoolean();
    }

    private void pass(long millis) {
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due in
        // that span, which is what lets the app's delayed checks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        driver.waitFor(20);
    }

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** The view and all around it visible and not faded out. */
    private static boolean seen(View view) {
        // Walks up the parents until one is not a View; unlike isShown, it also treats alpha 0
        // anywhere in the chain as hidden, so a view that has been faded out does not count as
        // seen.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
                return false;
            }
        }
        return true;
    }

    private String card() { // the locating card's first line
        return text("locating_estimated_time");
    }

    private boolean dialogShown() {
        // getLatestDialog is null before any dialog has been created, so it is checked before
        // isShowing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The UTC text of a local day and time this year, or next year once it has passed. */
    private static String utc(int day, int month, int hour, int minute) {
        // Seconds and nanos are cleared so that a time within the current minute counts as not yet
        // passed; the local time is then placed in the default zone and shifted to UTC, so 09:45
        // in UTC-3 gives 12:45:00Z.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        LocalDateTime at = LocalDateTime.of(now.getYear(), month, day, hour, minute);
        return (at.isBefore(now) ? at.plusYears(1) : at).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    @Test
    public void confirmWithEmptyScheduleRequestsNowShowsLocatingAndPollsEvery10s() {
        start("ride-now");
        enter("Theatro", "Reitoria");
        // schedule_express with the schedule fields left empty requests the ride at once.
        steps("click:schedule_express");
        assertTrue(until(() -> main.flowState == FlowState.STATE_7));
        assertEquals(RideState.CAB_REQUESTED, main.currentRide.getRideState()); // dispatch_ride's reply
        assertTrue(seen(driver.view("locating_estimated_time")));
        assertEquals(main.getString(R.string.locating_title), card());
        assertTrue(until(() -> main.flowState == FlowState.STATE_8)); // the first check, a second later
        // confirmed marks when STATE_8 was first seen; the aboard text must be absent 9 s after it
        // and present before 12 s, which places the next check about 10 s on.
        long confirmed = SystemClock.uptimeMillis();
        assertTrue(until(() -> main.estimatedMinutes != -1)); // the pickup estimate's reply, before the next check
        // Advances to exactly 9 s after confirmed, whatever clock time the estimate wait has
        // already used.
        pass(confirmed + 9000 - SystemClock.uptimeMillis());
        assertNotEquals(main.getString(R.string.client_aboard), card());
        assertTrue(until(() -> card().equals(main.getString(R.string.client_aboard))));
        assertTrue(SystemClock.uptimeMillis() - confirmed < 12000); // the next check 10 s on
        steps("back", "click:ok_button"); // cancelled: its cab is free again
    }

    @Test
    public void rideProgressShowsCabThenAboardThenThanksAndStoresRide() {
        start("ride-progress");
        enter("Mercado Central", "Iguatemi");
        steps("click:request_taxi");
        // All three are awaited together, because the estimate and the cab marker are set after
        // STATE_8 is first reached.
        assertTrue(until(() -> main.flowState == FlowState.STATE_8 && main.estimatedMinutes != -1 && main.cabMarker != null));
        assertEquals(main.cab.getName(), text("driver_name"));
        assertEquals(main.cab.getCarModel(), text("vehicle_name"));
        // pickup estimate: the route origin -> cab, whole minutes plus one
        Directions toCab = Host.await(c -> RoadMapServiceFactory.getMapboxService().directions(String.valueOf(main.originLatLng.getLongitude()),
                String.valueOf(main.originLatLng.getLatitude()), String.valueOf(main.cab.getLng()), String.valueOf(main.cab.getLat()), c));
        // The expected text comes from a directions reply for the same origin-to-cab route,
        // longitude first: a duration of 250 s gives 250 / 60 = 4, plus one, so 5 minutes.
        assertEquals(main.formatEstimatedTime((int) (toCab.getRoutes().get(0).getDuration() / 60) + 1), card());
        assertEquals("Arrives in: 1 minute", main.formatEstimatedTime(1));
        assertEquals(2, main.mapboxMap.getPolylines().size()); // the ride's route and the cab's
        assertEquals(main.cab.getLat(), main.cabMarker.getPosition().getLatitude(), 1e-6);
        Ride ride = main.currentRide;

        assertTrue(until(() -> card().equals(main.getString(R.string.client_aboard))));
        // Once the client is aboard, only one polyline is left on the map.
        assertEquals(1, main.mapboxMap.getPolylines().size());
        assertTrue(until(this::dialogShown));
        assertEquals(main.getString(R.string.dialog_thanks), text("main_text"));
        List<Ride> rides = UserSession.getCurrentUser().getLastRides();
        // The finished ride is the last entry in the user's recent rides.
        assertEquals(ride.getId(), rides.get(rides.size() - 1).getId());
        assertTrue(until(() -> main.flowState == FlowState.STATE_0));
        pass(500);
        assertFalse(driver.view("fabtoolbar").isShown()); // the locating card went back into the FAB
        assertTrue(driver.view("location").isShown());
        // The thanks dialog stays open after the flow is back at STATE_0, until cancel_button
        // closes it.
        steps("click:cancel_button");
        assertFalse(dialogShown());
        enter("Catedral", "Aeroporto");
        steps("click:origin_icon_wrap", "click:ok_button"); // the fare screen's X: the finished ride stays
        assertTrue(until(() -> main.flowState == FlowState.STATE_0 && !main.busy));
        rides = UserSession.getCurrentUser().getLastRides();
        assertEquals(ride.getId(), rides.get(rides.size() - 1).getId());
    }

    @Test
    public void cancelDialogFromLocatingAndCabScreensCancelsOnlyOnYes() {
        start("ride-cancel");
        enter("Praça do Ferreira", "Dragão do Mar");
        steps("click:origin_icon_wrap", "click:ok_button"); // nothing requested yet: only the screen is reset
        assertTrue(until(() -> main.flowState == FlowState.STATE_0 && !main.busy));
        enter("Praça do Ferreira", "Dragão do Mar");
        steps("click:location"); // the car FAB of STATE_6
        assertTrue(until(() -> main.flowState == FlowState.STATE_8 && main.estimatedMinutes != -1));
        Ride first = main.currentRide;
        steps("click:origin_icon_wrap");
        assertEquals(main.getString(R.string.cancel_request_dialog_first_text), text("pretext"));
        // The cancel dialog quotes the current estimatedMinutes.
        assertEquals("It arrives in about " + main.estimatedMinutes + " min.", text("main_text"));
        // cancel_x closes the dialog without cancelling; back then opens it again and ok_button
        // confirms.
        steps("click:cancel_x");
        assertFalse(dialogShown());
        steps("back", "click:ok_button");
        assertTrue(until(() -> main.flowState == FlowState.STATE_0));
        // Fetches the ride again by id, identifier and company id with the stored access token, so
        // the cancel is checked on the service side and not only in the app.
        Ride cancelled = Host.<CabStatus>await(c -> RoadMapServiceFactory.getAlternativeService().checkRide(first.getId(), first.getIdentifier(), first.getCompanyId(),
                Prefs.getString("access_token", ""), c)).getResponse().getRide();
        cancelled.setRideState();
        assertEquals(RideState.CANCELED, cancelled.getRideState()); // cancel_ride reached the stand-in
        assertFalse(driver.view("fabtoolbar").isShown());
        // Ten seconds spans the interval between checks, so a check still pending for the
        // cancelled ride would have run by now.
        pass(10000);
        assertNull(main.currentRide); // its next check is not run

        enter("Catedral", "Aeroporto"); // a new ride right after: the cancelled one is no longer checked
        steps("click:request_taxi");
        assertTrue(until(() -> main.flowState == FlowState.STATE_7));
        steps("back");
        // In STATE_7 the dialog shows the first-step text and hides main_text.
        assertEquals(main.getString(R.string.cancel_request_dialog_first_step_text), text("pretext"));
        assertFalse(driver.view("main_text").isShown());
        // cancel_button keeps the request, which then reaches STATE_8 with a new ride id.
        steps("click:cancel_button");
        assertFalse(dialogShown());
        assertTrue(until(() -> main.flowState == FlowState.STATE_8));
        assertNotEquals(first.getId(), main.currentRide.getId());
        steps("back", "click:ok_button");
    }

    @Test
    public void scheduleFlagsBadDateOrTimeThenSendsUtcDate() {
        start("ride-schedule");
        enter("Arena Castelão", "Rodoviária");
        // April has no 31st, so error_date is shown.
        steps("type:schedule_day=31", "type:schedule_month=4", "type:schedule_hours=10", "type:schedule_minutes=30",
                "click:schedule_taxi_ride");
        assertEquals(main.getString(R.string.error_date), text("snackbar_text"));
        LocalDateTime day = LocalDateTime.now().plusDays(2);
        // Hour 24 is out of range and gives error_hour, with the date now set two days ahead.
        steps("type:schedule_day=" + day.getDayOfMonth(), "type:schedule_month=" + day.getMonthValue(),
                "type:schedule_hours=24", "click:schedule_express");
        assertEquals(main.getString(R.string.error_hour), text("snackbar_text"));
        // The IME action on the minutes field sends the corrected schedule.
        steps("type:schedule_hours=9", "type:schedule_minutes=45", "ime:schedule_minutes");
        assertTrue(until(() -> !main.busy));
        // Reads the user's scheduled rides back from the service; exactly one must have been
        // stored.
        List<Ride> scheduled = Host.<User>await(c -> RoadMapServiceFactory.getAlternativeService().me("912923123",
                Prefs.getString("access_token", ""), c)).getScheduledRides();
        assertEquals(1, scheduled.size());
        assertEquals(utc(day.getDayOfMonth(), day.getMonthValue(), 9, 45), scheduled.get(0).getScheduledAt());
    }

    @Test
    public void scheduleDateAndTimeRulesAndUtcDate() {
        int year = LocalDateTime.now().getYear();
        // Day and month are strings; the 31st of February and an empty day are both rejected.
        assertFalse(FormatUtils.isValidDayMonth("31", "2"));
        assertFalse(FormatUtils.isValidDayMonth("", "6"));
        assertTrue(FormatUtils.isValidDayMonth("31", "12"));
        // The 29th of February passes when this year or next is a leap year, since dates already
        // passed roll into the next year.
        assertEquals(Year.isLeap(year) || Year.isLeap(year + 1), FormatUtils.isValidDayMonth("29", "2"));
        assertFalse(FormatUtils.isValidTime("", "30"));
        // Hours run 0 to 23 and minutes 0 to 59, and an empty field fails.
        assertFalse(FormatUtils.isValidTime("24", "0"));
        assertFalse(FormatUtils.isValidTime("23", "60"));
        assertTrue(FormatUtils.isValidTime("0", "0"));
        assertTrue(FormatUtils.isValidTime("23", "59"));

        // Midnight on 1 January has passed at any later moment of the year, so the next year is
        // used, and 00:00 in UTC-3 is 03:00Z.
        assertEquals((year + 1) + "-01-01T03:00:00Z", FormatUtils.buildUtcDateTime("1", "1", "0", "0")); // past: next year
        assertEquals(utc(31, 12, 21, 30), FormatUtils.buildUtcDateTime("31", "12", "21", "30")); // 00:30Z on 1 January
    }
}
