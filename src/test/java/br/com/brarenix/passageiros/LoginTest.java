/*
 * Runs the app under Robolectric against the local backend that Host starts. It checks launch,
 * sign-in, sign-out and how join errors become on-screen texts. Before each test, the in-memory
 * session is cleared and location permissions are granted; each test then launches SplashActivity
 * through AppDriver. Checks cover the activity reached, the visible views, a drawn pixel, and what
 * the session and stored preferences hold. Sign-in goes through driver.facebook, and sign-out
 * through side menu item 2 and its confirm dialog. The helpers poll for a condition, compare a
 * screenshot pixel with a colour resource, and resolve a built 422 reply through
 * FacebookProfileCallback.readError.
 */
package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.tourcaucaia.R;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

/** Launch, tutorial video, Facebook sign-in (and again after a sign-out), and sign-out from the side menu's exit item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * JUnit 4 builds a new instance for every test method, so each test drives its own AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void host() {
        // Host.startBackend only starts the backend on its first call, so calling it before every
        // test reuses one backend for the whole run.
        Host.startBackend();
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserSession.clear(); // the in-memory copy of an earlier test's user
    }

    @Test
    public void launchWithoutStoredUserShowsLoginWithTutorialPages() {
        // With no stored user, the splash hands over to LoginActivity; start returns the activity
        // the app settled on.
        Activity login = driver.start(SplashActivity.class);
        assertTrue(login instanceof LoginActivity);
        assertEquals(3, ((ViewPager) driver.view("tutorial_pager")).getAdapter().getCount());
        // Saves target/screens/login.png and checks that the button is drawn in the colour
        // resource.
        assertDrawn("login", "facebook_login", R.color.facebook_blue);
    }

    @Test
    public void launchWithStoredUserShowsMain() {
        // signUp stores a token and the session user before launch, which sends the splash to
        // MainActivity instead of the login screen.
        Host.signUp("Ana Lima", unique("ana"));
        assertTrue(driver.start(SplashActivity.class) instanceof MainActivity);
        assertDrawn("main", "toolbar", R.color.blue_second);
    }

    @Test
    public void tutorialVideoButtonStartsTheVideo() {
        driver.start(SplashActivity.class);
        driver.step("click:tutorial_video");
        // The driver records intents aimed outside the app rather than running them, and the video
        // intent is the first one.
        Intent video = driver.external.get(0);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:yPGJinfbWHM", video.getDataString());
    }

    @Test
    public void facebookSignInSignOutAndSignInAgainReachMainAsTheSameClient() {
        driver.start(SplashActivity.class);
        String email = unique("bruno");
        // A unique email makes each run join as a new client.
        driver.facebook("Bruno Sales", email);
        assertEquals(View.GONE, driver.view("facebook_login").getVisibility());
        // The button hides and the profile text shows while the join request is still in flight;
        // the move to MainActivity is awaited separately.
        assertTrue(driver.describe().contains(text(R.string.login_profile_requested)));
        assertTrue(until(() -> driver.current() instanceof MainActivity));
        assertEquals("Bruno Sales", UserSession.getCurrentUser().getName());
        Integer id = UserSession.getCurrentUser().getId();
        UserSession.clear();
        assertEquals(email, UserSession.getCurrentUser().getEmail()); // read back from the store
        assertTrue(Prefs.getString("access_token", "").length() > 0);
        // Opens the side menu; position 2 of side_list is the exit item.
        driver.step("click:lateral_icon_wrap");
        driver.step("item:side_list=2");
        assertTrue(until(LoginTest::asking));
        driver.step("click:ok_button");
        assertTrue(until(() -> driver.current() instanceof LoginActivity));
        driver.facebook("Bruno Sales", email);
        assertTrue(until(() -> driver.current() instanceof MainActivity));
        // A second sign-in with the same email must return the same client id, so the backend
        // treats a repeated join as the existing client.
        assertEquals(id, UserSession.getCurrentUser().getId());
    }

    @Test
    public void joinWithoutEmailShowsItsRefusal() {
        driver.start(SplashActivity.class);
        driver.facebook("Eva Prado", "");
        // An empty email is refused, and the error text shows once the reply arrives.
        assertTrue(until(() -> driver.describe().contains(text(R.string.error_default))));
        assertEquals(View.VISIBLE, driver.view("facebook_login").getVisibility());
        // After a refusal, the login button comes back and the status view is hidden again, so the
        // user can retry.
        assertEquals(View.GONE, driver.view("login_status").getVisibility());
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void errorRepliesResolveToTheirTexts() {
        assertEquals(text(R.string.error_client_already_exist),
                resolve("{\"errors\":{\"messages\":[\"client already exist\",\"has already been taken\"]}}"));
        assertEquals(text(R.string.error_email_has_already_been_taken),
                resolve("{\"fallbackMessage\":\"Email has already been taken\"}"));
        // An empty message list matches none of the specific cases, so the default text is used.
        assertEquals(text(R.string.error_default), resolve("{\"errors\":{\"messages\":[]}}"));
        // A network error has no reply body to read, so it also resolves to the default text.
        assertEquals(text(R.string.error_default), FacebookProfileCallback.readError(
                RetrofitError.networkError("http://host/clients/join", new java.io.IOException())).resolve(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void exitAsksThenSignsOutToLogin() {
        Host.signUp("Dora Reis", unique("dora"));
        driver.start(SplashActivity.class);
        driver.step("click:lateral_icon_wrap");
        driver.step("item:side_list=2");
        assertTrue(until(LoginTest::asking));
        // Cancel must leave the user signed in on the same MainActivity.
        driver.step("click:cancel_button");
        assertTrue(!asking() && driver.current() instanceof MainActivity);
        assertNotNull(UserSession.getCurrentUser());
        driver.step("item:side_list=2");
        assertTrue(until(LoginTest::asking));
        driver.step("click:ok_button");
        assertTrue(until(() -> driver.current() instanceof LoginActivity));
        // Confirming exit clears both the session user and the stored token.
        assertNull(UserSession.getCurrentUser());
        assertEquals("", Prefs.getString("access_token", ""));
        assertEquals(View.GONE, driver.view("tutorial_pager").getVisibility()); // seenTutorial, written at sign-out
    }

    private static boolean asking() {
        // Returns false both when no dialog was ever created (null) and when the latest one was
        // dismissed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private boolean until(java.util.function.BooleanSupplier done) {
        // Waits at most 50 steps of 100 ms of app time, then checks once more so the caller's
        // assertTrue fails only if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            driver.waitFor(100);
        }
        return done.getAsBoolean();
    }

    private void assertDrawn(String name, String viewId, int colour) {
        File shot = driver.screenshot(new File("target/screens/" + name + ".png"));
        View view = driver.view(viewId);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A zero width would mean the view was never laid out, and the pixel read would then test
        // whatever lies behind it.
        assertTrue(view.getWidth() > 0);
        byte[] png;
        try {
            png = Files.readAllBytes(shot.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        assertEquals(ContextCompat.getColor(view.getContext(), colour),
                BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(at[0] + 2, at[1] + 2));
    }

    private static String resolve(String body) {
        // Builds a 422 reply whose body readError parses through the Gson converter, as it would
        // parse a real refused join.
        Response reply = new Response("http://host/clients/join", 422, "", Collections.<Header>emptyList(),
                new TypedString(body));
        return FacebookProfileCallback.readError(RetrofitError.httpError(reply.getUrl(), reply,
                new GsonConverter(new com.google.gson.Gson()), null)).resolve(RuntimeEnvironment.getApplication());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String unique(String name) {
        // nanoTime makes the address differ between tests and runs, so the backend never sees a
        // join for a taken email.
        return name + System.nanoTime() + "@example.org";
    }
}
