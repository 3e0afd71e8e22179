package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.api.errors.ErrorListResponse;
import br.com.brarenix.passageiros.api.errors.ErrorMessageResolver;
import br.com.brarenix.passageiros.api.errors.SimpleErrorResponse;
import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.JoinRequest;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Graph "me" reply (first_name, last_name, email). The fields become a join request; the client
 * the backend returns becomes the session user and MainActivity opens.
 */
class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLoginCallback parent;

    FacebookProfileCallback(FacebookLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        final LoginActivity activity = parent.activity;
        // No object means the Graph request failed.
        if (object == null) {
            activity.onFacebookLoginFailed();
            return;
        }

        JoinRequest request = new JoinRequest(object.optString("first_name"), object.optString("last_name"),
                object.optString("email"));
        RoadMapServiceFactory.getAlternativeService().join(request, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                UserSession.setCurrentUser(user);
                activity.openActivity(activity, MainActivity.class);
            }

            @Override
            public void failure(RetrofitError error) {
                activity.onJoinFailed(readError(error).resolve(activity));
            }
        });
    }

    /**
     * The error body is read as a list of messages first, then as a single message; a body that
     * is neither (or none, as on a network failure) resolves to error_default.
     */
    static ErrorMessageResolver readError(RetrofitError error) {
        try {
            ErrorListResponse listResponse = (ErrorListResponse) error.getBodyAs(ErrorListResponse.class);
            if (listResponse != null && listResponse.getMessage().length() > 0) {
                return listResponse;
            }
        } catch (RuntimeException ignored) {}
        try {
            SimpleErrorResponse simpleResponse = (SimpleErrorResponse) error.getBodyAs(SimpleErrorResponse.class);
            if (simpleResponse != null) {
                return simpleResponse;
            }
        } catch (RuntimeException ignored) {}
        return new ErrorMessageResolver();
    }
}
