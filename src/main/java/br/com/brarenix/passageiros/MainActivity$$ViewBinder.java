/*
 * Connects the fields and click handlers of MainActivity, or a subclass of it, to the views of its
 * layout. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and stores it on the target. Where a view also has a handler, bind attaches one listener that
 * forwards the click to the matching MainActivity method. unbind sets the stored fields back to
 * null. bind must run before any MainActivity code reads these fields, and a required lookup stops
 * binding with an error that quotes the field or method text when the view is absent.
 */
package br.com.brarenix.passageiros;

import android.view.View;
import android.widget.AdapterView;

import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The target's fields are written directly, so every field named here must stay visible to this
 * package in MainActivity. T lets the same binder serve subclasses of MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    
    /**
     * Each view is looked up, cast and stored on its own, and no lookup depends on another. If one
     * lookup fails, the fields assigned before it keep their views and the fields after it are not
     * assigned. source is the object the Finder searches, and it is passed unchanged to every
     * lookup.
     */
    @Override public void bind(Finder finder, final T target, Object source) {
        // Reused for each view that gets a listener, whether or not it is also stored in a field.
        View view;
        // The id and text are passed again to castView, which uses them only to name the field
        // when the view found is not of the field's type.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        
        // setupSheetLayout later pairs mSheetLayout with mSheetLayoutImage and makes the image the
        // sheet's button.
        target.mSheetLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_sheet, "field 'mSheetLayout'"), R.id.bottom_sheet, "field 'mSheetLayout'");
        target.mSheetLayoutImage = finder.castView(finder.findRequiredView(source, R.id.image_sheet, "field 'mSheetLayoutImage'"), R.id.image_sheet, "field 'mSheetLayoutImage'");
        target.mSideMenuPlaceholder = finder.castView(finder.findRequiredView(source, R.id.side_menu_placeholder, "field 'mSideMenuPlaceholder'"), R.id.side_menu_placeholder, "field 'mSideMenuPlaceholder'");
        target.mSideMenuEmail = finder.castView(finder.findRequiredView(source, R.id.side_menu_email, "field 'mSideMenuEmail'"), R.id.side_menu_email, "field 'mSideMenuEmail'");
        
        // One lookup serves both the field and the item handler, so the text names both uses. The
        // same View is then cast once for the field and again for the listener.
        view = finder.findRequiredView(source, R.id.side_list, "field 'mSideList' and method 'sideMenu'");
        target.mSideList = finder.castView(view, R.id.side_list, "field 'mSideList'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                // Only the row position reaches sideMenu, and the clicked row's view and id are
                // dropped. MainActivity therefore indexes its own menu list by position, so that
                // list's order must match the rows.
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    target.sideMenu(position);
                }
            }
        );
        
        // MainActivity drives the panel only through setPanelState, and nothing here listens to
        // it.
        target.mSlidingUpPanelLayout = finder.castView(finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'"), R.id.sliding_layout, "field 'mSlidingUpPanelLayout'");
        
        target.mDetailedDriverImage = finder.castView(finder.findRequiredView(source, R.id.detailed_driver_image, "field 'mDetailedDriverImage'"), R.id.detailed_driver_image, "field 'mDetailedDriverImage'");
        target.mClientDescription = finder.castView(finder.findRequiredView(source, R.id.client_name, "field 'mClientDescription'"), R.id.client_name, "field 'mClientDescription'");
        target.mClientRecent = finder.castView(finder.findRequiredView(source, R.id.client_recent, "field 'mClientRecent'"), R.id.client_recent, "field 'mClientRecent'");
        target.mDetailedTaxiFarePrice = finder.castView(finder.findRequiredView(source, R.id.detailed_taxi_fare_price, "field 'mDetailedTaxiFarePrice'"), R.id.detailed_taxi_fare_price, "field 'mDetailedTaxiFarePrice'");
        target.mScheduleDay = finder.castView(finder.findRequiredView(source, R.id.schedule_day, "field 'mScheduleDay'"), R.id.schedule_day, "field 'mScheduleDay'");
        target.mScheduleMonth = finder.castView(finder.findRequiredView(source, R.id.schedule_month, "field 'mScheduleMonth'"), R.id.schedule_month, "field 'mScheduleMonth'");
        target.mScheduleHours = finder.castView(finder.findRequiredView(source, R.id.schedule_hours, "field 'mScheduleHours'"), R.id.schedule_hours, "field 'mScheduleHours'");
        target.mScheduleMinutes = finder.castView(finder.findRequiredView(source, R.id.schedule_minutes, "field 'mScheduleMinutes'"), R.id.schedule_minutes, "field 'mScheduleMinutes'");
        target.mLoading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'");
        target.mOriginDefined = finder.castView(finder.findRequiredView(source, R.id.origin_defined, "field 'mOriginDefined'"), R.id.origin_defined, "field 'mOriginDefined'");
        target.mOriginEditText = finder.castView(finder.findRequiredView(source, R.id.origin_edittext, "field 'mOriginEditText'"), R.id.origin_edittext, "field 'mOriginEditText'");
        target.mOriginSearch = finder.castView(finder.findRequiredView(source, R.id.origin_search, "field 'mOriginSearch'"), R.id.origin_search, "field 'mOriginSearch'");
        target.mOriginIcon = finder.castView(finder.findRequiredView(source, R.id.origin_icon, "field 'mOriginIcon'"), R.id.origin_icon, "field 'mOriginIcon'");
        target.mOriginAddress = finder.castView(finder.findRequiredView(source, R.id.origin_address, "field 'mOriginAddress'"), R.id.origin_address, "field 'mOriginAddress'");
        target.mToolbarDivider = finder.castView(finder.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'"), R.id.toolbar_divider, "field 'mToolbarDivider'");
        target.mDestinationWrap = finder.castView(finder.findRequiredView(source, R.id.destination_wrap, "field 'mDestinationWrap'"), R.id.destination_wrap, "field 'mDestinationWrap'");
        target.mDestinationDefined = finder.castView(finder.findRequiredView(source, R.id.destination_defined, "field 'mDestinationDefined'"), R.id.destination_defined, "field 'mDestinationDefined'");
        target.mDestinationEditText = finder.castView(finder.findRequiredView(source, R.id.destination_edittext, "field 'mDestinationEditText'"), R.id.destination_edittext, "field 'mDestinationEditText'");
        target.mDestinationSearch = finder.castView(finder.findRequiredView(source, R.id.destination_search, "field 'mDestinationSearch'"), R.id.destination_search, "field 'mDestinationSearch'");
        
        // destinationIconWrap is reached from this view and from destination_search_icon_wrap at
        // the end, so two views share one handler and its switch on the flow state.
        view = finder.findRequiredView(source, R.id.destination_icon_wrap, "field 'mDestinationIconWrap' and method 'destinationIconWrap'");
        target.mDestinationIconWrap = finder.castView(view, R.id.destination_icon_wrap, "field 'mDestinationIconWrap'");
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been handled. All its instances share that check, so two such buttons tapped
        // together produce one call.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.destinationIconWrap();
                }
            }
        );
        target.mDestinationIcon = finder.castView(finder.findRequiredView(source, R.id.destination_icon, "field 'mDestinationIcon'"), R.id.destination_icon, "field 'mDestinationIcon'");
        target.mDestinationAddress = finder.castView(finder.findRequiredView(source, R.id.destination_address, "field 'mDestinationAddress'"), R.id.destination_address, "field 'mDestinationAddress'");
        
        // The field is kept so that updateViewsForState can show this button only in STATE_6. The
        // listener stays attached while the button is hidden.
        view = finder.findRequiredView(source, R.id.change_directions, "field 'mChangeDirection' and method 'changeDirections'");
        target.mChangeDirection = finder.castView(view, R.id.change_directions, "field 'mChangeDirection'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.changeDirections();
                }
            }
        );
        target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'"), R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'"), R.id.drawer_layout, "field 'mDrawer'");
        
        // R.id.location is stored as mFab. Through locationAction, the same button either
        // recentres the map or, in STATE_6, moves the flow on.
        view = finder.findRequiredView(source, R.id.location, "field 'mFab' and method 'locationAction'");
        target.mFab = finder.castView(view, R.id.location, "field 'mFab'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.locationAction();
                }
            }
        );
        // setupSlidingPanel links mFabToolbar to mFab, and the ride steps expand and contract it
        // around that button.
        target.mFabToolbar = finder.castView(finder.findRequiredView(source, R.id.fabtoolbar, "field 'mFabToolbar'"), R.id.fabtoolbar, "field 'mFabToolbar'");
        target.mRevealFrame = finder.castView(finder.findRequiredView(source, R.id.reveal_frame, "field 'mRevealFrame'"), R.id.reveal_frame, "field 'mRevealFrame'");
        target.mOverlapView = finder.castView(finder.findRequiredView(source, R.id.overlap, "field 'mOverlapView'"), R.id.overlap, "field 'mOverlapView'");
        target.mTaxiFareTop = finder.castView(finder.findRequiredView(source, R.id.taxi_fare_top, "field 'mTaxiFareTop'"), R.id.taxi_fare_top, "field 'mTaxiFareTop'");
        
        view = finder.findRequiredView(source, R.id.taxi_fare_full, "field 'mTaxiFareFull' and method 'taxiFareFull'");
        target.mTaxiFareFull = finder.castView(view, R.id.taxi_fare_full, "field 'mTaxiFareFull'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.taxiFareFull();
                }
            }
        );
        target.mEstimatedFare = finder.castView(finder.findRequiredView(source, R.id.estimated_fare, "field 'mEstimatedFare'"), R.id.estimated_fare, "field 'mEstimatedFare'");
        target.mLocatingWrap = finder.castView(finder.findRequiredView(source, R.id.locating_wrap, "field 'mLocatingWrap'"), R.id.locating_wrap, "field 'mLocatingWrap'");
        target.mDivider = finder.castView(finder.findRequiredView(source, R.id.divider, "field 'mDivider'"), R.id.divider, "field 'mDivider'");
        target.mDriverUnderBar = finder.castView(finder.findRequiredView(source, R.id.driver_under_bar, "field 'mDriverUnderBar'"), R.id.driver_under_bar, "field 'mDriverUnderBar'");
        target.mVehicleUnderBar = finder.castView(finder.findRequiredView(source, R.id.vehicle_under_bar, "field 'mVehicleUnderBar'"), R.id.vehicle_under_bar, "field 'mVehicleUnderBar'");
        target.mDriverDescription = finder.castView(finder.findRequiredView(source, R.id.driver_name, "field 'mDriverDescription'"), R.id.driver_name, "field 'mDriverDescription'");
        target.mVehicleDescription = finder.castView(finder.findRequiredView(source, R.id.vehicle_name, "field 'mVehicleDescription'"), R.id.vehicle_name, "field 'mVehicleDescription'");
        target.mEstimatedTimeTextView = finder.castView(finder.findRequiredView(source, R.id.locating_estimated_time, "field 'mEstimatedTimeTextView'"), R.id.locating_estimated_time, "field 'mEstimatedTimeTextView'");
        target.mDriverImage = finder.castView(finder.findRequiredView(source, R.id.driver_image, "field 'mDriverImage'"), R.id.driver_image, "field 'mDriverImage'");
        // mMapView is bound before MainActivity's initMap runs, and initMap needs it for onCreate
        // and getMapAsync.
        target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapview, "field 'mMapView'"), R.id.mapview, "field 'mMapView'");
        
        // From here on, views are looked up only to attach handlers. None of them is stored in a
        // field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.schedule_express, "method 'scheduleExpress'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.scheduleExpress();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.schedule_taxi_ride, "method 'scheduleRide'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.scheduleRide();
                }
            }
        );
        // scheduleExpress also calls requestTaxi when all four schedule fields are empty, so this
        // button and that path end in the same ride request.
        view = finder.findRequiredView(source, R.id.request_taxi, "method 'requestTaxi'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.requestTaxi();
                }
            }
        );
        // openLateralMenu opens the drawer only if it is not already open.
        view = finder.findRequiredView(source, R.id.lateral_icon_wrap, "method 'openLateralMenu'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.openLateralMenu();
                }
            }
        );
        // originIconWrap, like destinationIconWrap, acts only in certain flow states and ignores
        // clicks in the others.
        view = finder.findRequiredView(source, R.id.origin_icon_wrap, "method 'originIconWrap'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.originIconWrap();
                }
            }
        );
        // origin_mic and destination_mic start speech input with request codes 10 and 11, and
        // onActivityResult uses the code to pick which field gets the text.
        view = finder.findRequiredView(source, R.id.origin_mic, "method 'originMic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.originMic();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.destination_mic, "method 'destinationMic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.destinationMic();
                }
            }
        );
        // This is the second view wired to destinationIconWrap.
        view = finder.findRequiredView(source, R.id.destination_search_icon_wrap, "method 'destinationIconWrap'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.destinationIconWrap();
                }
            }
        );
    }

    /**
     * Clears the 48 fields that bind assigned, in the same order. Only the fields are reset: the
     * listeners attached in bind stay on their views and keep their reference to the target.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mSheetLayout = null;
        target.mSheetLayoutImage = null;
        target.mSideMenuPlaceholder = null;
        target.mSideMenuEmail = null;
        target.mSideList = null;
        target.mSlidingUpPanelLayout = null;
        target.mDetailedDriverImage = null;
        target.mClientDescription = null;
        target.mClientRecent = null;
        target.mDetailedTaxiFarePrice = null;
        target.mScheduleDay = null;
        target.mScheduleMonth = null;
        target.mScheduleHours = null;
        target.mScheduleMinutes = null;
        target.mLoading = null;
        target.mOriginDefined = null;
        target.mOriginEditText = null;
        target.mOriginSearch = null;
        target.mOriginIcon = null;
        target.mOriginAddress = null;
        target.mToolbarDivider = null;
        target.mDestinationWrap = null;
        target.mDestinationDefined = null;
        target.mDestinationEditText = null;
        target.mDestinationSearch = null;
        target.mDestinationIconWrap = null;
        target.mDestinationIcon = null;
        target.mDestinationAddress = null;
        target.mChangeDirection = null;
        target.mCoordinatorLayout = null;
        target.mDrawer = null;
        target.mFab = null;
        target.mFabToolbar = null;
        target.mRevealFrame = null;
        target.mOverlapView = null;
        target.mTaxiFareTop = null;
        target.mTaxiFareFull = null;
        target.mEstimatedFare = null;
        target.mLocatingWrap = null;
        target.mDivider = null;
        target.mDriverUnderBar = null;
        target.mVehicleUnderBar = null;
        target.mDriverDescription = null;
        target.mVehicleDescription = null;
        target.mEstimatedTimeTextView = null;
        target.mDriverImage = null;
        target.mMapView = null;
    }
}
