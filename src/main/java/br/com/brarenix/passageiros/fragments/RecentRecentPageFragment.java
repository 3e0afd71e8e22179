/*
 * One page of the recent rides screen, listing either the session user's scheduled rides or past
 * rides as chosen by the rideState argument. onCreateView reads that argument before inflating,
 * and onViewCreated sets up swipe refresh and then builds the list. After that, addRide and
 * removeRide keep the local list, the session and the adapter in step, re-sorting after each
 * change. Tapping an entry passes it to RecentActivity and switches its pager to item 2.
 */
package br.com.brarenix.passageiros.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.brarenix.passageiros.RecentActivity;
import br.com.brarenix.passageiros.custom.adapters.RecentItemsAdapter;
import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentRecentPageFragment extends Fragment {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.list)
    ListView mListView;

    RecentItemsAdapter adapter;

    /**
     * NIL unless the arguments supply a state; any state other than CAB_SCHEDULED selects last
     * rides, reverse order and ride type 0.
     */
    private RideState rideState = RideState.NIL;

    /**
     * A fragment field, so it outlives the view; loadRides clears it before refilling, and addRide
     * and removeRide change it before notifying the adapter.
     */
    ArrayList<RideOrder> rides = new ArrayList<>();

    /**
     * Sets the refresh listener and colours, then disables the layout; a disabled
     * SwipeRefreshLayout ignores the pull gesture, so the listener does not fire until something
     * enables it.
     */
    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new RecentRefreshListener(this));
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_third);
        // Set by default to false
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Rebuilds the list from the session user, who must exist. Each ride's colour is computed
     * against the whole list the ride came from. A user the server sent holds rides with only
     * their server status, so each ride's state is set from it here.
     */
    private void loadRides() {
        rides.clear();
        List<Ride> netRides;
        if (rideState.equals(RideState.CAB_SCHEDULED)) {
            netRides = UserSession.getCurrentUser().getScheduledRides();
        } else {
            netRides = UserSession.getCurrentUser().getLastRides();
        }
        for (Ride ride : netRides) {
            ride.setRideState();
            rides.add(new RideOrder(UiUtils.getRecentColor(ride, netRides), ride));
        }
        sortRides();
        // A new adapter replaces any earlier one on each load; getAdapter returns the latest.
        adapter = new RecentItemsAdapter(getContext(), R.layout.recent_list_item, rides);
        mListView.setAdapter(adapter);
    }

    private void sortRides() {
        if (rideState.equals(RideState.CAB_SCHEDULED)) {
            // Scheduled rides use RideOrder's natural order; every other state uses its reverse.
            Collections.sort(rides);
        } else {
            Collections.sort(rides, Collections.<RideOrder>reverseOrder());
        }
    }

    public RecentItemsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rides whose state differs from this page's are ignored. A matching ride goes into both the
     * local list and the session, with rideType passed to the session.
     */
    public void addRide(Ride ride, int rideType) {
        if (ride.getRideState().equals(rideState)) {
            // The colour is computed against the session list before the ride is added to the
            // session on the next line.
            rides.add(new RideOrder(UiUtils.getRecentColor(ride, rideState.equals(RideState.CAB_SCHEDULED)
                    ? UserSession.getCurrentUser().getScheduledRides() : UserSession.getCurrentUser().getLastRides()), ride));
            UserSession.addRide(ride, rideType);
            sortRides();
            // Requires loadRides to have run, since adapter is null until then.
            adapter.notifyDataSetChanged();
        }
    }

    public void removeRide(Ride ride, int rideType) {
        for (RideOrder rideOrder : rides) {
            // Entries match by toString, and only the first match is removed; the break also ends
            // the for-each right after the removal, which could otherwise throw a
            // ConcurrentModificationException.
            if (rideOrder.getRide().toString().equals(ride.toString())) {
                rides.remove(rideOrder);
                break;
            }
        }
        // The session removal runs even when no local entry matched.
        UserSession.removeRide(ride, rideType);
        sortRides();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments or the rideState key, the state stays NIL.
        if (getArguments() != null) {
            if (getArguments().containsKey("rideState")) {
                // Anything other than a RideState under this key throws ClassCastException here.
                rideState = (RideState) getArguments().get("rideState");
            }
        }

        View view = inflater.inflate(R.layout.recent_recent, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSwipeRefresh();
        loadRides();
    }

    @OnItemClick(R.id.list)
    void onItemClick(int position) {
        RecentActivity recentActivity = (RecentActivity) getActivity();
        if (recentActivity != null) {
            RideOrder rideOrder = adapter.getEntryAt(position);
            recentActivity.setSelectedRide(rideOrder);
            // 1 for scheduled rides, 0 for any other state.
            recentActivity.setSelectedRideType(rideState.equals(RideState.CAB_SCHEDULED) ? 1 : 0);
            recentActivity.getViewPager().setCurrentItem(2);
            String source = getString(R.string.source, ": ", rideOrder.getRide().getSource().toString());
            recentActivity.getSourceTextView().setText(source);
            String destination = getString(R.string.destination, ": ", rideOrder.getRide().getDestination().toString());
            recentActivity.getDestinationTextView().setText(destination);
            // The cancel area shows only for scheduled rides; INVISIBLE hides it but keeps its
            // space in the layout.
            recentActivity.getPagerAdapter().getDetailPage().getCancelWrap().setVisibility(
                    rideState.equals(RideState.CAB_SCHEDULED) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
