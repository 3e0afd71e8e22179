/*
 * Saves the home and work places typed into ProfilePlacesPageFragment. onPreExecute copies both
 * text fields onto the fragment on the UI thread. doInBackground then starts geocoding each
 * non-blank text, passing callbacks that hold this task. onPostExecute writes
 * fragment.addresses[0] and [1] to preferences as JSON Predictions and reports success with the
 * session's current user.
 */
package br.com.brarenix.passageiros.fragments;

import android.location.Address;
import android.os.AsyncTask;

import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.passageiros.utils.MapUtils;
import br.com.brarenix.passageiros.session.GsonProvider;
import br.com.brarenix.passageiros.session.UserSession;

import com.pixplicity.easyprefs.library.Prefs;

class PlacesSaveTask extends AsyncTask<Void, Void, String> {
    final ProfilePlacesPageFragment fragment;

    PlacesSaveTask(ProfilePlacesPageFragment fragment) {
        this.fragment = fragment;
    }

    protected String geocodeAddresses(Void... voids) {
        // Text that is empty after normalizeSpaces is not geocoded.
        if (!FormatUtils.normalizeSpaces(fragment.homeText).isEmpty()) {
            MapUtils.geocodeAddress(fragment.getActivity(), fragment.homeText, new HomeGeocodeCallback(this));
        }
        if (!FormatUtils.normalizeSpaces(fragment.workText).isEmpty()) {
            MapUtils.geocodeAddress(fragment.getActivity(), fragment.workText, new WorkGeocodeCallback(this));
        }
        return null;
    }

    protected void finishSave(String s) {
        // Slot 0 is home and slot 1 is work. A slot that maps to null is written as the JSON text
        // null.
        Prefs.putString("homeAddress", GsonProvider.getGson().toJson(asPrediction(fragment.addresses[0])));
        Prefs.putString("workAddress", GsonProvider.getGson().toJson(asPrediction(fragment.addresses[1])));
        fragment.onSaveSuccess(UserSession.getCurrentUser());
        super.onPostExecute(s);
    }

    /**
     * Stored as a Prediction, the form this page and MainActivity's dropdowns read; a slot with no
     * place (not found, or the empty Address of an empty text) as null.
     */
    private static Prediction asPrediction(Address address) {
        // && binds tighter than ||, so the result is null when the address is null or when it has
        // neither a thoroughfare nor a feature name. An address with only a feature name still
        // becomes a Prediction.
        return address == null || address.getThoroughfare() == null && address.getFeatureName() == null ? null
                : new Prediction(address);
    }

    @Override
    protected String doInBackground(Void... params) {
        return geocodeAddresses(params);
    }

    @Override
    protected void onPostExecute(String s) {
        finishSave(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The text is read here because onPreExecute runs on the UI thread and doInBackground does
        // not.
        fragment.homeText = fragment.mPlacesHome.getText().toString();
        fragment.workText = fragment.mPlacesWork.getText().toString();
    }
}
