package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

class UserCallback implements retrofit.Callback<User> {

    final MainActivity activity;

    UserCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The user must be in the session before any ride in progress is restored. The restore's
     * reveal needs the views attached to the window, and a reply can come before they are:
     * View.post runs it once they are.
     */
    @Override
    public void success(User user, retrofit.client.Response response) {
        UserSession.setCurrentUser(user);
        activity.mOverlapView.post(activity::restoreRideInProgress);
    }

    /**
     * A failure is only logged, and no ride restore is attempted.
     */
    @Override
    public void failure(retrofit.RetrofitError error) {
        error.printStackTrace();
    }

}
