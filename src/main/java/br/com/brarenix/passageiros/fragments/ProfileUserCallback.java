package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.tourcaucaia.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Shows the user on the personal data page, falling back to the locally stored user on some
 * failures.
 */
class ProfileUserCallback implements Callback<User> {
    final ProfilePersonalDataPageFragment profileFragment;

    ProfileUserCallback(ProfilePersonalDataPageFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void success(User user, Response response) {
        profileFragment.onSaveSuccess(user);
    }

    @Override
    public void failure(RetrofitError error) {
        // A reply with an empty body ("{}") or a 422 status falls back to the stored user
        Response response = error.getResponse();
        if (response != null && (response.getBody() instanceof TypedByteArray && "{}".equals(
                new String(((TypedByteArray) response.getBody()).getBytes())) || response.getStatus() == 422)) {
            profileFragment.onSaveSuccess(UserSession.getCurrentUser());
        } else {
            // Any other failure (no reply at all included) shows the generic error.
            profileFragment.showError(R.string.error_default);
        }
    }
}
