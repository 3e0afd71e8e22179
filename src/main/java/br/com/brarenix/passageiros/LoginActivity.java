/*
 * Runs the sign-in screen. onCreate builds the tutorial pager and registers FacebookLoginCallback;
 * the button click starts the Facebook login asking for public_profile and email. The callbacks
 * then call back into this screen: onTokenSaved and onProfileRequested swap the button for a
 * spinner and status text, and either failure method brings the button back with an error
 * snackbar.
 */
package br.com.brarenix.passageiros;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.brarenix.passageiros.fragments.TutorialPageFragment;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;

/**
 * Sign-in screen: the three tutorial pages and the Facebook button. FacebookLoginCallback saves
 * the token and asks Graph for the profile, and FacebookProfileCallback joins and opens
 * MainActivity; each step reports back here.
 */
public class LoginActivity extends BaseActivity {

    CoordinatorLayout mCoordinatorLayout;
    Button mLoginButton;
    ProgressBar mLoading;
    TextView mStatus;

    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate initialises the preference store in BaseActivity, which the seenTutorial
        // read below needs.
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the login manager and callback manager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mLoginButton = (Button) findViewById(R.id.facebook_login);
        mLoading = (ProgressBar) findViewById(R.id.login_loading);
        mStatus = (TextView) findViewById(R.id.login_status);

        ViewPager viewPager = (ViewPager) findViewById(R.id.tutorial_pager);
        // Titles are null because this pager has no tabs, so getPageTitle returns null for every
        // page.
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(),
                new Fragment[]{tutorialPage(0), tutorialPage(1), tutorialPage(2)}, null));
        // The flag defaults to false, so the tutorial shows until something stores true;
        // SignOutAction writes true, so it stays hidden after a sign-out.
        viewPager.setVisibility(Prefs.getBoolean("seenTutorial", false) ? View.GONE : View.VISIBLE);

        callbackManager = CallbackManager.Factory.create();
        // The callback keeps this activity, and each login step reports back to it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });
    }

    /**
     * Each page gets its index under "position" in its arguments, which the fragment keeps across
     * re-creation.
     */
    private static Fragment tutorialPage(int position) {
        Fragment page = new TutorialPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        page.setArguments(arguments);
        return page;
    }

    /**
     * The Facebook login activity's result goes to the CallbackManager, which calls
     * FacebookLoginCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login result never reaches FacebookLoginCallback and the
        // flow stalls.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Login cancelled or failed, or no profile came back: the button is offered again.
     */
    public void onFacebookLoginFailed() {
        showLoginButton();
        UiUtils.showErrorSnackbar(mCoordinatorLayout, R.string.error_facebook_login);
    }

    public void onTokenSaved() {
        // The button is hidden so no second login can start while the profile and join requests
        // run.
        mLoginButton.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mStatus.setVisibility(View.VISIBLE);
        mStatus.setText(R.string.login_token_saved);
    }

    public void onProfileRequested() {
        // Only the text changes; the spinner and status stay visible from onTokenSaved, which
        // comes first.
        mStatus.setText(R.string.login_profile_requested);
    }

    /**
     * The join was refused; message is the text ErrorMessageResolver gave for the reply.
     */
    public void onJoinFailed(String message) {
        showLoginButton();
        UiUtils.showErrorSnackbar(mCoordinatorLayout, message);
    }

    /**
     * Reverses onTokenSaved, returning the screen to its idle state.
     */
    private void showLoginButton() {
        mLoading.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mLoginButton.setVisibility(View.VISIBLE);
    }
}
