package br.com.brarenix.passageiros;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.CallRideRequest;
import br.com.brarenix.passageiros.api.requests.dao.JoinRequest;
import br.com.brarenix.passageiros.api.requests.dao.PointRequest;
import br.com.brarenix.passageiros.api.requests.interfaces.RoadMapInterface;
import br.com.brarenix.passageiros.dao.CabStatus;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import backend.BackendStandIn;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host around the app in a run or a test: the backend stand-in on a free local port with the app's
 * endpoint settings pointed at it (one for the whole run, as the app's services are built once), a signed-up session user, granted permissions.
 */
public class Host {

    private static String backendUrl;

    /** Starts the backend stand-in once for this run and points both service settings at it. */
    public static void startBackend() {
        if (backendUrl == null) {
            try {
                backendUrl = "http://127.0.0.1:" + new BackendStandIn().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.url", backendUrl);
            System.setProperty("directions.url", backendUrl);
        }
    }

    /** Signs up on the backend with a new token, as the Facebook sign-in does, and stores the session user. */
    public static User signUp(String name, String email) {
        Prefs.initPrefs(RuntimeEnvironment.getApplication());
        Prefs.putString("access_token", UUID.randomUUID().toString());
        String[] names = name.split(" ", 2);
        final User[] joined = new User[1];
        RoadMapServiceFactory.getAlternativeService().join(new JoinRequest(names[0], names.length > 1 ? names[1] : "", email),
                new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {
                        joined[0] = user;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw new IllegalStateException("join refused", error);
                    }
                });
        for (int i = 0; i < 200 && joined[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        UserSession.setCurrentUser(joined[0]);
        UserSession.clear();
        return joined[0];
    }

    /**
     * A ride made on the backend through the app's services, as the ride screen makes one: both places looked up and
     * stored as points, the ride dispatched (now, or for the UTC date scheduledAt, as FormatUtils builds it) and a ride
     * for now polled until it is finished. The reply is as the server sent it (rideState not set).
     */
    public static Ride ride(String from, String to, String scheduledAt) {
        RoadMapInterface service = RoadMapServiceFactory.getAlternativeService();
        String token = Prefs.getString("access_token", "");
        Point source = await(c -> service.createPoint(new PointRequest(Host.<Prediction[]>await(p -> service.autocomplete(from, "", "", "", p))[0]), c));
        Point destination = await(c -> service.createPoint(new PointRequest(Host.<Prediction[]>await(p -> service.autocomplete(to, "", "", "", p))[0]), c));
        Ride ride = await(c -> service.callRide(new CallRideRequest(source.getId(), destination.getId(), "", scheduledAt), c));
        for (int i = 0; i < 3 && scheduledAt == null; i++) {
            Ride asked = ride;
            ride = Host.<CabStatus>await(c -> service.checkRide(asked.getId(), asked.getIdentifier(), asked.getCompanyId(), token, c))
                    .getResponse().getRide();
        }
        return ride;
    }

    /** Makes one call to the backend and waits for its reply (the app's callbacks run on the main looper). */
    @SuppressWarnings("unchecked")
    public static <T> T await(java.util.function.Consumer<Callback<T>> call) {
        final Object[] reply = new Object[1];
        call.accept(new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                reply[0] = result;
            }

            @Override
            public void failure(RetrofitError error) {
                reply[0] = error;
            }
        });
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (reply[0] instanceof RetrofitError) {
            throw new IllegalStateException("backend refused", (RetrofitError) reply[0]);
        }
        return (T) reply[0];
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
