package br.com.brarenix.passageiros;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.CustomAutoCompleteTextView;
import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.custom.OpenSansTextView;
import br.com.brarenix.passageiros.custom.ScrollTextView;
import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bowyer.app.fabtransitionlayout.BottomSheetLayout;
import com.github.fabtransitionactivity.SheetLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.codetail.widget.RevealFrameLayout;

public class MainActivity$$ViewBinder<T extends br.com.brarenix.passageiros.MainActivity> implements ViewBinder<T> {
    
    @Override public void bind(Finder finder, final T target, Object source) {
        // Reused for each view that needs both a stored field and a listener.
        View view;
        // Field-only bindings are cast to the declared type. A layout view of another type fails
        // here at bind time rather than later in use.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        
        target.mSheetLayout = (SheetLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_sheet, "field 'mSheetLayout'"), R.id.bottom_sheet, "field 'mSheetLayout'");
        target.mSheetLayoutImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_sheet, "field 'mSheetLayoutImage'"), R.id.image_sheet, "field 'mSheetLayoutImage'");
        target.mSideMenuPlaceholder = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.side_menu_placeholder, "field 'mSideMenuPlaceholder'"), R.id.side_menu_placeholder, "field 'mSideMenuPlaceholder'");
        target.mSideMenuEmail = (OpenSansTextView) finder.castView((View) finder.findRequiredView(source, R.id.side_menu_email, "field 'mSideMenuEmail'"), R.id.side_menu_email, "field 'mSideMenuEmail'");
        
        // The side list gets a plain item listener rather than a debounced one, so every tap
        // reaches sideMenu, including quick repeats.
        view = (View) finder.findRequiredView(source, R.id.side_list, "field 'mSideList' and method 'sideMenu'");
        target.mSideList = (ListView) finder.castView(view, R.id.side_list, "field 'mSideList'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    target.sideMenu(position);
                }
            }
        );
        
        target.mSlidingUpPanelLayout = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'"), R.id.sliding_layout, "field 'mSlidingUpPanelLayout'");
        
        target.mDetailedDriverImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.detailed_driver_image, "field 'mDetailedDriverImage'"), R.id.detailed_driver_image, "field 'mDetailedDriverImage'");
        target.mClientDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.client_name, "field 'mClientDescription'"), R.id.client_name, "field 'mClientDescription'");
        target.mClientRecent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.client_recent, "field 'mClientRecent'"), R.id.client_recent, "field 'mClientRecent'");
        target.mDetailedTaxiFarePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detailed_taxi_fare_price, "field 'mDetailedTaxiFarePrice'"), R.id.detailed_taxi_fare_price, "field 'mDetailedTaxiFarePrice'");
        target.mScheduleDay = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.schedule_day, "field 'mScheduleDay'"), R.id.schedule_day, "field 'mScheduleDay'");
        target.mScheduleMonth = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.schedule_month, "field 'mScheduleMonth'"), R.id.schedule_month, "field 'mScheduleMonth'");
        target.mScheduleHours = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.schedule_hours, "field 'mScheduleHours'"), R.id.schedule_hours, "field 'mScheduleHours'");
        target.mScheduleMinutes = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.schedule_minutes, "field 'mScheduleMinutes'"), R.id.schedule_minutes, "field 'mScheduleMinutes'");
        target.mLoading = (CircularProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'");
        target.mOriginDefined = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.origin_defined, "field 'mOriginDefined'"), R.id.origin_defined, "field 'mOriginDefined'");
        target.mOriginEditText = (CustomAutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.origin_edittext, "field 'mOriginEditText'"), R.id.origin_edittext, "field 'mOriginEditText'");
        target.mOriginSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.origin_search, "field 'mOriginSearch'"), R.id.origin_search, "field 'mOriginSearch'");
        target.mOriginIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.origin_icon, "field 'mOriginIcon'"), R.id.origin_icon, "field 'mOriginIcon'");
        target.mOriginAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.origin_address, "field 'mOriginAddress'"), R.id.origin_address, "field 'mOriginAddress'");
        target.mToolbarDivider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'"), R.id.toolbar_divider, "field 'mToolbarDivider'");
        target.mDestinationWrap = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.destination_wrap, "field 'mDestinationWrap'"), R.id.destination_wrap, "field 'mDestinationWrap'");
        target.mDestinationDefined = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.destination_defined, "field 'mDestinationDefined'"), R.id.destination_defined, "field 'mDestinationDefined'");
        target.mDestinationEditText = (CustomAutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.destination_edittext, "field 'mDestinationEditText'"), R.id.destination_edittext, "field 'mDestinationEditText'");
        target.mDestinationSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.destination_search, "field 'mDestinationSearch'"), R.id.destination_search, "field 'mDestinationSearch'");
        
        view = (View) finder.findRequiredView(source, R.id.destination_icon_wrap, "field 'mDestinationIconWrap' and method 'destinationIconWrap'");
        target.mDestinationIconWrap = (MaterialRippleLayout) finder.castView(view, R.id.destination_icon_wrap, "field 'mDestinationIconWrap'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled. The guard is shared across all bound views, so two quick taps on different
        // buttons run only the first.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.destinationIconWrap();
                }
            }
        );
        target.mDestinationIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.destination_icon, "field 'mDestinationIcon'"), R.id.destination_icon, "field 'mDestinationIcon'");
        target.mDestinationAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.destination_address, "field 'mDestinationAddress'"), R.id.destination_address, "field 'mDestinationAddress'");
        
        // changeDirections swaps origin and destination; the debouncing keeps a double tap from
        // swapping them straight back.
        view = (View) finder.findRequiredView(source, R.id.change_directions, "field 'mChangeDirection' and method 'changeDirections'");
        target.mChangeDirection = (MaterialRippleLayout) finder.castView(view, R.id.change_directions, "field 'mChangeDirection'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.changeDirections();
                }
            }
        );
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'"), R.id.coordinator_layout, "field 'mCoordinatorLayout'");
        target.mDrawer = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'"), R.id.drawer_layout, "field 'mDrawer'");
        
        // The FAB's single handler covers both recentring and the STATE_6 to STATE_7 step.
        view = (View) finder.findRequiredView(source, R.id.location, "field 'mFab' and method 'locationAction'");
        target.mFab = (FloatingActionButton) finder.castView(view, R.id.location, "field 'mFab'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.locationAction();
                }
            }
        );
        target.mFabToolbar = (BottomSheetLayout) finder.castView((View) finder.findRequiredView(source, R.id.fabtoolbar, "field 'mFabToolbar'"), R.id.fabtoolbar, "field 'mFabToolbar'");
        target.mRevealFrame = (RevealFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.reveal_frame, "field 'mRevealFrame'"), R.id.reveal_frame, "field 'mRevealFrame'");
        target.mOverlapView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.overlap, "field 'mOverlapView'"), R.id.overlap, "field 'mOverlapView'");
        target.mTaxiFareTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.taxi_fare_top, "field 'mTaxiFareTop'"), R.id.taxi_fare_top, "field 'mTaxiFareTop'");
        
        // Bound even though taxiFareFull does nothing, so taps on the fare area are consumed.
        view = (View) finder.findRequiredView(source, R.id.taxi_fare_full, "field 'mTaxiFareFull' and method 'taxiFareFull'");
        target.mTaxiFareFull = (LinearLayout) finder.castView(view, R.id.taxi_fare_full, "field 'mTaxiFareFull'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.taxiFareFull();
                }
            }
        );
        target.mEstimatedFare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.estimated_fare, "field 'mEstimatedFare'"), R.id.estimated_fare, "field 'mEstimatedFare'");
        target.mLocatingWrap = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.locating_wrap, "field 'mLocatingWrap'"), R.id.locating_wrap, "field 'mLocatingWrap'");
        target.mDivider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.divider, "field 'mDivider'"), R.id.divider, "field 'mDivider'");
        target.mDriverUnderBar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.driver_under_bar, "field 'mDriverUnderBar'"), R.id.driver_under_bar, "field 'mDriverUnderBar'");
        target.mVehicleUnderBar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vehicle_under_bar, "field 'mVehicleUnderBar'"), R.id.vehicle_under_bar, "field 'mVehicleUnderBar'");
        target.mDriverDescription = (ScrollTextView) finder.castView((View) finder.findRequiredView(source, R.id.driver_name, "field 'mDriverDescription'"), R.id.driver_name, "field 'mDriverDescription'");
        target.mVehicleDescription = (ScrollTextView) finder.castView((View) finder.findRequiredView(source, R.id.vehicle_name, "field 'mVehicleDescription'"), R.id.vehicle_name, "field 'mVehicleDescription'");
        target.mEstimatedTimeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.locating_estimated_time, "field 'mEstimatedTimeTextView'"), R.id.locating_estimated_time, "field 'mEstimatedTimeTextView'");
        target.mDriverImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.driver_image, "field 'mDriverImage'"), R.id.driver_image, "field 'mDriverImage'");
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'"), R.id.mapview, "field 'mMapView'");
        
        // Method-only binding: the view is looked up but not stored on the activity, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.schedule_express, "method 'scheduleExpress'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.scheduleExpress();
                }
            }
        );
        view = (View) finder.findRequiredView(source, R.id.schedule_taxi_ride, "method 'scheduleRide'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.scheduleRide();
                }
            }
        );
        // scheduleExpress can also reach requestTaxi from the minutes field; only this button path
        // is debounced.
        view = (View) finder.findRequiredView(source, R.id.request_taxi, "method 'requestTaxi'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.requestTaxi();
                }
            }
        );
        view = (View) finder.findRequiredView(source, R.id.lateral_icon_wrap, "method 'openLateralMenu'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.openLateralMenu();
                }
            }
        );
        view = (View) finder.findRequiredView(source, R.id.origin_icon_wrap, "method 'originIconWrap'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.originIconWrap();
                }
            }
        );
        view = (View) finder.findRequiredView(source, R.id.origin_mic, "method 'originMic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.originMic();
                }
            }
        );
        view = (View) finder.findRequiredView(source, R.id.destination_mic, "method 'destinationMic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.destinationMic();
                }
            }
        );
        // A second view for destinationIconWrap; both ids run the same handler.
        view = (View) finder.findRequiredView(source, R.id.destination_search_icon_wrap, "method 'destinationIconWrap'");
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
     * Clears only the stored fields. Click listeners stay attached to the views, and any activity
     * method that uses these fields afterwards meets null.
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
        // The map's lifecycle is not touched here; the activity forwards it itself.
        target.mMapView = null;
    }
}
