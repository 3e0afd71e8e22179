package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;

class UserCallback implements retrofit.a_2<User> {

    final MainActivity activity;

    UserCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The user must be in the session before any ride in progress is restored.
     */
    @Override
    public void a(User user, retrofit.c.l response) {
        UserSession.setCurrentUser(user);
        activity.restoreRideInProgress();
    }

    /**
     * A failure is only logged, and no ride restore is attempted.
     */
    @Override
    public void a(retrofit.bf error) {
        error.printStackTrace();
    }

}
