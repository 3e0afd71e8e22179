/*
 * Handles the Facebook login result. Success stores the access token in Prefs under
 * "access_token", tells the activity, then asks the Graph API for the user's first name, last name
 * and email in the background, handled by FacebookProfileCallback. Cancel and error both end in
 * onFacebookLoginFailed.
 */
package br.com.brarenix.passageiros;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.pixplicity.easyprefs.library.Prefs;

class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.onFacebookLoginFailed();
    }

    @Override
    public void onSuccess(final com.facebook.login.LoginResult loginResult) {
        Prefs.putString("access_token", loginResult.getAccessToken().getToken());
        // The token is saved and reported before the profile request starts, so it is in Prefs
        // even if that request fails.
        activity.onTokenSaved();
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this));
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
        // Called right after executeAsync starts the request, before any profile reply arrives.
        activity.onProfileRequested();
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        activity.onFacebookLoginFailed();
    }

}
