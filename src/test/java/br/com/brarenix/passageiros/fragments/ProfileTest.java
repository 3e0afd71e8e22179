/*
 * Two Robolectric tests that drive the app through AppDriver against the backend started by Host.
 * The first edits personal data on ProfileActivity: a save with three bad fields, a good save
 * checked in the header and in the stored session, and a rejected e-mail change. It then feeds
 * server and network failures straight into ProfileUserCallback. The second saves home and work
 * places on the profile's second page and checks them in the origin dropdown and on the page
 * again, and that emptying one removes it.
 */
package br.com.brarenix.passageiros.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import br.com.brarenix.passageiros.AppDriver;
import br.com.brarenix.passageiros.Host;
import br.com.brarenix.passageiros.ProfileActivity;
import br.com.brarenix.passageiros.SplashActivity;
import br.com.brarenix.passageiros.custom.adapters.AutocompleteAdapter;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

import com.pixplicity.easyprefs.library.Prefs;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Personal data and my places on ProfileActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private static String text(AppDriver driver, String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void personalDataIsCheckedAllAtOnceSavedAndAConflictShowsTheStoredUser() {
        Host.startBackend();
        // The timestamp keeps each e-mail unique, because the backend's join hands back the
        // existing client for a known e-mail instead of creating a new one.
        String taken = "taken" + System.nanoTime() + "@example.com";
        Host.signUp("Otto Reis", taken);
        Host.signUp("Rita Alves", "rita" + System.nanoTime() + "@example.com");
        AppDriver driver = new AppDriver();
        driver.start(ProfileActivity.class);
        assertEquals("Rita Alves", text(driver, "profile_name"));

        // The name is blanked, the e-mail made invalid and the phone never set by the test, so one
        // click must flag all three fields rather than stopping at the first.
        driver.step("type:profile_name=");
        driver.step("type:profile_email=rita@");
        driver.step("click:save");
        for (String field : new String[]{"profile_name", "profile_email", "profile_phone"}) {
            assertNotNull(field, ((MaterialEditText) driver.view(field)).getError());
        }

        String email = "rita.costa" + System.nanoTime() + "@example.com";
        driver.step("type:profile_name=Rita Alves Costa");
        driver.step("type:profile_email=" + email);
        driver.step("type:profile_phone=85 91234-5678");
        driver.step("click:save");
        driver.waitFor(600);
        assertTrue(driver.describe().contains("snackbar_text: Your data was saved."));
        assertEquals("Rita Alves Costa", text(driver, "profile_header_name"));
        UserSession.clear(); // read back what was stored
        assertEquals("85 91234-5678", UserSession.getCurrentUser().getPhone());

        driver.step("type:profile_email=" + taken); // 422 from the stand-in: the stored user is shown again
        driver.step("click:save");
        driver.waitFor(600);
        // Otto already holds that e-mail, so the backend's edit answers 422. Both the field and
        // the session keep the e-mail from the last good save.
        assertEquals(email, text(driver, "profile_email"));
        assertEquals(email, UserSession.getCurrentUser().getEmail());

        // The loop keeps the last ProfilePersonalDataPageFragment among the activity's fragments;
        // if there is none, page stays null and the callbacks below are built with null.
        ProfilePersonalDataPageFragment page = null;
        for (Fragment fragment : ((ProfileActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            page = fragment instanceof ProfilePersonalDataPageFragment ? (ProfilePersonalDataPageFragment) fragment : page;
        }
        driver.step("type:profile_name=Someone Else");
        // A hand-built HTTP 500 with an empty JSON body, passed to the callback directly; the
        // typed "Someone Else" must give way to the stored name.
        new ProfileUserCallback(page).failure(RetrofitError.httpError("u", new Response("u", 500, "", Collections.emptyList(),
                new TypedByteArray("application/json", "{}".getBytes())), null, User.class));
        assertEquals("Rita Alves Costa", text(driver, "profile_name"));
        new ProfileUserCallback(page).failure(RetrofitError.networkError("u", new IOException("offline")));
        driver.waitFor(800);
        assertTrue(driver.describe().contains("snackbar_text: Something went wrong. Please try again."));
    }

    @Test
    public void placesAreGeocodedStoredShownAgainAndOfferedInTheDropdown() {
        Host.startBackend();
        Host.signUp("Davi Nunes", "davi" + System.nanoTime() + "@example.com");
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class);
        // Opens the side menu, picks its first entry, turns the pager to its second page, types
        // both places and saves. "Shopping Iguatemi" comes back further down as a street address.
        for (String step : ("click:lateral_icon_wrap;item:side_list=0;wait:800;page:view_pager=1;type:places_home=Rua Sobral 1;"
                + "type:places_work=Shopping Iguatemi;click:save;wait:800").split(";")) {
            driver.step(step);
        }
        assertTrue(driver.describe().contains("snackbar_text: Your data was saved."));
        driver.step("back");
        driver.step("touch:origin_edittext");
        driver.waitFor(1200);
        AutocompleteAdapter rows = (AutocompleteAdapter) ((AutoCompleteTextView) driver.view("origin_edittext")).getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals(-2, rows.getEntryAt(0).getType());
        assertEquals("Rua Sobral, 1 - Centro - Fortaleza", rows.getEntryAt(0).toString());
        assertEquals(-1, rows.getEntryAt(1).getType());
        assertEquals(-3.75453, rows.getEntryAt(1).getPrediction().getLatitude(), 1e-9);

        for (String step : "back;click:lateral_icon_wrap;item:side_list=0;wait:800;page:view_pager=1".split(";")) {
            driver.step(step);
        }
        // Reopening the page shows the stored full addresses rather than the typed text.
        assertEquals("Rua Sobral, 1 - Centro - Fortaleza", text(driver, "places_home"));
        assertEquals("Avenida Washington Soares, 85 - Edson Queiroz - Fortaleza", text(driver, "places_work"));
        for (String step : "type:places_work=;click:save;wait:800;back;touch:origin_edittext;wait:1200".split(";")) {
            driver.step(step); // an emptied place is stored as none, and its row goes
        }
        // The key is present and holds the literal text "null"; an absent key would give the
        // default "".
        assertEquals("null", Prefs.getString("workAddress", ""));
        // rows is the adapter fetched before the page was reopened, so this passes only if that
        // same adapter was refreshed with one row fewer.
        assertEquals(1, rows.getCount());
    }
}
