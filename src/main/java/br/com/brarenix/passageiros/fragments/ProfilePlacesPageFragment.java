/*
 * Profile page showing the home and work places kept in preferences as JSON. loadAddresses runs
 * once the view is bound, turning each stored Prediction into text for the two fields and keeping
 * that text in homeText and workText. Tapping save resets both addresses, shows the spinner and
 * hands this fragment to a PlacesSaveTask, which can reach these package-visible fields through
 * it.
 */
package br.com.brarenix.passageiros.fragments;

import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

public class ProfilePlacesPageFragment extends ProfileBasePageFragment {
    @Bind(R.id.places_home)
    MaterialEditText mPlacesHome;

    @Bind(R.id.places_work)
    MaterialEditText mPlacesWork;

    /**
     * Two slots, replaced by blank Address objects in the default locale at the start of every
     * save.
     */
    Address[] addresses = new Address[2];
    /**
     * Empty until loadAddresses sets them from the stored places.
     */
    String homeText = "", workText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_my_places, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAddresses();
    }

    @OnClick(R.id.save)
    void saveForm() {
        // Fresh objects each time, so nothing from an earlier save is carried into the task.
        addresses[0] = new Address(Locale.getDefault());
        addresses[1] = new Address(Locale.getDefault());
        // Only the spinner is shown; the save button's enabled state is not changed here.
        mLoading.setVisibility(View.VISIBLE);
        new PlacesSaveTask(this).execute();
    }

    /**
     * Each key defaults to an empty string. Gson returns null for empty input, so with nothing
     * stored the place is null and formatPrediction receives null. PlacesSaveTask stores each
     * place as a Prediction, the form MainActivity's dropdowns read too.
     */
    private void loadAddresses() {
        String addressJson = Prefs.getString("homeAddress", "");
        Prediction home = GsonProvider.getGson().fromJson(addressJson, Prediction.class);

        addressJson = Prefs.getString("workAddress", "");
        Prediction work = GsonProvider.getGson().fromJson(addressJson, Prediction.class);

        homeText = FormatUtils.formatPrediction(home);
        workText = FormatUtils.formatPrediction(work);

        mPlacesHome.setText(homeText);
        mPlacesWork.setText(workText);
    }
}
