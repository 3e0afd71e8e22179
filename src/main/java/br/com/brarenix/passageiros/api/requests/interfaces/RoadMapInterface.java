/*
 * Declares the HTTP calls as Retrofit endpoints. Every method returns void and delivers the parsed
 * response or a failure to its Callback asynchronously. Query and path values come from the
 * arguments, and the default Gson converter serializes @Body objects under their @SerializedName
 * names. RoadMapServiceFactory builds this interface for two endpoints, so the host that serves a
 * call depends on which instance it is made on.
 */
package br.com.brarenix.passageiros.api.requests.interfaces;

import br.com.brarenix.passageiros.api.requests.dao.CallRideRequest;
import br.com.brarenix.passageiros.api.requests.dao.CancelRequest;
import br.com.brarenix.passageiros.api.requests.dao.EditRequest;
import br.com.brarenix.passageiros.api.requests.dao.JoinRequest;
import br.com.brarenix.passageiros.api.requests.dao.PointRequest;
import br.com.brarenix.passageiros.dao.CabStatus;
import br.com.brarenix.passageiros.dao.EstimateValue;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.SuccessResponse;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.dao.mapbox.Directions;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RoadMapInterface {

    /**
     * company_id is an Integer here, while me and estimatePrice take it as a String.
     */
    @GET("/cab_request/status")
    void checkRide(@Query("id") Integer id,
                   @Query("identifier") String identifier,
                   @Query("company_id") Integer companyId,
                   @Query("access_token") String accessToken,
                   Callback<CabStatus> callback);

    /**
     * Searches addresses by free text, narrowed by city, state and country, and returns an array
     * of predictions.
     */
    @GET("/geocoder/address")
    void autocomplete(@Query("query") String query,
                      @Query("city") String city,
                      @Query("state") String state,
                      @Query("country") String country,
                      Callback<Prediction[]> callback);

    @POST("/clients/join")
    void join(@Body JoinRequest join, Callback<User> callback);

    @GET("/clients/me")
    void me(@Query("company_id") String companyId, @Query("access_token") String accessToken, Callback<User> callback);

    /**
     * The company_id and access_token travel inside the PointRequest body, while me sends them as
     * query parameters.
     */
    @POST("/clients/create_point")
    void createPoint(@Body PointRequest point, Callback<Point> callback);

    @PUT("/clients/{id}.json")
    void edit(@Path("id") Integer id, @Body EditRequest edit, Callback<User> callback);

    @GET("/companies/{company_id}/ride_price")
    void estimatePrice(@Path("company_id") String companyId,
                       @Query("distance") int distance,
                       Callback<EstimateValue> callback);


    @POST("/clients/dispatch_ride")
    void callRide(@Body CallRideRequest request,
                  Callback<Ride> callback);

    /**
     * Coordinates go longitude first, then latitude, for both origin and destination. The fixed
     * query string asks for the full overview with polyline geometry and carries the access token.
     */
    @GET("/directions/v5/mapbox/driving/{long_orig},{lat_orig};{long_dest},{lat_dest}?overview=full&geometries=polyline&access_token=YOUR_MAPBOX_ACCESS_TOKEN")
    void directions(@Path("long_orig") String longOrig,
                    @Path("lat_orig") String latOrig,
                    @Path("long_dest") String longDest,
                    @Path("lat_dest") String latDest,
                    Callback<Directions> callback);


    @POST("/clients/cancel_ride")
    void cancel(@Body CancelRequest cancel, Callback<SuccessResponse> callback);
}
