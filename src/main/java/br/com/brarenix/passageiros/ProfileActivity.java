/*
 * Shows the session user's profile. onCreate fills the header from UserSession, loading the
 * Facebook picture with Picasso behind a placeholder, then pages the two fragments under tabs. The
 * public getters expose the coordinator layout and the header views to code outside the activity.
 */
package br.com.brarenix.passageiros;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.brarenix.passageiros.fragments.ProfilePersonalDataPageFragment;
import br.com.brarenix.passageiros.fragments.ProfilePlacesPageFragment;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.tourcaucaia.R;

import com.squareup.picasso.Picasso;

/**
 * Profile screen, opened from the side menu with request code 101. A header with the session
 * user's name and picture over two pages: personal data and my places.
 */
public class ProfileActivity extends BaseActivity {

    CoordinatorLayout mCoordinatorLayout;
    TextView mProfileName;
    ImageView mProfilePicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate initialises the preference store before UserSession is read below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mProfileName = (TextView) findViewById(R.id.profile_header_name);
        mProfilePicture = (ImageView) findViewById(R.id.profile_header_picture);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A signed-in user is required here; a null current user would throw.
        mProfileName.setText(UserSession.getCurrentUser().getName());
        Picasso.with(this)
                .load(UserSession.getFacebookPictureUrl())
                .placeholder(R.drawable.side_menu_profile_placeholder)
                .into(mProfilePicture);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Titles pair with pages by index, and TabLayout reads them through getPageTitle.
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new ProfilePersonalDataPageFragment(), new ProfilePlacesPageFragment()},
                new CharSequence[]{getString(R.string.profile_personal_data), getString(R.string.profile_my_places)}));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back, returning to the screen that opened this one.
        onBackPressed();
        return true;
    }

    public CoordinatorLayout getSnackbarContainer() {
        return mCoordinatorLayout;
    }

    public TextView getProfileNameView() {
        return mProfileName;
    }

    public ImageView getProfilePictureView() {
        return mProfilePicture;
    }
}
