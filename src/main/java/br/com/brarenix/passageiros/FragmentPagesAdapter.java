package br.com.brarenix.passageiros;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Pages a fixed list of fragments, each with its title (titles may be null when no tabs show them).
 */
class FragmentPagesAdapter extends FragmentPagerAdapter {

    final Fragment[] pages;
    final CharSequence[] titles;

    FragmentPagesAdapter(FragmentManager fragmentManager, Fragment[] pages, CharSequence[] titles) {
        super(fragmentManager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * Keeps the instance the pager shows, which after a re-creation is the restored fragment
     * rather than the one built in the constructor.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        pages[position] = (Fragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : null;
    }
}
