package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.session.UserSession;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

class TutorialSignOutAction implements DropDownListener {

    final SheetDrawerAction parent;

    TutorialSignOutAction(SheetDrawerAction parent) {
        this.parent = parent;
    }

    @Override
    public void onDropDown() {
        com.e.a.a.a_2.b();
        // The seenTutorial flag is written as true right after the store call above.
        com.e.a.a.a_2.b("seenTutorial", true);
        UserSession.clearCredentials();
        com.facebook.login.r.a().b();
        parent.activity.openActivity(parent.activity, SplashActivity.class);
        // Google sign-out is best effort: any exception is swallowed, and by then the splash
        // screen has already been opened.
        try {
            new GoogleApiClient.Builder(parent.activity).a(parent.activity, null).a(Auth.j,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.d).b().d()).b().f();
        } catch (Exception ignored) {}
    }

}
