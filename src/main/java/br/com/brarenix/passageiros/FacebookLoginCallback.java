package br.com.brarenix.passageiros;

import android.os.Bundle;

import com.facebook.GraphRequest;

class FacebookLoginCallback implements com.facebook.s<com.facebook.login.y> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.onFacebookLoginFailed();
    }

    @Override
    public void a(final com.facebook.login.y loginResult) {
        // The access token is saved before the profile request is built.
        com.e.a.a.a_2.b("access_token", loginResult.a().b());
        activity.onTokenSaved();
        final GraphRequest request = GraphRequest.a(loginResult.a(), new FacebookProfileCallback(this));
        final Bundle parameters = new Bundle();
        // Only first name, last name and email are requested from the profile.
        parameters.putString("fields", "first_name, last_name, email");
        request.a(parameters);
        request.j();
        activity.onProfileRequested();
    }

    @Override
    public void a(com.facebook.u error) {
        activity.onFacebookLoginFailed();
    }

}
