/*
 * Drives MainActivity through its flow states, the side menu and the back key. It also checks the
 * place history rules and restoring a ride that was already in progress at launch. start signs a
 * new user up on the local backend, so the splash lands on MainActivity. Tests then step the app
 * through AppDriver and poll with until, because the backend replies and the app's timers arrive
 * through the main looper. Some assertions read MainActivity's fields directly (flowState, busy,
 * the drawer, the map), and some set them. History checks read the JSON array stored under
 * originHistoryRecords, or build an AutocompleteAdapter directly, without any screen.
 */
package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.adapters.AutocompleteAdapter;
import br.com.brarenix.passageiros.custom.items.PredictionIcon;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.utils.RecentPlacesUtils;
import br.com.brarenix.tourcaucaia.R;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Back key, history, side menu and a ride restored at start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn frames move the side menu's drawer
public class MainNavigationTest {

    /**
     * A unique email per call gives every test its own backend client and an empty place history.
     */
    private AppDriver start(String name) {
        Host.startBackend();
        Host.signUp("Nina Prado", name + System.nanoTime() + "@example.com");
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver();
        // The user is stored before launch, so the splash hands over to MainActivity, which
        // callers cast from driver.current().
        driver.start(SplashActivity.class);
        return driver;
    }

    private static String text(AppDriver driver, String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** Runs the app until the condition holds, at most 5 s (timers run on the looper's clock, which a busy host slows). */
    private static boolean until(AppDriver driver, BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            driver.waitFor(100);
        }
        return condition.getAsBoolean();
    }

    private static int historySize() {
        // A missing key reads as "[]", so with no history stored the size is 0.
        return JsonParser.parseString(Prefs.getString("originHistoryRecords", "[]")).getAsJsonArray().size();
    }

    @Test
    public void backStepsBackAndLeavesFromTheStart() {
        AppDriver driver = start("back");
        MainActivity main = (MainActivity) driver.current();
        driver.step("type:origin_edittext=Mercado Central");
        // The keyboard action on the origin field looks the place up; the flow reaches STATE_3
        // once it resolves.
        driver.step("ime:origin_edittext");
        // Waiting on busy as well as the state means the next back press is sent after the
        // transition has fully ended.
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_3 && !main.busy));
        driver.step("back");
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_0 && !main.busy));

        driver.step("click:lateral_icon_wrap");
        assertTrue(until(driver, () -> main.mDrawer.isDrawerOpen(Gravity.START)));
        driver.step("back"); // only closes the menu
        assertTrue(until(driver, () -> !main.mDrawer.isDrawerOpen(Gravity.START)));
        assertFalse(main.isFinishing());
        driver.step("back");
        // With the menu closed and the flow at STATE_0, back finishes the activity.
        assertTrue(main.isFinishing());
    }

    /** From each state (STATE_3: backStepsBack...) back moves where backwardToState sends it, or asks to cancel a ride, and never leaves busy set. */
    @Test
    public void noStateFreezesNavigationOnBack() {
        AppDriver driver = start("states");
        MainActivity main = (MainActivity) driver.current();
        // Indexed by state code; index 0 is never read, because the loop skips codes 0 and 3. For
        // example, back from code 5 should land on STATE_3, and from code 7 should stay at STATE_7
        // behind a cancel dialog.
        FlowState[] after = {null, FlowState.STATE_0, FlowState.STATE_3, FlowState.STATE_0, FlowState.STATE_3,
                FlowState.STATE_5, FlowState.STATE_3, FlowState.STATE_7, FlowState.STATE_8, FlowState.STATE_9};
        for (int code : new int[]{1, 2, 4, 5, 6, 7, 8, 9}) {
            // Sets the state directly, without the screens that would normally lead to it, so back
            // is tested from every state alone.
            main.flowState = FlowState.valueOf(code);
            FlowState expected = after[code];
            driver.step("back");
            assertTrue("back from " + code + ": " + main.flowState + " busy " + main.busy,
                    until(driver, () -> !main.busy && main.flowState == expected));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only codes 7 and 8 (the ride states) should show the cancel dialog.
            assertEquals("cancel dialog from " + code, code >= 7 && code <= 8, dialog != null && dialog.isShowing());
            if (dialog != null) {
                dialog.dismiss();
            }
            // Without a reset, getLatestDialog would still return this dismissed dialog in the
            // next round.
            ShadowDialog.reset();
        }
    }

    @Test
    public void pickedPlacesAreOfferedAgainAndClearAllEmptiesThem() {
        AppDriver driver = start("history");
        MainActivity main = (MainActivity) driver.current();
        AutocompleteAdapter rows = main.originHistoryAdapter;
        driver.step("type:origin_edittext=Mercado Central");
        // Before any pick, typing shows a popup with a single row to choose.
        assertTrue(until(driver, () -> main.mOriginEditText.isPopupShowing() && rows.getCount() == 1));
        driver.step("pick:origin_edittext=0");
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_3 && !main.busy));
        // Picking a row records it as the one history entry.
        assertEquals(1, historySize());
        driver.step("back");
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_0 && !main.busy));

        driver.step("type:origin_edittext=nepomuceno");
        // The place picked earlier now matches the typed text; 3 rows are shown and the type-1 row
        // sits last.
        assertTrue(until(driver, () -> main.mOriginEditText.isPopupShowing() && rows.getCount() == 3));
        // Type 0 marks a place row; the first row is the picked place.
        assertEquals(0, rows.getEntryAt(0).getType());
        assertTrue(rows.getEntryAt(0).toString().startsWith("Avenida Alberto Nepomuceno, 199"));
        assertEquals(1, rows.getEntryAt(rows.getCount() - 1).getType());
        driver.step("pick:origin_edittext=" + (rows.getCount() - 1)); // "clear all"
        assertEquals(0, historySize());
        // Clearing the history leaves the flow at STATE_0, with no place chosen.
        assertEquals(FlowState.STATE_0, main.flowState);
    }

    /** A place picked again is kept once; typed text shows only the places it matches, and the "clear all" row with them. */
    @Test
    public void historyHasNoRepeatsAndIsFilteredByTypedText() {
        // No app is launched here, so Prefs must be set up before RecentPlacesUtils writes the
        // history.
        Prefs.initPrefs(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // Gson's default parsing is lenient, so these single-quoted, unquoted-key strings parse
        // into Prediction.
        String sobral = "{street:'Rua Sobral',number:'1',state:'CE',formatted_address:'Rua Sobral, 1 - Centro',latitude:-3.72293}";
        ArrayList<PredictionIcon> items = new ArrayList<>();
        AutocompleteAdapter adapter = new AutocompleteAdapter(RuntimeEnvironment.getApplication(), R.layout.history_layout, items);
        RecentPlacesUtils.addRecentPlace(gson.fromJson(sobral, Prediction.class), adapter, items, "originHistoryRecords");
        RecentPlacesUtils.addRecentPlace(gson.fromJson("{street:'Avenida Beira Mar',state:'CE',number:'3000',neighborhood:'Meireles'}",
                Prediction.class), adapter, items, "originHistoryRecords"); // no formatted address: made from its parts
        RecentPlacesUtils.addRecentPlace(gson.fromJson(sobral, Prediction.class), adapter, items, "originHistoryRecords");
        // Adding the same place a second time does not grow the stored history past the two
        // distinct places.
        assertEquals(2, historySize());

        // The matching place is followed by the "clear all" row, whose text is empty.
        assertEquals("[Rua Sobral, 1 - Centro, ]", filtered(adapter, "sobral"));
        // Matching ignores case and finds a place built from its parts.
        assertEquals("[Avenida Beira Mar, 3000 - Meireles, ]", filtered(adapter, "BEIRA mar"));
        // With no match, even the "clear all" row is left out.
        assertEquals("[]", filtered(adapter, "Iguatemi"));
    }

    private static String filtered(AutocompleteAdapter adapter, String text) {
        // The filter runs off the main thread and publishes its rows through the main looper. The
        // listener's flag tells when they are in, waiting at most 100 steps of 20 ms.
        boolean[] done = new boolean[1];
        adapter.getFilter().filter(text, count -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(adapter.getEntryAt(i).toString());
        }
        return texts.toString();
    }

    @Test
    public void sideMenuOpensProfileAndRecentsAndReturnsToAUsableScreen() {
        AppDriver driver = start("menu");
        MainActivity main = (MainActivity) driver.current();
        driver.step("click:lateral_icon_wrap");
        assertTrue(until(driver, () -> main.mDrawer.isDrawerOpen(Gravity.START)));
        driver.step("item:side_list=0");
        assertTrue(until(driver, () -> driver.current() instanceof ProfileActivity));
        // A fresh email each run, so the profile save never meets an address already taken.
        String email = "nina.nova" + System.nanoTime() + "@example.com";
        driver.step("type:profile_email=" + email);
        driver.step("type:profile_phone=85988887777");
        driver.step("click:save");
        // The session holding the new email shows the save reply has come back.
        assertTrue(until(driver, () -> email.equals(br.com.brarenix.passageiros.session.UserSession.getCurrentUser().getEmail())));
        driver.step("back");
        // Back returns to the same MainActivity instance, with the bottom sheet hidden.
        assertTrue(until(driver, () -> driver.current() == main && main.mSheetLayout.getVisibility() == View.INVISIBLE));
        // The side menu header shows the edited email once the screen is back.
        assertEquals(email, text(driver, "side_menu_email"));

        driver.step("click:lateral_icon_wrap");
        assertTrue(until(driver, () -> main.mDrawer.isDrawerOpen(Gravity.START)));
        driver.step("item:side_list=1");
        assertTrue(until(driver, () -> driver.current() instanceof RecentActivity));
        driver.step("back");
        assertTrue(until(driver, () -> driver.current() == main && main.mSheetLayout.getVisibility() == View.INVISIBLE));
        driver.step("type:origin_edittext=Mercado Central");
        driver.step("ime:origin_edittext");
        // Typing and the keyboard action still work after returning from both screens.
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_3));
    }

    @Test
    public void rideInProgressIsRestoredAtStartAndPolled() {
        Host.startBackend();
        Host.signUp("Nina Prado", "restore" + System.nanoTime() + "@example.com");
        // The empty string is not null, so Host.ride skips its polling loop and leaves the ride in
        // its first state on the backend.
        Host.ride("Mercado Central", "Catedral", ""); // dispatched for now, not polled: still requested
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class);
        MainActivity main = (MainActivity) driver.current();
        // the first poll found the cab; the ride's route is drawn again (its destination marked)
        assertTrue(until(driver, () -> main.flowState == FlowState.STATE_8 && markers(main).contains("Rua Sobral, 1")));
        // The restored ride's places are shown in the origin and destination fields.
        assertTrue(text(driver, "origin_address").contains("Avenida Alberto Nepomuceno, 199"));
        assertTrue(text(driver, "destination_address").contains("Rua Sobral, 1"));
        assertFalse(text(driver, "driver_name").isEmpty());
        // polled once: the pickup estimate's reply is in before the next check moves the ride on
        assertTrue(until(driver, () -> main.formatEstimatedTime(main.estimatedMinutes).equals(text(driver, "locating_estimated_time"))));

        // Moves the looper clock ten seconds, so the next scheduled check runs and the backend
        // moves the ride on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(until(driver, () -> main.getString(R.string.client_aboard).equals(text(driver, "locating_estimated_time"))));
        // The ride's new stage shows only as text; the flow stays at STATE_8.
        assertEquals(FlowState.STATE_8, main.flowState);
    }

    private static String markers(MainActivity main) {
        StringBuilder titles = new StringBuilder();
        for (com.mapbox.mapboxsdk.annotations.Marker marker : main.mapboxMap.getMarkers()) {
            // Titles are joined with ';' so the test can look for a place by substring.
            titles.append(marker.getTitle()).append(';');
        }
        return titles.toString();
    }
}
