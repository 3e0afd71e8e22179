/*
 * Tests RecentActivity against rides made on the local backend. userWithRides signs a user up and
 * adds finished rides to list 0 and scheduled rides to list 1. RecentActivity's view pager shows
 * those two lists, and each row opens a sheet to ride again, schedule or cancel. Tests step the
 * screen with AppDriver and wait with a 15-second wall-clock until. Results are checked in the
 * snackbar text, the adapters and the session user's scheduled rides. The final tests call
 * RideOrder, UiUtils.getRecentColor and FormatUtils.isPastDateTime directly, with worked values.
 */
package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.WheelView;
import br.com.brarenix.passageiros.custom.adapters.RecentItemsAdapter;
import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** RecentActivity: the ride lists, ride again, scheduling and cancelling a scheduled ride, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentRidesTest {

    /**
     * JUnit 4 makes a new instance per test, so each test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void backend() {
        Host.startBackend();
        // Only fine location is granted here.
        Host.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Signs a user up and adds rides made on the stand-in to the session, as the server sends them (state unset). */
    private static void userWithRides(String email, int repeats, String... scheduledAt) {
        Host.signUp("Rita Souza", email); // the stored user is not loaded yet, as in a fresh process
        for (int i = 0; i < repeats; i++) {
            // Each repeat is the same route, so list 0 receives `repeats` copies of it plus the
            // one ride at 648; a null date makes Host.ride poll each of them until it is finished.
            UserSession.addRide(Host.ride("Mercado", "Aeroporto", null), 0);
        }
        UserSession.addRide(Host.ride("Catedral", "Arena", null), 0);
        for (String date : scheduledAt) {
            // Each date becomes a scheduled ride in list 1.
            UserSession.addRide(Host.ride("Reitoria", "Rodoviária", date), 1);
        }
    }

    private void steps(String steps) {
        // Steps are not trimmed, so a step string must have no spaces around ';'.
        for (String step : steps.split(";")) {
            app.step(step);
        }
    }

    private RecentItemsAdapter list() {
        // Reads the adapter of the list view the driver finds under that id, which changes with
        // the pager page.
        return (RecentItemsAdapter) ((ListView) app.view("list")).getAdapter();
    }

    private String snackbar() {
        return ((TextView) app.view("snackbar_text")).getText().toString();
    }

    /** Runs the app until the condition holds (the backend answers on its own threads), failing after 15 s. */
    private void until(BooleanSupplier done) {
        // Uses a wall-clock deadline rather than a step count, since the backend threads run in
        // real time.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.waitFor(100);
        }
        assertTrue("not reached in 15 s", done.getAsBoolean());
    }

    @Test
    public void listsRidesSortedAndColoured() {
        // Three repeats and one other ride make four finished rides. The two scheduled rides are
        // given out of order, so sorting can be checked.
        userWithRides("recentlist@example.com", 3, "2030-03-10T15:00:00Z", "2030-01-10T15:00:00Z");
        app.start(RecentActivity.class);

        RecentItemsAdapter last = list();
        assertEquals(4, last.getCount());
        for (int i = 0; i < 4; i++) {
            // Repeated rides (from the same lookup) count 3 uses: 3 / 3 = 1 step darker gives
            // pallete_4. The single other ride stays at pallete_5.
            boolean repeated = last.getEntryAt(i).getRide().getSource().toString().startsWith("Avenida Alberto");
            assertEquals(repeated ? R.color.blue_recent_pallete_4 : R.color.blue_recent_pallete_5, last.getEntryAt(i).getColorRes());
        }

        app.step("page:view_pager=1");
        // The scheduled list is in ascending scheduled time, whatever order the rides were added
        // in.
        assertEquals("2030-01-10T15:00:00Z", list().getEntryAt(0).getRide().getScheduledAt());
        assertEquals("2030-03-10T15:00:00Z", list().getEntryAt(1).getRide().getScheduledAt());
    }

    @Test
    public void rideAgainShowsTheRouteFromState0Only() {
        Host.signUp("Rita Souza", "recentagain@example.com");
        Ride done = Host.ride("Theatro", "Dragão", null);
        done.setRideState(); // as the ride screen stores a finished ride
        // signUp cleared the in-memory user, so this reads the stored one back before the ride is
        // added to it.
        UserSession.getCurrentUser();
        UserSession.addRide(done, 0);
        MainActivity main = (MainActivity) app.start(SplashActivity.class);
        // Opens recents from the side menu, lets the list load, and opens the finished ride.
        steps("click:lateral_icon_wrap;item:side_list=1;wait:800;item:list=0");
        // A finished ride offers no cancel control.
        assertEquals(View.INVISIBLE, app.view("cancel_wrap").getVisibility());
        // Save here means ride again, which returns to the same MainActivity with both places
        // filled in.
        app.step("click:save");

        assertTrue(app.current() == main);
        assertEquals(done.getSource().toString(), main.originText);
        assertEquals(done.getDestination().toString(), main.destinationText);
        // The route is drawn as a single polyline.
        until(() -> main.mapboxMap.getPolylines().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)); // the route shows 3 s before the client sheet
        until(() -> main.flowState == FlowState.STATE_6);

        steps("click:lateral_icon_wrap;item:side_list=1;wait:800;item:list=0;click:save");
        // Once the ride has reached STATE_6, asking to ride again is refused with this snackbar.
        assertEquals("A ride is already in progress.", snackbar());
    }

    @Test
    public void schedulesPickedRideWithWheelsAndTime() {
        userWithRides("recentschedule@example.com", 1);
        app.start(RecentActivity.class);
        // The year comes from the device calendar, so the test picks a valid future year in any
        // run.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // An hour of 24 is rejected before any date check.
        steps("item:list=0;click:switch_button;type:schedule_hours=24;type:schedule_minutes=30;click:save");
        assertEquals("Invalid time.", snackbar());
        // With the first year row, the chosen date and time lie in the past.
        steps("type:schedule_hours=10;scroll:years=0;wait:300;click:save");
        assertEquals("This date and time have already passed.", snackbar());

        // The wheel's items start with two blank rows, so if next year sits at item 3 the scroll
        // position is 1.
        int yearRow = ((WheelView) app.view("years")).getItems().indexOf(String.valueOf(nextYear)) - 2; // past 2 blank rows
        // A late day and then month 1 (February) leave the date on February 28 of next year.
        steps("scroll:years=" + yearRow + ";scroll:days=30;wait:300;scroll:months=1;wait:300");
        assertTrue(((TextView) app.view("date")).getText().toString().endsWith("February 28, " + nextYear));
        ViewGroup years = (ViewGroup) ((ViewGroup) app.view("years")).getChildAt(0);
        // Child views include the blank rows, so the selected year is child yearRow + 2, drawn in
        // blue_second, and the row above it in dark_grey.
        assertEquals(app.current().getColor(R.color.blue_second), ((TextView) years.getChildAt(yearRow + 2)).getCurrentTextColor());
        assertEquals(app.current().getColor(R.color.dark_grey), ((TextView) years.getChildAt(yearRow + 1)).getCurrentTextColor());
        app.view("save").performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the next frame, where a tap counts again
        app.step("click:save"); // a second tap while the first request is in flight sends nothing
        until(() -> !UserSession.getCurrentUser().getScheduledRides().isEmpty());
        app.waitFor(300);
        // Exactly one scheduled ride, so the second tap added nothing.
        assertEquals(1, UserSession.getCurrentUser().getScheduledRides().size());
        assertEquals("Ride scheduled.", snackbar());
        // After scheduling, the pager is back on the first page.
        assertEquals(0, ((ViewPager) app.view("view_pager")).getCurrentItem());
        Ride scheduled = UserSession.getCurrentUser().getScheduledRides().get(0);
        assertEquals(RideState.CAB_SCHEDULED, scheduled.getRideState());
        // The stored UTC time shown in local time matches the picked February 28 at 10:30, in the
        // dd/MM/yyyy, HH:mm form.
        assertTrue(FormatUtils.formatUtcToLocal(scheduled.getScheduledAt()).matches("28/02/\\d{4}, 10:30"));
        app.step("page:view_pager=1");
        // The scheduled list holds the very Ride instance added to the session.
        assertTrue(list().getEntryAt(0).getRide() == scheduled);
    }

    @Test
    public void cancelsScheduledRideOrShowsTheDefaultError() {
        userWithRides("recentcancel@example.com", 0, "2030-05-01T12:00:00Z");
        Ride scheduled = UserSession.getCurrentUser().getScheduledRides().get(0);
        Ride unknown = new Ride(); // a ride the backend does not know
        unknown.setSource(scheduled.getSource());
        unknown.setDestination(scheduled.getDestination());
        UserSession.addRide(unknown, 1);
        app.start(RecentActivity.class);
        app.step("page:view_pager=1");
        // The two rides' order in the sorted list is not fixed, so the unknown ride's row is
        // looked up.
        int unknownRow = list().getEntryAt(0).getRide() == unknown ? 0 : 1;

        steps("item:list=" + unknownRow + ";click:cancel;click:ok_button");
        until(() -> app.view("cancel_loading").getVisibility() == View.GONE);
        // The backend refuses the unknown ride; the screen shows the default error and keeps both
        // rides.
        assertEquals("Something went wrong. Please try again.", snackbar());
        assertEquals(2, UserSession.getCurrentUser().getScheduledRides().size());

        app.step("page:view_pager=1");
        app.step("item:list=" + (1 - unknownRow));
        // The known scheduled ride can be cancelled.
        assertEquals(View.VISIBLE, app.view("cancel_wrap").getVisibility());
        app.step("click:cancel");
        assertEquals("Do you really want to cancel this scheduled ride?", ((TextView) app.view("main_text")).getText().toString());
        app.step("click:ok_button");
        // After the backend accepts the cancel, the list shrinks to the one remaining ride.
        until(() -> list().getCount() == 1);
        assertFalse(UserSession.getCurrentUser().getScheduledRides().contains(scheduled));
    }

    @Test
    public void rideOrderSortsByTimeWithMissingTimesFirst() {
        List<RideOrder> orders = new ArrayList<>();
        for (String updated : new String[]{"2026-05-02T10:00:00Z", null, "2026-05-10T08:00:00Z", "2026-05-02T09:00:00Z"}) {
            Ride ride = new Ride();
            ride.setRideState();
            ride.setUpdatedAt(updated);
            orders.add(new RideOrder(0, ride));
        }
        Collections.sort(orders);
        // The ride with no update time reads back as an empty string and sorts before every dated
        // ride.
        assertEquals("", orders.get(0).getRide().getUpdatedAt());
        // Dated rides sort in ascending time: the 09:00 update comes before the 10:00 one on the
        // same day.
        assertEquals("2026-05-02T09:00:00Z", orders.get(1).getRide().getUpdatedAt());
        assertEquals("2026-05-10T08:00:00Z", orders.get(3).getRide().getUpdatedAt());

        // updated long ago, scheduled for later: read by its scheduled time either way round
        Ride scheduled = GsonProvider.getGson().fromJson("{\"status\":\"scheduled\",\"updated_at\":\"2026-01-01T10:00:00Z\","
                + "\"scheduled_at\":\"2026-06-01T10:00:00Z\"}", Ride.class);
        scheduled.setRideState();
        RideOrder later = new RideOrder(0, scheduled);
        // The scheduled ride's later scheduled time places it after the newest update in the list,
        // even though its own update time is older; both compare directions agree.
        assertTrue(later.compareTo(orders.get(3)) > 0);
        assertTrue(orders.get(3).compareTo(later) < 0);
    }

    @Test
    public void recentColourDarkensWithRepeatsOfTheRoute() {
        Host.signUp("Rita Souza", "recentcolour@example.com");
        Ride route = Host.ride("Mercado", "Aeroporto", "2030-01-01T10:00:00Z");
        Ride other = Host.ride("Mercado", "Catedral", "2030-01-01T10:00:00Z");
        // The other route appears four times throughout the loop.
        List<Ride> rides = new ArrayList<>(Collections.nCopies(4, other));
        int[] palette = {R.color.blue_recent_pallete_5, R.color.blue_recent_pallete_4, R.color.blue_recent_pallete_3,
                R.color.blue_recent_pallete_2, R.color.blue_recent_pallete_1};
        for (int count = 1; count <= 13; count++) { // a step darker at 3, 6, 9 and 12 repeats
            rides.add(route);
            // For example, 7 repeats give 7 / 3 = 2, which is pallete_3, and 13 repeats give
            // min(4, 4), which is pallete_1.
            assertEquals(palette[Math.min(count / 3, 4)], UiUtils.getRecentColor(route, rides));
        }
        // Four uses give 4 / 3 = 1 step, which is pallete_4.
        assertEquals(R.color.blue_recent_pallete_4, UiUtils.getRecentColor(other, rides));
    }

    @Test
    public void scheduleDateAndTimeMustNotHavePassed() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, -2);
        // Two minutes ago counts as passed.
        assertTrue(past(soon));
        soon.add(Calendar.MINUTE, 4);
        // Two minutes ahead does not.
        assertFalse(past(soon));
    }

    private static boolean past(Calendar time) {
        // Calendar months start at 0, so 1 is added; the month goes in as an int, and every other
        // field as a string.
        return FormatUtils.isPastDateTime(String.valueOf(time.get(Calendar.HOUR_OF_DAY)), String.valueOf(time.get(Calendar.MINUTE)),
                String.valueOf(time.get(Calendar.DAY_OF_MONTH)), time.get(Calendar.MONTH) + 1, String.valueOf(time.get(Calendar.YEAR)));
    }
}
