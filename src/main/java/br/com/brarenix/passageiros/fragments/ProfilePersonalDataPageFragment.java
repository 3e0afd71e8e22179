/*
 * Profile page for editing the session user's name, email and phone. Once the view is inflated and
 * bound, fillFields copies the user into the three fields and into the host activity's header name
 * and picture. saveForm checks the fields, puts the page in its pending state and sends an edit
 * request for the user's id with a ProfileUserCallback built on this fragment. onSaveSuccess
 * refills everything from the user it receives.
 */
package br.com.brarenix.passageiros.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.brarenix.passageiros.ProfileActivity;
import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.EditRequest;
import br.com.brarenix.passageiros.dao.Client;
import br.com.brarenix.passageiros.dao.User;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

public class ProfilePersonalDataPageFragment extends ProfileBasePageFragment {
    @Bind(R.id.profile_name)
    MaterialEditText mProfileName;

    @Bind(R.id.profile_email)
    MaterialEditText mProfileEmail;

    @Bind(R.id.profile_phone)
    MaterialEditText mProfilePhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_personal_data, container, false);
        // Binding here fills the annotated fields, which onViewCreated and fillFields then use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillFields();
    }

    private void fillFields() {
        // The session must hold a current user; it is read again for each field and for the
        // header.
        mProfileName.setText(UserSession.getCurrentUser().getName());
        mProfileEmail.setText(UserSession.getCurrentUser().getEmail());
        mProfilePhone.setText(UserSession.getCurrentUser().getPhone());
        ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity != null) {
            // The header name and picture are updated only when the snackbar container is
            // non-null, the same test the base class makes before showing a message.
            if (activity.getSnackbarContainer() != null) {
                activity.getProfileNameView().setText(UserSession.getCurrentUser().getName());
                // The placeholder drawable shows in the header picture while the picture URL from
                // the session loads.
                Picasso
                        .with(activity)
                        .load(UserSession.getFacebookPictureUrl())
                        .placeholder(R.drawable.side_menu_profile_placeholder)
                        .into(activity.getProfilePictureView());
            }
        }
    }

    /**
     * The saved (or, on a 422 reply, the stored) user is shown in the fields and the header.
     */
    @Override
    protected void onSaveSuccess(User user) {
        super.onSaveSuccess(user);
        fillFields();
    }

    /**
     * The spinner shows and the button stays disabled until hideLoadingEnableSave runs, which stops
     * repeat submits while a request is pending.
     */
    @OnClick(R.id.save)
    void saveForm() {
        // When validation fails nothing is sent and the page is left as it is, with save still
        // enabled.
        if (validateForm()) {
            mLoading.setVisibility(View.VISIBLE);
            mSave.setEnabled(false);

            // The client is built from the text exactly as typed, without trimming.
            Client client = new Client(
                    mProfileName.getText().toString(),
                    mProfileEmail.getText().toString(),
                    mProfilePhone.getText().toString()
            );

            EditRequest editRequest = new EditRequest(client);
            // The user id comes from the session, not from the form.
            RoadMapServiceFactory
                    .getAlternativeService()
                    .edit(
                            UserSession.getCurrentUser().getId(),
                            editRequest,
                            new ProfileUserCallback(this)
                    );
        }
    }

    /**
     * Every check runs, so all bad fields are flagged at once rather than only the first. For
     * example, an empty name with a valid email and a filled phone gives nameInvalid=true and a
     * result of false.
     */
    private boolean validateForm() {
        boolean nameInvalid = UiUtils.flagIfEmpty(mProfileName, getString(R.string.error_profile_name));
        // validateEmailField reports validity, so it is negated to match the other two flags,
        // which are true when their field is empty.
        boolean emailInvalid = !UiUtils.validateEmailField(mProfileEmail, getString(R.string.error_profile_invalid_email));
        boolean phoneInvalid = UiUtils.flagIfEmpty(mProfilePhone, getString(R.string.error_profile_phone));

        return !nameInvalid && !emailInvalid && !phoneInvalid;
    }
}
