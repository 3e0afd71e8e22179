package br.com.brarenix.passageiros;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.brarenix.passageiros.dao.RideState;
import br.com.brarenix.passageiros.fragments.RecentRecentPageFragment;
import br.com.brarenix.passageiros.fragments.RecentSchedulePageFragment;

/**
 * RecentActivity's pages: 0 the last rides, 1 the scheduled rides ("rideState" CAB_SCHEDULED),
 * 2 the detail page of the picked ride.
 */
public class RecentPagerAdapter extends FragmentPagesAdapter {

    RecentPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles) {
        super(fragmentManager, new Fragment[]{new RecentRecentPageFragment(), scheduledPage(),
                new RecentSchedulePageFragment()}, titles);
    }

    private static Fragment scheduledPage() {
        Fragment page = new RecentRecentPageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("rideState", RideState.CAB_SCHEDULED);
        page.setArguments(arguments);
        return page;
    }

    /**
     * The scheduled rides page: the detail page adds a newly scheduled ride to it and removes a
     * cancelled one from it.
     */
    public RecentRecentPageFragment getScheduledPage() {
        return (RecentRecentPageFragment) pages[1];
    }

    public RecentSchedulePageFragment getDetailPage() {
        return (RecentSchedulePageFragment) pages[2];
    }
}
