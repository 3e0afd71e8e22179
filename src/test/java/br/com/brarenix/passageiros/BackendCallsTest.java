package br.com.brarenix.passageiros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.brarenix.passageiros.api.errors.ErrorListResponse;
import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.CallRideRequest;
import br.com.brarenix.passageiros.api.requests.dao.CancelRequest;
import br.com.brarenix.passageiros.api.requests.dao.EditRequest;
import br.com.brarenix.passageiros.api.requests.dao.JoinRequest;
import br.com.brarenix.passageiros.api.requests.dao.PointRequest;
import br.com.brarenix.passageiros.api.requests.interfaces.RoadMapInterface;
import br.com.brarenix.passageiros.dao.CabStatus;
import br.com.brarenix.passageiros.dao.Client;
import br.com.brarenix.passageiros.dao.EstimateValue;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.dao.SuccessResponse;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.dao.mapbox.Directions;
import br.com.brarenix.passageiros.dao.mapbox.Route;
import br.com.brarenix.passageiros.utils.PolylineDecoder;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.preferences.storage.core.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Each call of RoadMapInterface through RoadMapServiceFactory's services, answered by the backend stand-in and read
 * into the app's dao classes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    private RoadMapInterface backend;
    private String token;

    @Before
    public void user() {
        Host.startBackend();
        backend = RoadMapServiceFactory.getAlternativeService();
        Host.signUp("Lia Ramos", "lia" + System.nanoTime() + "@example.com");
        token = PreferenceStore.getString("access_token", "");
    }

    private static <T> RetrofitError refused(Consumer<Callback<T>> call) {
        try {
            Host.await(call);
        } catch (IllegalStateException e) {
            return (RetrofitError) e.getCause();
        }
        throw new AssertionError("not refused");
    }

    private User me() {
        return Host.await(c -> backend.me("912923123", token, c));
    }

    private Prediction place(String query) {
        return Host.<Prediction[]>await(c -> backend.autocomplete(query, "Fortaleza", "CE", "Brasil", c))[0];
    }

    @Test
    public void geocoderMatchesQueryIgnoringCaseAndAccents() {
        Prediction[] found = Host.await(c -> backend.autocomplete("DRAGAO do mar", "Fortaleza", "CE", "Brasil", c));
        assertEquals(1, found.length);
        assertEquals("Rua Dragão do Mar, 81 - Praia de Iracema, Fortaleza - CE", found[0].getFormattedAddress());
        assertEquals(-38.52053, found[0].getLongitude(), 1e-9);
        assertEquals(0, Host.<Prediction[]>await(c -> backend.autocomplete("Recife", "", "", "", c)).length);
    }

    @Test
    public void clientsJoinOnceAreFoundByTokenAndEdited() {
        String email = "caio" + System.nanoTime() + "@example.com";
        User joined = Host.await(c -> backend.join(new JoinRequest("Caio", "Maia", email), c));
        assertEquals("Caio Maia", joined.getName());
        RetrofitError refusal = BackendCallsTest.<User>refused(c -> backend.join(new JoinRequest("Outro", "Caio", email), c));
        assertEquals(422, refusal.getResponse().getStatus());
        assertTrue(((ErrorListResponse) refusal.getBodyAs(ErrorListResponse.class)).getMessage().contains("has already been taken"));

        Integer id = me().getId();
        String changed = "lia.souza" + System.nanoTime() + "@example.com";
        assertEquals("Lia R. Souza", Host.<User>await(c -> backend.edit(id, new EditRequest(new Client("Lia R. Souza", changed, "85 3333")), c)).getName());
        assertEquals(changed, me().getEmail());
        assertEquals(422, BackendCallsTest.<User>refused(c -> backend.edit(id, new EditRequest(new Client("Lia", email, "1")), c)).getResponse().getStatus());
    }

    @Test
    public void pointsAreStoredAndPriceGrowsWithDistance() {
        Point point = Host.await(c -> backend.createPoint(new PointRequest(place("Catedral")), c));
        assertTrue(point.getId() != null && point.getLatitude() == -3.72293);
        int near = Host.<EstimateValue>await(c -> backend.estimatePrice("912923123", 1000, c)).getPrice();
        int far = Host.<EstimateValue>await(c -> backend.estimatePrice("912923123", 9000, c)).getPrice();
        assertTrue(near > 0 && far > near);
    }

    @Test
    public void ridesAreDispatchedMoveOneStatePerPollAndScheduledOnesCancel() {
        Point from = Host.await(c -> backend.createPoint(new PointRequest(place("Iguatemi")), c));
        Point to = Host.await(c -> backend.createPoint(new PointRequest(place("Aeroporto")), c));
        Ride ride = Host.await(c -> backend.callRide(new CallRideRequest(from.getId(), to.getId(), ""), c));
        ride.setRideState();
        assertEquals(RideState.CAB_REQUESTED, ride.getRideState());
        CabStatus.StatusResponse confirmed = poll(ride, RideState.CAB_CONFIRMED);
        CabStatus.StatusResponse aboard = poll(ride, RideState.CLIENT_ABOARD);
        assertEquals(confirmed.getCab().getName(), aboard.getCab().getName());
        assertEquals(from.getLatitude(), aboard.getCab().getLat(), 1e-9); // the cab at the origin
        assertEquals(to.getLongitude(), poll(ride, RideState.FINISHED).getCab().getLng(), 1e-9);
        poll(ride, RideState.FINISHED);

        Ride scheduled = Host.await(c -> backend.callRide(new CallRideRequest(to.getId(), from.getId(), "", "2031-01-02T13:00:00Z"), c));
        scheduled.setRideState();
        assertEquals(RideState.CAB_SCHEDULED, scheduled.getRideState());
        assertNull(Host.<CabStatus>await(c -> backend.checkRide(scheduled.getId(), scheduled.getIdentifier(), 912923123, token, c)).getResponse().getCab());
        assertTrue(me().getScheduledRides().toString().contains(scheduled.toString()));
        Host.<SuccessResponse>await(c -> backend.cancel(new CancelRequest(scheduled.getId()), c));
        assertFalse(me().getScheduledRides().toString().contains(scheduled.toString()));
    }

    private CabStatus.StatusResponse poll(Ride ride, RideState expected) {
        CabStatus.StatusResponse status = Host.<CabStatus>await(c -> backend.checkRide(ride.getId(), ride.getIdentifier(),
                ride.getCompanyId(), token, c)).getResponse();
        status.getRide().setRideState();
        assertEquals(expected, status.getRide().getRideState());
        return status;
    }

    @Test
    public void directionsGiveTheDistanceAndAPolylineOfBothPoints() {
        Directions directions = Host.await(c -> RoadMapServiceFactory.getMapboxService()
                .directions("-38.53025", "-3.72468", "-38.48971", "-3.75453", c));
        Route route = directions.getRoutes().get(0);
        assertEquals(5590, route.getDistance(), 5); // Mercado Central to Shopping Iguatemi in a straight line
        assertEquals(route.getDistance(), route.getLegs().get(0).getDistance(), 1e-6);
        assertTrue(route.getDuration() > 0);
        List<LatLng> path = PolylineDecoder.decodePolyline(route.getGeometry()).getPoints();
        assertEquals(2, path.size());
        assertEquals(-3.72468, path.get(0).getLatitude(), 1e-6);
        assertEquals(-38.48971, path.get(1).getLongitude(), 1e-6);
    }
}
