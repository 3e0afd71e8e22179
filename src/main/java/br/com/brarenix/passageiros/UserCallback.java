package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

class UserCallback implements retrofit.Callback<User> {

    final MainActivity activity;

    UserCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The user must be in the session before any ride in progress is restored.
     */
    @Override
    public void success(User user, retrofit.client.Response response) {
        UserSession.setCurrentUser(user);
        activity.restoreRideInProgress();
    }

    /**
     * A failure is only logged, and no ride restore is attempted.
     */
    @Override
    public void failure(retrofit.RetrofitError error) {
        error.printStackTrace();
    }

}
