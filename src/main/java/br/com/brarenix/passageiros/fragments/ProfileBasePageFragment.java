/*
 * Base for the profile pages, owning the loading spinner and save button that subclasses bind and
 * toggle. A save ends in showError or onSaveSuccess, and each of these first hides the spinner and
 * re-enables save. Each then shows a snackbar only when a host activity is attached and offers a
 * container. Both fields must be bound before either method runs.
 */
package br.com.brarenix.passageiros.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import br.com.brarenix.passageiros.ProfileActivity;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ProfileBasePageFragment extends Fragment {
    @Bind(R.id.save)
    Button mSave;

    @Bind(R.id.loading)
    CircularProgressBar mLoading;

    protected void hideLoadingEnableSave() {
        mLoading.setVisibility(View.GONE);
        mSave.setEnabled(true);
    }

    protected void showError(int resId) {
        hideLoadingEnableSave();
        // The host is assumed to be a ProfileActivity; getActivity returns null once the fragment
        // is detached.
        ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity != null) {
            if (activity.getSnackbarContainer() != null) {
                UiUtils.showErrorSnackbar(activity.getSnackbarContainer(), resId);
            }
        }
    }

    protected void onSaveSuccess(User user) {
        hideLoadingEnableSave();
        ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity != null) {
            if (activity.getSnackbarContainer() != null) {
                UiUtils.showSuccessSnackbar(activity.getSnackbarContainer(), R.string.success_saving_data);
            }
        }
        // The session user is replaced even when no activity is attached to show the message.
        UserSession.setCurrentUser(user);
    }
}
