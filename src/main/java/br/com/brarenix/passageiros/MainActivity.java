/*
 * Runs the passenger's ride-booking screen: a map with the current position, origin and
 * destination entry with autocomplete and history, a fare sheet, and the ride in progress with the
 * cab drawn on the map. flowState names the current step (the code uses STATE_0 through STATE_9).
 * forwardToState, backwardToState and showStateViews move between steps, and updateViewsForState
 * sets the toolbar, search, panel and driver views from a single state value. The busy flag makes
 * both transition methods ignore requests while a transition or request is under way; a delayed
 * task or a server callback clears it, so a path that sets busy must reach one that clears it.
 * Server calls go through RoadMapServiceFactory with Retrofit callbacks, timed steps go through
 * TimerChain, and mapboxMap stays null until onMapReady.
 */
package br.com.brarenix.passageiros;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.CallRideRequest;
import br.com.brarenix.passageiros.api.requests.dao.CancelRequest;
import br.com.brarenix.passageiros.api.requests.dao.PointRequest;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.custom.CustomAutoCompleteTextView;
import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.custom.OpenSansTextView;
import br.com.brarenix.passageiros.custom.ScrollTextView;
import br.com.brarenix.passageiros.custom.adapters.AutocompleteAdapter;
import br.com.brarenix.passageiros.custom.adapters.SideMenuAdapter;
import br.com.brarenix.passageiros.custom.items.MenuItem;
import br.com.brarenix.passageiros.custom.items.PredictionIcon;
import br.com.brarenix.passageiros.dao.Cab;
import br.com.brarenix.passageiros.dao.EstimateValue;
import br.com.brarenix.passageiros.dao.FlowState;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.SuccessResponse;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.dao.mapbox.Directions;
import br.com.brarenix.passageiros.dao.mapbox.Route;
import br.com.brarenix.passageiros.listeners.AutocompleteListener;
import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.listeners.TransitionListener;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.passageiros.utils.MapUtils;
import br.com.brarenix.passageiros.utils.PolylineDecoder;
import br.com.brarenix.passageiros.utils.RecentPlacesUtils;
import br.com.brarenix.passageiros.utils.TimerChain;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bowyer.app.fabtransitionlayout.BottomSheetLayout;
import com.facebook.FacebookSdk;
import com.github.fabtransitionactivity.SheetLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.pixplicity.easyprefs.library.Prefs;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * onMapReady receives the map once getMapAsync in initMap completes. setupSheetLayout also
 * registers this activity with the sheet layout as the listener for the end of its animation.
 */
public class MainActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, TransitionListener, OnMapReadyCallback {

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.location)
    FloatingActionButton mFab;
    @Bind(R.id.fabtoolbar)
    BottomSheetLayout mFabToolbar;
    @Bind(R.id.overlap)
    RelativeLayout mOverlapView;
    @Bind(R.id.reveal_frame)
    RevealFrameLayout mRevealFrame;
    @Bind(R.id.change_directions)
    MaterialRippleLayout mChangeDirection;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @Bind(R.id.side_menu_placeholder)
    CircleImageView mSideMenuPlaceholder;
    @Bind(R.id.side_menu_email)
    OpenSansTextView mSideMenuEmail;
    @Bind(R.id.side_list)
    ListView mSideList;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    @Bind(R.id.mapview)
    MapView mMapView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.bottom_sheet)
    SheetLayout mSheetLayout;
    @Bind(R.id.image_sheet)
    ImageView mSheetLayoutImage;
    @Bind(R.id.toolbar_divider)
    TextView mToolbarDivider;
    @Bind(R.id.origin_defined)
    LinearLayout mOriginDefined;
    @Bind(R.id.origin_edittext)
    CustomAutoCompleteTextView mOriginEditText;
    @Bind(R.id.destination_defined)
    LinearLayout mDestinationDefined;
    @Bind(R.id.destination_edittext)
    CustomAutoCompleteTextView mDestinationEditText;
    @Bind(R.id.loading)
    CircularProgressBar mLoading;
    @Bind(R.id.origin_search)
    LinearLayout mOriginSearch;
    @Bind(R.id.origin_icon)
    ImageView mOriginIcon;
    @Bind(R.id.origin_address)
    TextView mOriginAddress;
    @Bind(R.id.destination_wrap)
    LinearLayout mDestinationWrap;
    @Bind(R.id.destination_search)
    LinearLayout mDestinationSearch;
    @Bind(R.id.destination_icon)
    ImageView mDestinationIcon;
    @Bind(R.id.destination_address)
    TextView mDestinationAddress;
    @Bind(R.id.schedule_day)
    CustomEditText mScheduleDay;
    @Bind(R.id.schedule_hours)
    CustomEditText mScheduleHours;
    @Bind(R.id.schedule_minutes)
    CustomEditText mScheduleMinutes;
    @Bind(R.id.schedule_month)
    CustomEditText mScheduleMonth;
    @Bind(R.id.destination_icon_wrap)
    MaterialRippleLayout mDestinationIconWrap;
    @Bind(R.id.detailed_driver_image)
    CircleImageView mDetailedDriverImage;
    @Bind(R.id.taxi_fare_top)
    LinearLayout mTaxiFareTop;
    @Bind(R.id.taxi_fare_full)
    LinearLayout mTaxiFareFull;
    @Bind(R.id.detailed_taxi_fare_price)
    TextView mDetailedTaxiFarePrice;
    @Bind(R.id.estimated_fare)
    TextView mEstimatedFare;
    @Bind(R.id.client_name)
    TextView mClientDescription;
    @Bind(R.id.client_recent)
    TextView mClientRecent;
    @Bind(R.id.locating_wrap)
    RelativeLayout mLocatingWrap;
    @Bind(R.id.divider)
    TextView mDivider;
    @Bind(R.id.driver_under_bar)
    TextView mDriverUnderBar;
    @Bind(R.id.vehicle_under_bar)
    TextView mVehicleUnderBar;
    @Bind(R.id.driver_name)
    ScrollTextView mDriverDescription;
    @Bind(R.id.vehicle_name)
    ScrollTextView mVehicleDescription;
    @Bind(R.id.locating_estimated_time)
    TextView mEstimatedTimeTextView;
    @Bind(R.id.driver_image)
    CircleImageView mDriverImage;
    final Handler uiHandler = new Handler();
    final Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            moveMapToLastLocation();
        }
    };
    final Handler handler = new Handler();
    /**
     * When a cab is known, refreshes both the drawn cab-to-origin route and the pickup estimate.
     * It does nothing while cab is null.
     */
    final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (cab != null) {
                requestCabRoute(cab);
                onCabLocated();
            }
        }
    };
    AutocompleteAdapter originHistoryAdapter;
    /**
     * These are the same list objects the adapters display. They are passed with each adapter to
     * RecentPlacesUtils, together with the Prefs key the list is loaded from.
     */
    ArrayList<PredictionIcon> originHistoryItems;
    AutocompleteAdapter destinationHistoryAdapter;
    ArrayList<PredictionIcon> destinationHistoryItems;
    /**
     * startRevealAnimation builds a new animator on each call. The field is null until the first
     * call, so every start() must come after one.
     */
    SupportAnimator revealAnimator;
    /**
     * The latest fix from myLocationListener. It is null before the first fix, and
     * moveMapToLocation ignores a null location.
     */
    Location lastLocation;
    /**
     * drawRoute draws this marker and routePolyline for the cab's approach. clearRouteOverlays
     * removes both, and updateViewsForState calls it in every state except 7 and 8.
     */
    Marker cabMarker;
    Polyline routePolyline;
    /**
     * Built by showAddressSnackbar from the first fix's address. myLocationListener geocodes only
     * while this is null, so the snackbar is not replaced afterwards. showSnackbar and
     * hideSnackbar check it for null.
     */
    Snackbar snackbar;
    /**
     * Coordinates of the chosen places. requestDirections needs both, and changeDirections swaps
     * them.
     */
    LatLng originLatLng;
    LatLng destinationLatLng;
    /**
     * Built once in onCreate and reused by askStreetNumber for both origin and destination.
     */
    MaterialDialog streetNumberDialog;
    /**
     * Kept so that askStreetNumber can remove the previous watcher before adding a new one.
     * Otherwise every prompt would stack another watcher on the same input.
     */
    private TextWatcher numberWatcher;
    /**
     * Holds three items in the order profile, recents, exit. drawableIds, drawableIdsSelected and
     * openSelectedSection all index by these positions.
     */
    ArrayList<MenuItem> menuItems;
    SideMenuAdapter menuAdapter;
    MapboxMap mapboxMap;
    /**
     * Places created on the server. callRide and scheduleRide send their ids, and storeRide
     * attaches them to each stored ride.
     */
    private Point originPoint;
    private Point destinationPoint;
    /**
     * Written in forwardToState and restoreRideInProgress and, after a delay, in
     * prepareStateChange, startRideMonitoring and SetState4Action. The views may already show the
     * next state while this still holds the old one.
     */
    FlowState flowState = FlowState.STATE_0;
    Ride currentRide;
    Cab cab;
    /**
     * -1 means no pickup estimate yet. showCancelDialog and onCabLocated test for it, and
     * delayedStateChange resets it.
     */
    int estimatedMinutes = -1;
    /**
     * Labels shown after "source" and "destination". changeDirections swaps them, and
     * onDirectionsLoaded titles the map markers with them.
     */
    String originText = "";
    String destinationText = "";
    /**
     * False until the first fix after start, or after prepareStateChange. The listener centres the
     * map only on that fix; later fixes only update lastLocation.
     */
    boolean locationHandled = false;
    /**
     * False at start, so the first centring jumps. prepareStateChange sets it to true, so later
     * recentres animate.
     */
    boolean animateRecentre = false;
    /**
     * Route length from onDirectionsLoaded, rounded up. For example, 1234.2 becomes 1235.
     * showClientSheet sends it for the fare estimate, and it is 1 before any route arrives.
     */
    Integer distance = 1;
    Gson gson = new Gson();
    /**
     * While true, forwardToState and backwardToState do nothing. hideLoading, the autocomplete
     * callbacks, checkRideStatus and the delayed steps of each transition clear it.
     */
    boolean busy = false;
    /**
     * Taken from the address snackbar and sent with every autocomplete search. They are empty
     * strings until an address has been found.
     */
    String city = "";
    String state = "";
    String country = "";
    /**
     * Registered by setupSlidingPanel. Every callback has an empty body.
     */
    SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelAnchored(View panel) {
        }

        @Override
        public void onPanelHidden(View panel) {
        }
    };
    /**
     * Slot 0 holds the chosen origin prediction and slot 1 the destination. createPointForOrigin
     * and createPointForDestination send these slots to the server.
     */
    Prediction[] predictions = new Prediction[2];
    /**
     * Indexed by menu position, so both arrays must keep the length and order of menuItems. Exit
     * uses the same icon in both, and sideMenu never selects it.
     */
    int[] drawableIds = new int[] {
            R.drawable.side_profile,
            R.drawable.side_recent,
            R.drawable.side_exit
    };
    int[] drawableIdsSelected = new int[] {
            R.drawable.side_profile_selected,
            R.drawable.side_recent_selected,
            R.drawable.side_exit
    };
    /**
     * The position last tapped in the side menu. openSelectedSection opens the profile for 0 and
     * the recents screen for any other value.
     */
    int selectedMenuIndex = 0;
    /**
     * Set from fromHistory by setOriginText and setDestinationText, which record a place in
     * history only when it is true. Any typing in either field resets it.
     */
    private boolean historyFlag = false;
    /**
     * Registered in onMapReady and again by prepareStateChange. Null fixes are ignored.
     */
    private MapboxMap.OnMyLocationChangeListener myLocationListener = location -> {
        if (location == null) {
            return;
        }
        // lastLocation is updated on every fix, even after the first one has been handled.
        lastLocation = location;
        if (!locationHandled) {
            locationHandled = true;
            moveMapToLocation(location, animateRecentre);
            // The first fix's address is offered as origin by the address snackbar.
            if (snackbar == null) {
                MapUtils.reverseGeocode(this, new LatLng(location.getLatitude(), location.getLongitude()), address -> {
                    if (address != null) {
                        showAddressSnackbar(address);
                        // The snackbar is created on any step but shown only on the opening one.
                        if (flowState.equals(FlowState.STATE_0))
                            showSnackbar();
                    }
                });
            }
        }
    };


    /**
     * Clears the spinner and busy, then expands the fare panel fully so the request can be tried
     * again.
     */
    final void showScheduleError() {
        hideLoading();
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_ride_schedule);
    }


    final void hideLoading() {
        this.mLoading.setVisibility(View.GONE);
        busy = false;
    }

    /**
     * The isShownOrQueued check stops repeated calls from queueing the same snackbar more than
     * once.
     */
    final void showSnackbar() {
        if (snackbar != null && !snackbar.isShownOrQueued())
            snackbar.show();
    }

    final void hideSnackbar() {
        if ((snackbar != null) && (snackbar.isShown()))
            snackbar.dismiss();
    }


    /**
     * Builds a new dialog on each call. With an estimate, the first line uses first_text and the
     * main text shows the minutes in colour: for example, estimatedMinutes 7 puts "7 min." in
     * place of [est]. With -1, first_step_text is used and the main text is hidden.
     */
    private void showCancelDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_cancel, false).build();
        // The dialog cannot be cancelled, so only its three buttons close it.
        dialog.setCancelable(false);
        if (dialog.getCustomView() != null) {
            // OK dismisses the dialog before cancelRide starts, so the dialog is gone while the
            // spinner runs.
            dialog.getCustomView().findViewById(R.id.ok_button).setOnClickListener(v -> {
                dialog.dismiss();
                cancelRide();
            });
            // The cancel button and the X share one listener that only closes the dialog, and the
            // ride continues.
            View.OnClickListener cancelListener = v -> dialog.dismiss();
            dialog.getCustomView().findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
            dialog.getCustomView().findViewById(R.id.cancel_x).setOnClickListener(cancelListener);
            ((TextView) dialog.getCustomView().findViewById(R.id.title)).setText(R.string.cancel_request_dialog_title);
            ((TextView) dialog.getCustomView().findViewById(R.id.pretext)).setText(estimatedMinutes != -1 ? R.string.cancel_request_dialog_first_text : R.string.cancel_request_dialog_first_step_text);
            TextView mainText = (TextView) dialog.getCustomView().findViewById(R.id.main_text);
            String minutes = estimatedMinutes + " min.";
            String formattedMinutes = "<font color='#00adff'>" + minutes + "</font>";
            mainText.setText(Html.fromHtml(getString(R.string.cancel_request_dialog_second_text).replace("[est]", formattedMinutes)), TextView.BufferType.SPANNABLE);
            mainText.setVisibility(estimatedMinutes == -1 ? View.GONE : View.VISIBLE);
            dialog.show();
        }
    }


    /**
     * Cancels currentRide, which storeRide sets; with none (not yet requested, or over) only the
     * screen is reset. Success and failure both clear the ride locally, so the screen returns to
     * STATE_0 even when the server call fails.
     */
    final void cancelRide() {
        // busy stays true until finishCancelledRide, which the no-ride path and both server
        // callbacks all reach.
        busy = true;
        this.mLoading.setVisibility(View.VISIBLE);

        hideKeyboard();

        if (currentRide == null) {
            finishCancelledRide();
            return;
        }

        final CancelRequest request = new CancelRequest(currentRide.getId());

        RoadMapServiceFactory.getAlternativeService().cancel(request, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse o, Response response) {
                finishCancelledRide();
            }

            @Override
            public void failure(RetrofitError error) {
                finishCancelledRide();
            }
        });
    }


    /**
     * removeRide receives currentRide before delayedStateChange sets it to null, so this order
     * must stay. busy is cleared here and again when the STATE_0 views are shown.
     */
    final void finishCancelledRide() {
        UserSession.removeRide(currentRide, 0);
        hideKeyboard();
        busy = false;
        delayedStateChange(FlowState.STATE_0);
    }


    /**
     * Covers all six text inputs, because any of them may hold focus when a transition starts.
     */
    final void hideKeyboard() {
        UiUtils.hideKeyboardAll(this, mOriginEditText, mDestinationEditText,
                mScheduleHours, mScheduleDay, mScheduleMinutes, mScheduleMonth);
    }


    /**
     * Sends the coordinates longitude first, origin before destination, so both LatLngs must be
     * set. Success goes to onDirectionsLoaded. Failure shows the route error, which moves to
     * STATE_3 after 2 s.
     */
    final void requestDirections() {
        RoadMapServiceFactory.getMapboxService().directions(String.valueOf(originLatLng.getLongitude()),
                String.valueOf(originLatLng.getLatitude()),
                String.valueOf(destinationLatLng.getLongitude()),
                String.valueOf(destinationLatLng.getLatitude()), new Callback<Directions>() {
                    @Override
                    public void success(Directions directions, Response response) {
                        onDirectionsLoaded(directions);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onRouteFailed();
                    }
                });
    }


    /**
     * UserCallback stores the returned user in UserSession, where restoreRideInProgress reads it.
     * On failure nothing is restored.
     */
    private void fetchUserProfile() {
        RoadMapServiceFactory.getAlternativeService().me("912923123", Prefs.getString("access_token", ""), new UserCallback(this));
    }


    /**
     * Picks the first of the user's last rides whose state is in progress and stops the loop
     * there. It rebuilds the STATE_7 screen for that ride at once, without the pauses used by
     * startRideMonitoring. A ride with no destination gets no directions request, so no trip route
     * is drawn for it.
     */
    final void restoreRideInProgress() {
        for (Ride ride : UserSession.getCurrentUser().getLastRides()) {
            // A ride the server sent holds only its status until setRideState runs.
            ride.setRideState();
            if (ride.getRideState().isInProgress()) {
                originPoint = ride.getSource();
                destinationPoint = ride.getDestination();

                // The Point's toString is used as the label, both here and for rides loaded back
                // in onActivityResult.
                originText = originPoint.toString();
                originLatLng = new LatLng(originPoint.getLatitude(), originPoint.getLongitude());

                if (destinationPoint != null) {
                    destinationText = destinationPoint.toString();
                    destinationLatLng = new LatLng(destinationPoint.getLatitude(), destinationPoint.getLongitude());
                    requestDirections();
                }

                // The views show STATE_7 before flowState is set to it below.
                updateViewsForState(FlowState.STATE_7);

                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                // The reveal animator must be built before start() is called a few lines below.
                startRevealAnimation();
                mFabToolbar.expandFab();
                mRevealFrame.setVisibility(View.VISIBLE);
                revealAnimator.start();
                flowState = FlowState.STATE_7;

                // Polling starts from here and goes on through scheduleRideCheck until the ride
                // ends.
                checkRideStatus(ride);
                break;
            }
        }
    }


    /**
     * Needs both originPoint and destinationPoint, set by createPointForOrigin and
     * createPointForDestination. On success startRideMonitoring takes over.
     */
    final void callRide() {
        // An immediate ride passes an empty string as the third argument and no time; scheduleRide
        // adds the time.
        final CallRideRequest request = new CallRideRequest(originPoint.getId(), destinationPoint.getId(), "");

            RoadMapServiceFactory.getAlternativeService().callRide(request, new Callback<Ride>() {
                @Override
                public void success(Ride ride, Response response) {
                    startRideMonitoring(ride);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The failure path expands the fare panel again and shows the schedule error.
                    showScheduleError();
                }
            });

    }


    /**
     * Removes only the cab's route and marker drawn by drawRoute. The trip route and markers from
     * onDirectionsLoaded remain.
     */
    final void clearRouteOverlays() {
        if (routePolyline != null)
            routePolyline.remove();
        if (cabMarker != null)
            cabMarker.remove();
    }


    /**
     * lastLocation is read when the timed task runs, not when it is scheduled, so a newer fix is
     * used if one arrives in between.
     */
    final void moveMapToLastLocation() {
        TimerChain.runTimed(new Runnable() {
            @Override
            public void run() {
                moveMapToLocation(lastLocation, true);
            }
        });
    }


    /**
     * Creates the destination point from predictions[1]. It needs both coordinates. Without them,
     * or on a server failure, the route error returns to STATE_3 after 2 s. On success the
     * destination point is stored and directions are requested.
     */
    private void createPointForDestination() {
        if (originLatLng != null && destinationLatLng != null) {
            final PointRequest request = new PointRequest(predictions[1]);

            RoadMapServiceFactory.getAlternativeService().createPoint(request, new Callback<Point>() {
                @Override
                public void success(Point point, Response response) {
                    setDestinationPoint(point);
                }

                @Override
                public void failure(RetrofitError error) {
                    showRouteError();
                }
            });
        }
        else {
            showRouteError();
        }
    }


    /**
     * The error snackbar stays on screen for 2 s before the move. forwardToState still applies its
     * busy and same-state checks when the task runs, so the move to STATE_3 is skipped if busy is
     * set at that moment.
     */
    final void showRouteError() {
        UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_route);
        TimerChain.runAfter(2000L, new Runnable() {
            @Override
            public void run() {
                forwardToState(FlowState.STATE_3);
            }
        });
    }


    /**
     * Same as showRouteError, but it hides the keyboard first and returns to origin entry,
     * STATE_1.
     */
    final void showAddressError() {
        hideKeyboard();
        UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_route);
        TimerChain.runAfter(2000L, new Runnable() {
            @Override
            public void run() {
                forwardToState(FlowState.STATE_1);
            }
        });
    }


    /**
     * nextState is passed on to setOriginPoint, which moves to STATE_3 whatever value it receives.
     * Both a failed server call and a missing originLatLng lead to the address error.
     */
    private void createPointForOrigin(final FlowState nextState) {
        if (originLatLng != null) {
            final PointRequest request = new PointRequest(predictions[0]);

            RoadMapServiceFactory.getAlternativeService().createPoint(request, new Callback<Point>() {
                @Override
                public void success(Point point, Response response) {
                    setOriginPoint(point, nextState);
                }

                @Override
                public void failure(RetrofitError error) {
                    showAddressError();
                }
            });
        } else {
            showAddressError();
        }
    }


    /**
     * Clears the four schedule inputs and starts the fare estimate for the current distance;
     * either reply collapses the panel into view. It then fills the client name, ride count and
     * photo from UserSession.
     */
    private void showClientSheet() {
        mScheduleDay.setText("");
        mScheduleMonth.setText("");
        mScheduleHours.setText("");
        mScheduleMinutes.setText("");


        RoadMapServiceFactory.getAlternativeService().estimatePrice("912923123", distance, new Callback<EstimateValue>() {
            @Override
            public void success(EstimateValue estimateValue, Response response) {
                showEstimate(estimateValue);
            }

            @Override
            public void failure(RetrofitError error) {
                showEstimate(null);
            }
        });


        final int amount = UserSession.getCurrentUser().getLastRides().size();
        // Exactly one past ride picks the singular string, and any other count, including zero,
        // picks the plural. For example, 3 gives the plural string filled with 3.
        final int recentLabel = amount == 1 ? R.string.detailed_taxi_fare_driver_recent : R.string.detailed_taxi_fare_driver_recents;
        final String recentText = getString(recentLabel, amount);
        final String photoUrl = UserSession.getFacebookPictureUrl();

        mClientDescription.setText(UserSession.getCurrentUser().getName());
        mClientRecent.setText(recentText);

        Picasso.with(this)
                .load(photoUrl).placeholder(R.drawable.driver_profile).into(mDetailedDriverImage);
    }


    /**
     * Requires cab to be set. With no car model, the model line is hidden and its under-bar shown
     * in its place. A missing or empty photo URL leaves the image as it was.
     */
    private void showDriverInfo() {
        mDriverDescription.setText(cab.getName());
        mVehicleDescription.setText(cab.getCarModel() != null ? cab.getCarModel() : "");
        mVehicleDescription.setVisibility(cab.getCarModel() != null ? View.VISIBLE : View.GONE);
        mVehicleUnderBar.setVisibility(cab.getCarModel() == null ? View.VISIBLE : View.GONE);
        if (cab.getPhotoUrl() != null && !cab.getPhotoUrl().isEmpty()) {
            Picasso.with(this)
                    .load(cab.getPhotoUrl()).placeholder(R.drawable.locating_center_image).into(mDriverImage);
        }
    }


    /**
     * Runs hideKeyboard 50 ms later instead of now. onResume and onStreetNumberConfirmed call it.
     */
    final void hideKeyboardLater() {
        TimerChain.runAfter(50L, new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        });
    }


    /**
     * Back presses and taps outside do not close this dialog.
     */
    private void createStreetNumberDialog() {
        streetNumberDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_street_number, false).build();
        streetNumberDialog.setCancelable(false);
    }


    /**
     * translationZ exists only from Lollipop on. The sheet gets 100 against 1 for the toolbar and
     * FAB, so the sheet draws above both.
     */
    private void configureFabShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setTranslationZ(1.0f);
            mFab.setTranslationZ(1.0f);
            mSheetLayout.setTranslationZ(100.0f);
        }
    }


    private void configureToolbar() {
        // Zero insets let the toolbar's custom content reach both edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);

        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Closing the drawer by any means clears the menu highlight.
            @Override
            public void onDrawerClosed(View drawerView) {
                resetMenuSelection();
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    private void updateSideMenuProfile() {
        mSideMenuEmail.setText(UserSession.getCurrentUser().getEmail());
        Picasso.with(this)
                .load(UserSession.getFacebookPictureUrl()).placeholder(R.drawable.side_menu_profile_placeholder).into(this.mSideMenuPlaceholder);
    }


    /**
     * The item order must match drawableIds and the index checks in sideMenu and
     * openSelectedSection.
     */
    private void setupSideMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.side_profile, R.drawable.side_profile, false));
        menuItems.add(new MenuItem(R.string.side_recents, R.drawable.side_recent, false));
        menuItems.add(new MenuItem(R.string.side_exit, R.drawable.side_exit, false));

        menuAdapter = new SideMenuAdapter(this, R.layout.side_menu_item, menuItems);

        this.mSideList.setAdapter(menuAdapter);
    }


    /**
     * Highlights the tapped item unless it is the last one, closes the drawer, and after 400 ms
     * hands the position to SheetDrawerAction. For example, position 1 shows side_recent_selected,
     * while position 2 (exit) stays unselected.
     */
    @OnItemClick(R.id.side_list)
    void sideMenu(int position) {
        resetMenuSelection();

        if (position != menuItems.size() - 1) {
            menuItems.get(position).setIconResource(drawableIdsSelected[position]);
            menuItems.get(position).setSelected(true);
        }

        menuAdapter.notifyDataSetChanged();

        mDrawer.closeDrawer(Gravity.START);

        // Stored here for openSelectedSection, which runs later and reads this value.
        selectedMenuIndex = position;

        TimerChain.runAfter(400L, new SheetDrawerAction(this, position));

    }


    /**
     * Restores every item to its plain icon. Index i must exist in drawableIds, which has three
     * entries.
     */
    final void resetMenuSelection() {
        for (int i = 0; i < menuItems.size(); i++) {
            final MenuItem item = menuItems.get(i);
            item.setIconResource(drawableIds[i]);
            item.setSelected(false);
        }
    }


    @OnClick(R.id.lateral_icon_wrap)
    void openLateralMenu() {
        if (!mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.openDrawer(Gravity.START);
        }
    }


    /**
     * Takes the centre of mOverlapView from its left, right, top and bottom edges, and a radius
     * that reaches the farthest corner. For example, a 1080x1920 view at 0,0 gives centre 540,960
     * and radius hypot(540, 960) ≈ 1101. The animator is only built here, with a 400 ms duration.
     */
    final void startRevealAnimation() {
        final int centerX = (mOverlapView.getLeft() + mOverlapView.getRight()) / 2;
        final int centerY = (mOverlapView.getTop() + mOverlapView.getBottom()) / 2;
        final float innerRadius = 0f;
        final float outerRadius = (float) Math.hypot(
                Math.max(centerX, mOverlapView.getWidth() - centerX),
                Math.max(centerY, mOverlapView.getHeight() - centerY));

        revealAnimator = ViewAnimationUtils.createCircularReveal(mOverlapView, centerX, centerY, innerRadius, outerRadius);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(400);
    }


    /**
     * The panel starts hidden. The 1 ms SlideOutDown moves the locating bar out of view at once,
     * and RippleAnimationListener runs when it ends.
     */
    private void setupSlidingPanel() {
        this.mSlidingUpPanelLayout.setPanelSlideListener(panelSlideListener);
        this.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideOutDown)
                .duration(1L)
                .withListener(new RippleAnimationListener(this))
                .playOn(mLocatingWrap);

        // Links the FAB so that expandFab and contractFab on mFabToolbar grow from it.
        this.mFabToolbar.setFab(mFab);
    }


    /**
     * In states 1 and 3 this goes back to STATE_0. In 6 and 8 it asks backwardToState for STATE_7,
     * which opens the cancel dialog. Other states ignore it.
     */
    @OnClick(R.id.origin_icon_wrap)
    void originIconWrap() {
        switch (flowState) {
            case STATE_1:
            case STATE_3:
                backwardToState(FlowState.STATE_0);
                break;
            case STATE_6:
            case STATE_8:
                backwardToState(FlowState.STATE_7);
                break;
            default:
                break;
        }
    }


    /**
     * In states 1 and 3 this returns to STATE_0. In STATE_6, backwardToState(STATE_3) clears the
     * map and reopens destination entry through transitionBack.
     */
    @OnClick({R.id.destination_icon_wrap, R.id.destination_search_icon_wrap})
    void destinationIconWrap() {
        switch (flowState) {
            case STATE_1:
            case STATE_3:
                backwardToState(FlowState.STATE_0);
                break;
            case STATE_6:
                backwardToState(FlowState.STATE_3);
                break;
            default:
                break;
        }
    }


    /**
     * Swaps texts, coordinates and server points together, so the three stay in step. STATE_9
     * shows the STATE_4 views and ends in SetState4Action.
     */
    @OnClick(R.id.change_directions)
    void changeDirections() {

        String tmpText = originText;
        originText = destinationText;
        destinationText = tmpText;

        LatLng tmpCoords = originLatLng;
        originLatLng = destinationLatLng;
        destinationLatLng = tmpCoords;

        Point tmpPoint = originPoint;
        originPoint = destinationPoint;
        destinationPoint = tmpPoint;

        mOriginAddress.setText(getString(R.string.source, ": ", originText));
        mDestinationAddress.setText(getString(R.string.destination, ": ", destinationText));

        forwardToState(FlowState.STATE_9);

    }


    /**
     * Must run before the fields are used, because the history adapters it loads are handed to the
     * text watchers and dropdowns.
     */
    private void setupEditTexts() {
        loadHistoryAdapters();

        // Any touch moves to STATE_1. Returning false lets the field still take the touch and
        // focus.
        this.mOriginEditText.setOnTouchListener((v, event) -> {
            forwardToState(FlowState.STATE_1);
            return false;
        });

        this.mOriginEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String text = mOriginEditText.getText().toString();
                // Blank input is ignored, but returning true still consumes the DONE action.
                if (!FormatUtils.isNotBlankValue(text)) {
                    return true;
                }
                searchOrigin(text);
                return true;
            }
            return false;
        });

        this.mOriginEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                historyFlag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including the emptying done by updateViewsForState.
                // searchFromView skips text of two characters or fewer.
                searchFromView(mOriginEditText, originHistoryAdapter);
            }
        });

        // Touching the destination field sends the flow to origin entry only while no origin is
        // set.
        this.mDestinationEditText.setOnTouchListener((v, event) -> {
            if (originLatLng == null) {
                forwardToState(FlowState.STATE_1);
            }
            return false;
        });

        this.mDestinationEditText.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String text = mDestinationEditText.getText().toString();
                if (!FormatUtils.isNotBlankValue(text)) {
                    return true;
                }
                searchDestination(text);
                return true;
            }
            return false;
        });

        this.mDestinationEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                historyFlag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchFromView(mDestinationEditText, destinationHistoryAdapter);
            }
        });

        this.mOriginEditText.setAdapter(originHistoryAdapter);
        // A threshold of 1 lets the history dropdown open after one typed character.
        this.mOriginEditText.setThreshold(1);
        this.mOriginEditText.setOnItemClickListener((parent, view, position, id) -> {
            PredictionIcon item = originHistoryAdapter.getEntryAt(position);
            // Type 1 is the "clear all" row: it empties the origin history.
            if (item.getType() == 1)
                RecentPlacesUtils.clearRecentPlaces(originHistoryAdapter, originHistoryItems, "originHistoryRecords");
            else
                setOriginFromItem(item, FlowState.STATE_3, true);
        });

        this.mDestinationEditText.setAdapter(destinationHistoryAdapter);
        this.mDestinationEditText.setThreshold(1);
        this.mDestinationEditText.setOnItemClickListener((parent, view, position, id) -> {
            PredictionIcon item = destinationHistoryAdapter.getEntryAt(position);
            if (item.getType() == 1)
                RecentPlacesUtils.clearRecentPlaces(destinationHistoryAdapter, destinationHistoryItems, "destinationHistoryRecords");
            else
                setDestinationFromItem(item, FlowState.STATE_5, true);
        });

        // DONE on the minutes field acts like the express schedule button.
        this.mScheduleMinutes.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                scheduleExpress();
                return true;
            }
            return false;
        });
    }


    /**
     * Missing records default to "[]", which gives empty lists. These keys must match the ones
     * passed to RecentPlacesUtils.addRecentPlace, and the adapters share these same list objects.
     */
    private void loadHistoryAdapters() {
        String originRecords = Prefs.getString("originHistoryRecords", "[]");
        String destinationRecords = Prefs.getString("destinationHistoryRecords", "[]");
        // The anonymous subclass keeps the generic type, so Gson builds ArrayList<PredictionIcon>
        // instead of a list of maps.
        TypeToken<ArrayList<PredictionIcon>> token = new TypeToken<ArrayList<PredictionIcon>>() {
        };
        originHistoryItems = gson.fromJson(originRecords, token.getType());
        destinationHistoryItems = gson.fromJson(destinationRecords, token.getType());

        originHistoryAdapter = new AutocompleteAdapter(this, R.layout.history_layout, originHistoryItems);
        destinationHistoryAdapter = new AutocompleteAdapter(this, R.layout.history_layout, destinationHistoryItems);
    }


    /**
     * Polls again after 10 s, while the ride is still the current one. CabStatusCallback calls
     * this while the ride goes on; a finished or cancelled ride, or a failed check, ends the polling.
     */
    public void scheduleRideCheck(final Ride ride) {
        TimerChain.runAfter(10000L, new Runnable() {
            @Override
            public void run() {
                // The comparison is by identity. A cancel sets currentRide to null and a new
                // storeRide replaces it; either one ends this chain.
                if (ride == currentRide) {
                    checkRideStatus(ride);
                }
            }
        });
    }


    /**
     * Uses only the first route. It clears every map annotation, including the position marker,
     * marks both ends, draws a 5-width line and zooms to the origin at 15.
     */
    public void onDirectionsLoaded(Directions directions) {
        if (directions != null && !directions.getRoutes().isEmpty()) {

            Route route = directions.getRoutes().get(0);
            PolylineOptions options = PolylineDecoder.decodePolyline(route.getGeometry());

            mapboxMap.clear();

            distance = (int) Math.ceil(route.getDistance());

            MapUtils.addTitledMarker(this, mapboxMap, originText, R.drawable.initial_point, originLatLng);
            MapUtils.addTitledMarker(this, mapboxMap, destinationText, R.drawable.final_point, destinationLatLng);

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(ContextCompat.getColor(this, R.color.blue_second));
            polylineOptions.width(5);
            polylineOptions.addAll(options.getPoints());

            mapboxMap.addPolyline(polylineOptions);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(originLatLng, 15);

            mapboxMap.animateCamera(cameraUpdate);

            // busy is cleared first because forwardToState ignores requests while busy is set.
            busy = false;
            // A ride restored at start (STATE_7 or 8) keeps its screen; route entry moves on.
            if (!flowState.equals(FlowState.STATE_7) && !flowState.equals(FlowState.STATE_8))
                forwardToState(FlowState.STATE_5);

        } else {
            showRouteError();
        }
    }


    public void onStreetNumberConfirmed(MaterialDialog dialog) {
        dialog.dismiss();
        hideKeyboardLater();
    }


    /**
     * Request codes 10 and 11 tell onActivityResult which field receives the text.
     */
    void startSpeechRecognition(String prompt, int requestCode) {
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, requestCode);
        startActivityForResult(voiceIntent, requestCode);
    }


    @OnClick(R.id.origin_mic)
    void originMic() {
        mOriginEditText.setHint(R.string.hint_origin);
        startSpeechRecognition(getString(R.string.hint_origin), 10);
    }


    @OnClick(R.id.destination_mic)
    void destinationMic() {
        startSpeechRecognition(getString(R.string.hint_destination), 11);
    }


    /**
     * Handles speech results (10 and 11), returns from the profile and recents screens (101 and
     * 102), and then schedules the snackbar check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10 || requestCode == 11) && resultCode == RESULT_OK) {
            try {

                // The try also covers a null data intent on RESULT_OK.
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                if (results != null && results.size() > 0) {


                    hideKeyboard();

                    if (requestCode == 10) {
                        // setText fires the field's text watcher, which starts an autocomplete
                        // search when the text is longer than two characters.
                        mOriginEditText.setText(results.get(0));
                    } else {
                        mDestinationEditText.setText(results.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 101 || requestCode == 102) {

            // Codes 101 and 102 return from the profile and recents screens. The menu highlight is
            // reset 250 ms later, and the profile header is refreshed. The sheet that opened them
            // shrinks back so the main screen shows again.
            mSheetLayout.contractFab();
            TimerChain.runAfter(250L, new Runnable() {
                @Override
                public void run() {
                    resetMenuSelection();
                    menuAdapter.notifyDataSetChanged();
                }
            });

            updateSideMenuProfile();
            // The home and work places may have changed on the profile.
            originHistoryAdapter.loadSavedAddresses();
            destinationHistoryAdapter.loadSavedAddresses();

            if (data != null) {

                Bundle extras = data.getExtras();

                // A ride is loaded back only when both endpoints are present as JSON Points.
                if (extras != null && extras.containsKey("rideOrigin") && extras.containsKey("rideDestination")) {

                    // A ride is loaded back only from the opening step. Otherwise an ongoing-ride
                    // error is shown.
                    if (flowState.equals(FlowState.STATE_0)) {

                        originPoint = GsonProvider.getGson().fromJson(extras.getString("rideOrigin"), Point.class);
                        originLatLng = new LatLng(originPoint.getLatitude(), originPoint.getLongitude());

                        destinationPoint = GsonProvider.getGson().fromJson(extras.getString("rideDestination"), Point.class);
                        destinationLatLng = new LatLng(destinationPoint.getLatitude(), destinationPoint.getLongitude());

                        originText = originPoint.toString();
                        destinationText = destinationPoint.toString();

                        // The views show STATE_5 while flowState stays STATE_0. onDirectionsLoaded
                        // then calls forwardToState(STATE_5). The server points are already known,
                        // so no createPoint call is made.
                        updateViewsForState(FlowState.STATE_5);
                        requestDirections();
                    } else {
                        UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_ride_on_going);
                    }
                }
            }
        }

        // Runs after every result, including cancelled ones; the snackbar belongs to STATE_0 only.
        TimerChain.runAfter(200L, new Runnable() {
            @Override
            public void run() {
                if (flowState.equals(FlowState.STATE_0))
                    showSnackbar();
            }
        });
    }


    public void onRouteFailed() {
        showRouteError();
    }


    /**
     * Asks for directions from the origin point to the cab, longitude first, and turns the first
     * route's duration into whole minutes. For example, 330 s gives 330/60 = 5.5, cast to 5, plus
     * 1 = 6. On failure or with no route, the text stays as it was. originPoint must be set.
     */
    public void onCabLocated() {

        if (estimatedMinutes == -1)
            mEstimatedTimeTextView.setText(R.string.estimated_time_calculating);


        if (cab != null && cab.getLat() != null && cab.getLng() != null) {

            RoadMapServiceFactory.getMapboxService().directions(String.valueOf(originPoint.getLongitude()),
                    String.valueOf(originPoint.getLatitude()),
                    String.valueOf(cab.getLng()),
                    String.valueOf(cab.getLat()), new Callback<Directions>() {
                        @Override
                        public void success(Directions directions, Response response) {
                            if (directions != null && !directions.getRoutes().isEmpty()) {
                                Route route = directions.getRoutes().get(0);
                                estimatedMinutes = (int) (route.getDuration() / 60) + 1;
                                mEstimatedTimeTextView.setText(formatEstimatedTime(estimatedMinutes));
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }


    /**
     * Index 0 opens ProfileActivity with code 101, and any other index opens RecentActivity with
     * code 102. onActivityResult handles both codes.
     */
    @Override
    public void openSelectedSection() {
        openActivityForResult(this, selectedMenuIndex == 0 ? ProfileActivity.class : RecentActivity.class,
                selectedMenuIndex == 0 ? 101 : 102);

        mDrawer.closeDrawer(Gravity.START);
    }


    /**
     * Handles, in order: an open drawer, an expanded panel, then the flow. Only STATE_0 falls
     * through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            // Back only closes the menu: it neither steps the flow back nor leaves the app.
            mDrawer.closeDrawer(Gravity.START);
            return;
        } else if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

            // busy stays set for the 500 ms of the collapse, so no transition starts while the
            // panel slides.
            this.busy = true;
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            TimerChain.runAfter(500L, new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            });
            return;
        }


        if (!flowState.equals(FlowState.STATE_0)) {
            handleBackNavigation();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * ButterKnife.bind must come before the setup calls that touch bound views, and setupEditTexts
     * builds the history adapters that onActivityResult and the dropdowns use later.
     * fetchUserProfile runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        initMap(savedInstanceState);
        configureToolbar();
        setupSlidingPanel();
        updateSideMenuProfile();
        setupSideMenu();
        setupSheetLayout();
        setupEditTexts();
        configureFabShadow();
        createStreetNumberDialog();
        fetchUserProfile();
    }


    /**
     * MapView needs each activity lifecycle call forwarded to it. onDestroy, onLowMemory, onPause,
     * onResume and onSaveInstanceState do that here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mMapView.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mMapView.onLowMemory();
    }


    /**
     * Stores the map and checks location permissions. With both granted, or when a rationale
     * applies, location is enabled; otherwise both permissions are requested with code 104. The
     * change listener is set in either case. The library's own location view and logo are hidden,
     * because moveMapToLocation draws its own position marker.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        this.mapboxMap.setMyLocationEnabled(true);

        boolean permissionCoarseDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean permissionFineDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!permissionCoarseDenied && !permissionFineDenied || shouldShowPermissionRationale) {
            this.mapboxMap.setMyLocationEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 104);
        }

        this.mapboxMap.setOnMyLocationChangeListener(myLocationListener);

        this.mapboxMap.getMyLocationViewSettings().setEnabled(false);
        this.mapboxMap.getUiSettings().setLogoEnabled(false);
    }


    @Override
    public void onPause() {
        super.onPause();

        mMapView.onPause();
    }


    /**
     * Code 104 is the request made in onMapReady, and location is turned on when it returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 104) {
            mapboxMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideKeyboardLater();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * The account manager is started before MapView's onCreate. getMapAsync calls onMapReady
     * later.
     */
    private void initMap(Bundle savedInstanceState) {
        MapboxAccountManager.start(this, "YOUR_MAPBOX_ACCESS_TOKEN");
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }


    /**
     * In STATE_6, where the FAB shows a car, it confirms the trip and moves to STATE_7. In every
     * other state it recentres on the last fix.
     */
    @OnClick(R.id.location)
    void locationAction() {
        if (!flowState.equals(FlowState.STATE_6)) {
            moveMapToLocation(lastLocation, true);
        } else {
            forwardToState(FlowState.STATE_7);
        }
    }


    public void setupSheetLayout() {
        mSheetLayout.setFab(mSheetLayoutImage);
        mSheetLayout.setFabAnimationEndListener(this);
    }


    /**
     * Collapses the panel and calls callRide 500 ms later. busy is not set on this path.
     */
    @OnClick(R.id.request_taxi)
    void requestTaxi() {
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        TimerChain.runAfter(500L, new Runnable() {
            @Override
            public void run() {
                callRide();
            }
        });
    }


    /**
     * Reached from the button and from DONE on the minutes field.
     */
    @OnClick(R.id.schedule_express)
    void scheduleExpress() {
        hideKeyboard();
        // No schedule fields filled means an immediate ride
        if (mScheduleDay.getText().toString().equals("") && mScheduleMonth.getText().toString().equals("")
                && mScheduleHours.getText().toString().equals("") && mScheduleMinutes.getText().toString().equals("")) {
            requestTaxi();
        } else {
            scheduleRide();
        }
    }


    /**
     * The date is checked before the time, so a bad date reports only the date error. On success
     * the loading indicator is cleared but no ride monitoring starts, and flowState is left
     * unchanged.
     */
    @OnClick(R.id.schedule_taxi_ride)
    void scheduleRide() {
        if (!FormatUtils.isValidDayMonth(mScheduleDay.getText(), mScheduleMonth.getText())) {
            UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_date);
        } else if (!FormatUtils.isValidTime(mScheduleHours.getText(), mScheduleMinutes.getText())) {
            UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_hour);
        } else {
            mLoading.setVisibility(View.VISIBLE);
            busy = true;
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            CallRideRequest request = new CallRideRequest(originPoint.getId(), destinationPoint.getId(), "",
                    FormatUtils.buildUtcDateTime(mScheduleDay.getText(), mScheduleMonth.getText(),
                            mScheduleHours.getText(), mScheduleMinutes.getText()));
            RoadMapServiceFactory.getAlternativeService().callRide(request, new Callback<Ride>() {
                @Override
                public void success(Ride ride, Response response) {
                    hideLoading();
                }

                @Override
                public void failure(RetrofitError error) {
                    showScheduleError();
                }
            });
        }
    }


    @OnClick(R.id.taxi_fare_full)
    void taxiFareFull() {
    }


    /**
     * Searches only from three characters: "Rua" searches and "Ru" does not. The adapter receives
     * the text as it is when the reply arrives, which may differ from the query if typing went on.
     * Failures are ignored.
     */
    private void searchFromView(final CustomAutoCompleteTextView view, final AutocompleteAdapter adapter) {
        if (view.getText().length() > 2) {

            autocompleteSearch(view.getText().toString(), new AutocompleteListener() {

                @Override
                public void onPredictionsReceived(Prediction[] predictions) {
                    adapter.setPredictions(view.getText().toString(), predictions);
                    view.showDropDown();
                }

                @Override
                public void onSearchFailed() {
                }
            });
        }
    }


    /**
     * The label is the street with its number when a street exists, and the prediction's label
     * otherwise. Slot 0 is filled before setOriginText, whose createPointForOrigin reads it.
     */
    void setOriginFromPrediction(Prediction publicPointPrediction, FlowState nextStep, boolean fromHistory) {
        originText = FormatUtils.isNotBlankValue(publicPointPrediction.getStreet()) ? FormatUtils
                .getStreetWithNumber(publicPointPrediction) : publicPointPrediction.getLabel();
        mOriginAddress.setText(getString(R.string.source, ": ", originText));
        predictions[0] = publicPointPrediction;

        setOriginText(predictions[0], originText, nextStep, fromHistory);
    }


    /**
     * Unlike the origin, the label is the street alone, without the number, or the formatted
     * address when there is no street.
     */
    void setDestinationFromPrediction(Prediction publicPointPrediction, FlowState nextStep, boolean fromHistory) {
        destinationText = FormatUtils.isNotBlankValue(publicPointPrediction.getStreet()) ? publicPointPrediction
                .getStreet() :
                publicPointPrediction.getFormattedAddress();
        mDestinationAddress.setText(getString(R.string.destination, ": ", destinationText));
        predictions[1] = publicPointPrediction;

        setDestinationText(predictions[1], destinationText, nextStep, fromHistory);
    }


    /**
     * Uses the formatted address, or formatPrediction when that is blank. fromHistory is passed
     * on, and setOriginText uses it to decide whether to record the place in history.
     */
    private void setOriginFromItem(PredictionIcon origin, FlowState nextStep, boolean fromHistory) {
        String description = origin.getPrediction().getFormattedAddress();

        originText = !FormatUtils.isNotBlankValue(description) ? FormatUtils.formatPrediction
                (origin.getPrediction()) :
                description;
        mOriginAddress.setText(getString(R.string.source, ": ", originText));
        predictions[0] = origin.getPrediction();

        setOriginText(predictions[0], originText, nextStep, fromHistory);
    }


    private void setDestinationFromItem(PredictionIcon destination, FlowState nextStep, boolean
            fromHistory) {
        String description = destination.getPrediction().getFormattedAddress();

        destinationText = !FormatUtils.isNotBlankValue(description) ? FormatUtils.formatPrediction
                (destination.getPrediction()) :
                description;
        mDestinationAddress.setText(getString(R.string.destination, ": ", destinationText));
        predictions[1] = destination.getPrediction();

        setDestinationText(predictions[1], destinationText, nextStep, fromHistory);
    }


    /**
     * Directions run from the cab to the origin. The origin is copied into a local so the drawn
     * route ends where it was when requested, even if originLatLng changes before the reply.
     */
    void requestCabRoute(Cab cab) {
        if (cab != null && originLatLng != null && cab.getLat() != null) {
            final LatLng cabLatLng = new LatLng(cab.getLat(), cab.getLng());
            final LatLng originLatLng = this.originLatLng;

            RoadMapServiceFactory.getMapboxService().directions(String.valueOf(cabLatLng.getLongitude()),
                    String.valueOf(cabLatLng.getLatitude()),
                    String.valueOf(originLatLng.getLongitude()),
                    String.valueOf(originLatLng.getLatitude()), new Callback<Directions>() {
                        @Override
                        public void success(Directions directions, Response response) {
                            if (directions != null && directions.getRoutes() != null) {
                                drawRoute(directions.getRoutes(), cabLatLng, originLatLng);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }


    /**
     * For example, price 12000 gives an upper bound of 12000/1000 + 5 = 17.0, so low is ceil(12.0)
     * = 12 and high is 17. Price 0 gives 5.0, low 0 and high 5. A failed estimate shows
     * "unavailable" in both places.
     */
    void showEstimate(EstimateValue estimateValue) {
        if (estimateValue == null) {
            mDetailedTaxiFarePrice.setText(R.string.unavailable);
            mEstimatedFare.setText(R.string.unavailable);
        } else {
            // Fare range: upper bound is price / 1000 + 5, lower bound is 5 less (not below zero)
            double upperFare = ((estimateValue.getPrice() / 1000.0) + 5.0);
            int lowFare = (int) Math.ceil((upperFare < 5.0 ? 0.0 : upperFare - 5.0));
            int highFare = (int) Math.ceil(upperFare);
            String fareRange = getString(R.string.estimate_price, lowFare, highFare);

            mDetailedTaxiFarePrice.setText(fareRange);
            mEstimatedFare.setText(fareRange);
        }
        // The panel is collapsed in both cases, so the fare shows even when the estimate fails.
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }


    /**
     * Same path as showStateViews, started through TimerChain.runTimed, once the ride layer has
     * shrunk back into the FAB and the ride and its pickup estimate are dropped.
     */
    void delayedStateChange(final FlowState nextState) {
        mRevealFrame.setVisibility(View.GONE);
        mFabToolbar.contractFab();
        estimatedMinutes = -1;
        currentRide = null;
        TimerChain.runTimed(new Runnable() {

            @Override
            public void run() {
                showStateViews(nextState);
            }
        });
    }


    /**
     * Clears every map annotation and resets the first-fix handling, so the next fix recentres
     * with animation, then hides the panel. After 500 ms flowState becomes nextState and the
     * listener runs, so the listener reads the new flowState.
     */
    private void prepareStateChange(final FlowState nextState, final DropDownListener dropDownListener) {

        this.mapboxMap.clear();
        locationHandled = false;
        animateRecentre = true;
        mapboxMap.setOnMyLocationChangeListener(myLocationListener);
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        TimerChain.runAfter(500L, new Runnable() {

            @Override
            public void run() {
                flowState = nextState;
                dropDownListener.onDropDown();
            }
        });
    }


    /**
     * Storing the point comes before directions are requested. A successful route then moves on to
     * STATE_5 in onDirectionsLoaded.
     */
    void setDestinationPoint(Point point) {
        this.destinationPoint = point;
        requestDirections();
    }


    /**
     * busy is cleared before forwardToState, which would otherwise ignore the move. The
     * destination field then takes focus with its dropdown open.
     */
    void setOriginPoint(Point point, FlowState flowStateAfterDone) {
        this.originPoint = point;
        this.busy = false;
        forwardToState(FlowState.STATE_3);
        hideKeyboard();
        mDestinationEditText.focusAndShowDropDown(this);
    }


    /**
     * Does nothing before the map is ready or without a fix. Clears the map, marks the position
     * and zooms to 15; it animates when animate is true and jumps otherwise.
     */
    private void moveMapToLocation(Location location, boolean animate) {
        if (this.mapboxMap != null && location != null) {
            mapboxMap.clear();

            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);

            MapUtils.addTitledMarker(this, mapboxMap, getString(R.string.me), R.drawable.initial_point, latLng);

            if (animate) {
                mapboxMap.animateCamera(cameraUpdate);
            } else {
                mapboxMap.moveCamera(cameraUpdate);
            }
        }
    }


    /**
     * Ignores a request for the current state and any request while busy. STATE_1, 2, 3, 6 and 8
     * set flowState at once, while STATE_4, 5, 7 and 9 do not set it here, so for a while the
     * views change but flowState keeps the old step. busy is released by a timer for 1 and 2, by
     * ClearBusyAction for 3, and at once for 6 and 8.
     */
    void forwardToState(FlowState step) {
        if (flowState != step && !busy) {
            busy = true;
            switch (step) {
                // After 500 ms this releases busy and opens the origin dropdown.
                case STATE_1:
                    updateViewsForState(step);
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new Runnable() {
                        @Override
                        public void run() {
                            busy = false;
                            mOriginEditText.focusAndShowDropDown(MainActivity.this);
                        }
                    });
                    flowState = step;
                    break;
                // Releasing busy is left to ClearBusyAction, which runs 500 ms later.
                case STATE_3:
                    updateViewsForState(step);
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new ClearBusyAction(this));
                    flowState = step;
                    break;
                case STATE_6:
                    updateViewsForState(step);
                    // showClientSheet starts the fare request, whose reply brings the panel up.
                    showClientSheet();
                    busy = false;
                    flowState = step;
                    break;
                case STATE_8:
                    updateViewsForState(step);
                    showDriverInfo();
                    busy = false;
                    flowState = step;
                    break;
                case STATE_2:
                    updateViewsForState(step);
                    this.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new Runnable() {
                        @Override
                        public void run() {
                            busy = false;
                        }
                    });
                    flowState = step;
                    break;
                case STATE_4:
                    updateViewsForState(step);
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new SearchDestinationAction(this));
                    break;
                case STATE_5:
                    updateViewsForState(step);
                    // The 3 s pause keeps the trip route on screen before ShowState6Action runs.
                    TimerChain.runAfter(3000L, new ShowState6Action(this));
                    hideKeyboard();
                    break;
                case STATE_7:
                    updateViewsForState(step);
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new FabAnimationAction(this));
                    break;
                case STATE_9:
                    // STATE_9 reuses the STATE_4 views.
                    updateViewsForState(FlowState.STATE_4);
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    TimerChain.runAfter(500L, new SetState4Action(this));
                    break;
                default:
                    break;
            }

            Log.i("FORWARD", step.toString());
            Log.i("=====", "=====");
        }
    }


    /**
     * States 1, 3 and 5 all return to STATE_3 through transitionBack after clearing the map.
     * States 6 and 7 ask for confirmation first, and 0 and 2 show STATE_0. transitionBack and
     * showStateViews release busy on their delayed step; the dialog case releases it at once.
     */
    void backwardToState(FlowState step) {
        if (flowState != step && !busy) {

            busy = true;

            switch (step) {
                case STATE_1:
                case STATE_3:
                case STATE_5:
                    mapboxMap.clear();
                    transitionBack(FlowState.STATE_3);
                    break;
                case STATE_6:
                case STATE_7:
                    showCancelDialog();
                    busy = false;
                    break;
                case STATE_2:
                case STATE_0:
                    showStateViews(FlowState.STATE_0);
                    break;
                default:
                    // Nothing to show, so nothing would clear busy later.
                    busy = false;
                    break;
            }

            Log.i("BACKWARD", step.toString());
            Log.i("=====", "=====");
        }
    }


    /**
     * Builds an indefinite snackbar from the geocoded address and keeps the address's locality,
     * admin area and country for later searches. OK searches that address as the origin, edit
     * opens STATE_1 with the address filled in, and cancel hides the snackbar.
     */
    private void showAddressSnackbar(Address address) {
        snackbar = Snackbar.make(mCoordinatorLayout, R.string.empty, Snackbar.LENGTH_INDEFINITE);

        View layout = snackbar.getView();

        final String approximateAddress = FormatUtils.formatAddress(address);

        city = address.getLocality();
        state = address.getAdminArea();
        country = address.getCountryName();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and added to the snackbar's own layout, which is a ViewGroup,
        // at the end of this method.
        View snackView = inflater.inflate(R.layout.snack_custom, null);

        ((TextView) snackView.findViewById(R.id.snackbar_address)).setText(approximateAddress);

        snackView.findViewById(R.id.snack_ok).setOnClickListener(new View
                .OnClickListener() {

            @Override
            public void onClick(View v) {
                searchOrigin(approximateAddress);
            }
        });

        snackView.findViewById(R.id.snack_edit).setOnClickListener(new
                View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // updateViewsForState empties the field, so the text goes in after the move.
                forwardToState(FlowState.STATE_1);
                mOriginEditText.setText(approximateAddress);
            }
        });

        snackView.findViewById(R.id.snack_cancel).setOnClickListener(new
                View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSnackbar();
            }
        });

        ((ViewGroup) layout).addView(snackView);
    }


    /**
     * Hands the current state and a listener bound to this activity to FlowState.stepBackward,
     * which decides which step follows.
     */
    void handleBackNavigation() {
        flowState.stepBackward(flowState, new FlowStateBackwardListener(this));
    }


    /**
     * After prepareStateChange's 500 ms, redraws the views for the new flowState, releases busy
     * and reopens the destination dropdown.
     */
    final void transitionBack(FlowState nextStep) {
        prepareStateChange(nextStep, new DropDownListener() {

            @Override
            public void onDropDown() {
                updateViewsForState(flowState);
                busy = false;
                mDestinationEditText.focusAndShowDropDown(MainActivity.this);
            }
        });
    }


    /**
     * The steps run in the order given, with the long values between them as pauses.
     * revealAnimator exists only after the second step, so start() must stay after it. flowState
     * becomes STATE_7 only near the end. The final step polls the ride that storeRide set as
     * currentRide in the first step, unless it was cancelled since.
     */
    void startRideMonitoring(final Ride ride) {
        // The state and endpoints are set here once, and storeRide sets them again in the first
        // step. Counted from the first step, flowState becomes STATE_7 after 2500 + 700 + 300 +
        // 1000 = 4500 ms, and the first poll follows 1000 ms later, at 5500 ms.
        ride.setRideState();
        ride.setSource(originPoint);
        ride.setDestination(destinationPoint);
        TimerChain.runSequence(new Runnable() {

            @Override
            public void run() {
                storeRide(ride);
                updateViewsForState(FlowState.STATE_7);
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }, 2500L, new Runnable() {

            @Override
            public void run() {
                startRevealAnimation();
            }
        }, 700L, new Runnable() {

            @Override
            public void run() {
                mFabToolbar.expandFab();
            }
        }, 300L, new Runnable() {

            @Override
            public void run() {
                mRevealFrame.setVisibility(View.VISIBLE);
                revealAnimator.start();
            }
        }, 1000L, new Runnable() {

            @Override
            public void run() {
                flowState = FlowState.STATE_7;
                busy = false;
            }
        }, 1000L, new Runnable() {

            @Override
            public void run() {
                if (ride == currentRide) {
                    checkRideStatus(ride);
                }
            }
        });
    }


    /**
     * Uses the first prediction. No predictions or a failed search bring the address error and a
     * return to STATE_1.
     */
    private void searchOrigin(String text) {
        originText = text;
        autocompleteSearch(text, new AutocompleteListener() {

            @Override
            public void onPredictionsReceived(Prediction[] predictions) {
                if (predictions.length > 0) {
                    setOriginFromPrediction(predictions[0], FlowState.STATE_3, false);
                } else {
                    showAddressError();
                }
            }

            @Override
            public void onSearchFailed() {
                showAddressError();
            }
        });
    }


    /**
     * Mirrors searchOrigin for the destination, with the route error and a return to STATE_3 on
     * failure.
     */
    void searchDestination(String text) {
        destinationText = text;
        autocompleteSearch(text, new AutocompleteListener() {

            @Override
            public void onPredictionsReceived(Prediction[] predictions) {
                if (predictions.length > 0) {
                    setDestinationFromPrediction(predictions[0], FlowState.STATE_5, false);
                } else {
                    showRouteError();
                }
            }

            @Override
            public void onSearchFailed() {
                showRouteError();
            }
        });
    }


    /**
     * Any reply clears busy, and a null array counts as a failure. The search uses city, state and
     * country from the snackbar, which are empty strings before an address is known.
     */
    private void autocompleteSearch(String query, final AutocompleteListener autocompleteListener) {
        RoadMapServiceFactory.getAlternativeService().autocomplete(query, city, state, country, new Callback<Prediction[]>() {
            @Override
            public void success(Prediction[] predictions, Response response) {
                busy = false;
                if (predictions != null) {
                    autocompleteListener.onPredictionsReceived(predictions);
                } else {
                    autocompleteListener.onSearchFailed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                busy = false;
                autocompleteListener.onSearchFailed();
            }
        });
    }


    /**
     * The earlier cab overlays are removed first, so only one route and one marker show. The
     * marker faces the route's second point, or the origin when the line has fewer than two
     * points.
     */
    void drawRoute(List<Route> routes, LatLng cabLatLng, LatLng originLatLng) {
        if (!routes.isEmpty()) {
            PolylineOptions options = PolylineDecoder.decodePolyline(routes.get(0).getGeometry());

            clearRouteOverlays();

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(ContextCompat.getColor(this, R.color.dark_green));
            polylineOptions.width(5);
            polylineOptions.addAll(options.getPoints());

            LatLng nextPoint = options.getPoints().size() > 1 ? options.getPoints().get(1) : originLatLng;
            this.routePolyline = this.mapboxMap.addPolyline(polylineOptions);
            float rotation = MapUtils.bearing(cabLatLng, nextPoint);
            this.cabMarker = MapUtils.addRotatedMarker(this, mapboxMap, R.drawable.taxicab, cabLatLng, rotation);
        }
    }


    /**
     * Builds the label, a colon, the number and the unit. For example, 1 takes the singular unit
     * and 6 the plural.
     */
    String formatEstimatedTime(int minutes) {
        return new StringBuilder().append(getString(R.string.locating_estimated_time)).append(": ").append(minutes).append(" ").append(minutes == 1 ? getString(R.string.locating_minute) : getString(R.string.locating_minutes)).toString();
    }


    /**
     * A null prediction clears originLatLng, which makes createPointForOrigin show the address
     * error. A prediction that has a street but no number opens the number prompt. That prompt
     * calls back here with the number set, so the second pass goes through.
     */
    void setOriginText(Prediction prediction, String source, FlowState nextState, boolean fromHistory) {
        this.historyFlag = fromHistory;

        if (prediction != null) {

            originText = source;

            mOriginAddress.setText(getString(R.string.source, ": ", originText));

            String number = prediction.getNumber();
            boolean lacksStreet = FormatUtils.lacksStreet(prediction);

            // Goes ahead when the prediction has no street or already has a number. A street
            // without a number opens the prompt instead.
            if (lacksStreet || (number != null && !number.isEmpty())) {
                originLatLng = new LatLng(prediction.getLatitude(), prediction.getLongitude());

                if (historyFlag)
                    RecentPlacesUtils.addRecentPlace(prediction, originHistoryAdapter, originHistoryItems, "originHistoryRecords");

                createPointForOrigin(nextState);
            } else {
                askStreetNumber(prediction, source, nextState, fromHistory, true);
            }
        } else {
            originLatLng = null;
            createPointForOrigin(nextState);
        }
    }


    /**
     * Mirror of setOriginText for the destination. A null prediction leads to the route error
     * through createPointForDestination.
     */
    final void setDestinationText(Prediction prediction, String destination, FlowState nextState, boolean fromHistory) {
        this.historyFlag = fromHistory;

        if (prediction != null) {

            destinationText = destination;

            mDestinationAddress.setText(getString(R.string.destination, ": ", destinationText));

            String number = prediction.getNumber();
            boolean lacksStreet = FormatUtils.lacksStreet(prediction);

            if (lacksStreet || (number != null && !number.isEmpty())) {
                destinationLatLng = new LatLng(prediction.getLatitude(), prediction.getLongitude());

                if (historyFlag)
                    RecentPlacesUtils.addRecentPlace(prediction, destinationHistoryAdapter, destinationHistoryItems, "destinationHistoryRecords");

                createPointForDestination();
            } else {
                askStreetNumber(prediction, destination, nextState, fromHistory, false);
            }

        } else {
            destinationLatLng = null;
            createPointForDestination();
        }
    }


    /**
     * Reuses the shared dialog each time. It sets a new OK listener for this prediction and field,
     * and swaps the number watcher so that only one keeps OK's enabled state in step with the
     * input. OK starts enabled only if the input already holds text, which can be left over from
     * an earlier prompt.
     */
    private void askStreetNumber(final Prediction prediction, final String source, final FlowState nextState,
            final boolean fromHistory, final boolean isOrigin) {
        if (streetNumberDialog.getCustomView() != null) {
            final CustomEditText numberInput = (CustomEditText) streetNumberDialog.getCustomView().findViewById(R.id.number);
            final MaterialRippleLayout okButton = (MaterialRippleLayout) streetNumberDialog.getCustomView()
                    .findViewById(R.id.ok_button);
            okButton.setOnClickListener(new PredictionClickListener(this, okButton, prediction, numberInput, isOrigin,
                    nextState, fromHistory));
            numberInput.removeTextChangedListener(numberWatcher);
            numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    okButton.setEnabled(numberInput.getText().length() > 0);
                }
            };
            numberInput.addTextChangedListener(numberWatcher);
            ((TextView) streetNumberDialog.getCustomView().findViewById(R.id.title)).setText(R.string.info);
            ((TextView) streetNumberDialog.getCustomView().findViewById(R.id.main_text)).setText(R.string.error_no_number);
            okButton.setEnabled(numberInput.getText().length() > 0);
            streetNumberDialog.show();
        }
    }


    /**
     * Stores the ride and clears busy before polling. CabStatusCallback handles the reply: a
     * confirmed cab moves to STATE_8 and redraws the cab route, a finished ride ends the flow, a
     * cancelled ride or a failed check stops the polling, and the other states schedule the next
     * check.
     */
    private void checkRideStatus(final Ride ride) {
        storeRide(ride);

        // busy is cleared before the request goes out, so transitions are not blocked while the
        // ride is polled.
        busy = false;

        RoadMapServiceFactory.getAlternativeService().checkRide(ride.getId(), ride.getIdentifier(), ride.getCompanyId(), Prefs.getString("access_token", ""), new CabStatusCallback(this, ride));
    }


    /**
     * Overwrites the ride's state and endpoints with the current server points on every store,
     * then makes it currentRide.
     */
    void storeRide(Ride ride) {
        ride.setRideState();
        ride.setSource(originPoint);
        ride.setDestination(destinationPoint);
        currentRide = ride;
    }


    /**
     * Stores the ride and polls it at once. checkRideStatus stores it again before its request.
     */
    void prepareRide(Ride ride) {
        storeRide(ride);
        checkRideStatus(ride);
    }


    /**
     * When the delayed step runs, flowState already equals state, so the views drawn match it.
     */
    private void showStateViews(FlowState state) {
        prepareStateChange(state, new DropDownListener() {
            @Override
            public void onDropDown() {
                updateViewsForState(flowState);
                busy = false;
            }
        });
    }


    /**
     * Sets each listed view from current alone, so two calls with the same state give the same
     * screen. Both edit fields are emptied, which fires their text watchers. For example, STATE_3
     * shows the origin as defined, the destination search box and the divider, and hides the
     * spinner.
     */
    final void updateViewsForState(FlowState current) {
        boolean state0 = current.equals(FlowState.STATE_0);
        boolean state1 = current.equals(FlowState.STATE_1);
        boolean state2 = current.equals(FlowState.STATE_2);
        boolean state3 = current.equals(FlowState.STATE_3);
        boolean state4 = current.equals(FlowState.STATE_4);
        boolean state5 = current.equals(FlowState.STATE_5);
        boolean state6 = current.equals(FlowState.STATE_6);
        boolean state7 = current.equals(FlowState.STATE_7);
        boolean state8 = current.equals(FlowState.STATE_8);
        boolean state9 = current.equals(FlowState.STATE_9);


        this.mOriginSearch.setVisibility(state0 ? View.VISIBLE : View.GONE);
        this.mOriginDefined.setVisibility(state0 ? View.GONE : View.VISIBLE);
        this.mOriginIcon.setVisibility(View.VISIBLE);
        this.mOriginIcon.setImageResource(state7 || state8 ? R.drawable.ic_white_cancel : R.drawable
                .ic_left_arrow);
        this.mOriginAddress.setText(getString(R.string.source, ": ", originText));
        this.mOriginEditText.setText("");

        this.mToolbarDivider.setVisibility(state0 || state1 || state2 ? View.GONE : View.VISIBLE);


        this.mDestinationWrap.setVisibility(state0 || state1 || state2 ? View.GONE : View.VISIBLE);
        this.mDestinationDefined.setVisibility(state0 || state1 || state2 || state3 ? View.GONE : View
                .VISIBLE);
        this.mDestinationSearch.setVisibility(state3 ? View.VISIBLE : View.GONE);
        this.mDestinationIconWrap.setVisibility(state7 || state8 ? View.INVISIBLE : View.VISIBLE);
        this.mDestinationIcon.setImageResource(R.drawable.ic_white_cancel);
        this.mDestinationAddress.setText(getString(R.string.destination, ": ", destinationText));
        this.mDestinationEditText.setText("");

        // The spinner shows in states 1, 2, 4, 5, 7 and 9.
        this.mLoading.setVisibility(state0 || state3 || state6 || state8 ? View.GONE : View.VISIBLE);

        this.mChangeDirection.setVisibility(state6 ? View.VISIBLE : View.GONE);

        boolean showsCar = state6 || state7 || state8;

        // States 6 to 8 show the car on the FAB, matching locationAction, which in STATE_6 moves
        // the flow on.
        UiUtils.styleFab(this, this.mFab, showsCar ? R.color.blue_second : R.color.blue_third, showsCar ? R.drawable.car : R.drawable.location);

        this.mDriverDescription.setVisibility(state8 ? View.VISIBLE : View.GONE);
        this.mVehicleDescription.setVisibility(state8 ? View.VISIBLE : View.GONE);
        this.mDivider.setVisibility(state8 ? View.INVISIBLE : View.VISIBLE);
        this.mDriverUnderBar.setVisibility(state8 ? View.GONE : View.VISIBLE);
        this.mVehicleUnderBar.setVisibility(state8 ? View.GONE : View.VISIBLE);
        this.mEstimatedTimeTextView.setText(R.string.locating_title);
        this.mDriverImage.setImageResource(R.drawable.locating_center_image);

        if (!state7 && !state8)
            clearRouteOverlays();

        if (state0)
            showSnackbar();
        else
            hideSnackbar();
    }
}
