/*
 * Signs the user out. It clears all stored preferences, removes the session and logs out of
 * Facebook, then opens the splash screen. Finally it connects a Google sign-in client, ignoring
 * any exception from that step.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.session.UserSession;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pixplicity.easyprefs.library.Prefs;

class SignOutAction implements DropDownListener {

    final SheetDrawerAction parent;

    SignOutAction(SheetDrawerAction parent) {
        this.parent = parent;
    }

    @Override
    public void onDropDown() {
        Prefs.clear();
        // Put after Prefs.clear, so the tutorial flag survives sign-out; put before the clear, it
        // would be erased.
        Prefs.putBoolean("seenTutorial", true);
        UserSession.clear();
        com.facebook.login.LoginManager.getInstance().logOut();
        parent.activity.openActivity(parent.activity, SplashActivity.class);
        // Local sign-out and the splash screen are done before this block, so an exception here
        // cannot undo them.
        try {
            new GoogleApiClient.Builder(parent.activity).enableAutoManage(parent.activity, null).addApi(Auth.GOOGLE_SIGN_IN_API,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()).build().connect();
        } catch (Exception ignored) {}
    }

}
