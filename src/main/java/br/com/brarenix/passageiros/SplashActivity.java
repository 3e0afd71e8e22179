package br.com.brarenix.passageiros;

import android.os.Bundle;

import br.com.brarenix.passageiros.session.UserSession;

/**
 * Launcher. It shows nothing itself: without a stored user ("taxiSimpleUser") it opens the login
 * screen, otherwise the ride-request screen, and then closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivity(this, UserSession.getCurrentUser() == null ? LoginActivity.class : MainActivity.class);
        finish();
    }
}
