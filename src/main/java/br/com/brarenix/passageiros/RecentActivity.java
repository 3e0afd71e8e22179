package br.com.brarenix.passageiros;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.tourcaucaia.R;

/**
 * Recent rides screen, opened from the side menu with request code 102. Its pages list the last
 * and the scheduled rides; picking one shows its endpoints and the detail page, which requests
 * the ride again, schedules it, or cancels a scheduled one.
 */
public class RecentActivity extends BaseActivity {

    CoordinatorLayout mCoordinatorLayout;
    ViewPager mViewPager;
    TextView mSourceTextView;
    TextView mDestinationTextView;

    RecentPagerAdapter pagerAdapter;

    /**
     * The picked ride, and the list it came from: 0 the last rides, 1 the scheduled ones.
     */
    private RideOrder rideOrder;
    private int rideListType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSourceTextView = (TextView) findViewById(R.id.recent_source);
        mDestinationTextView = (TextView) findViewById(R.id.recent_destination);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new RecentPagerAdapter(getSupportFragmentManager(), new CharSequence[]{
                getString(R.string.recent_last_rides), getString(R.string.recent_scheduled_rides),
                getString(R.string.recent_selected_ride)});
        // All three pages stay created, since a pick on a list page reaches into the detail page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public RecentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public TextView getSourceTextView() {
        return mSourceTextView;
    }

    public TextView getDestinationTextView() {
        return mDestinationTextView;
    }

    public RideOrder getRideOrder() {
        return rideOrder;
    }

    public void setRideOrder(RideOrder rideOrder) {
        this.rideOrder = rideOrder;
    }

    public void setSelectedRide(RideOrder rideOrder) {
        this.rideOrder = rideOrder;
    }

    public void setSelectedRideType(int rideListType) {
        this.rideListType = rideListType;
    }

    public int getRideListType() {
        return rideListType;
    }

    public void showPage(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Hands the picked ride's origin and destination points back to MainActivity, as the JSON
     * extras "rideOrigin" and "rideDestination", and closes.
     */
    public void requestRide() {
        Intent data = new Intent();
        data.putExtra("rideOrigin", GsonProvider.getGson().toJson(rideOrder.getRide().getSource()));
        data.putExtra("rideDestination", GsonProvider.getGson().toJson(rideOrder.getRide().getDestination()));
        setResult(RESULT_OK, data);
        finish();
    }
}
