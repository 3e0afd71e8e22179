package br.com.brarenix.passageiros.utils;

import br.com.brarenix.passageiros.custom.adapters.AutocompleteAdapter;
import br.com.brarenix.passageiros.custom.items.PredictionIcon;
import br.com.brarenix.passageiros.dao.Prediction;
import br.com.brarenix.passageiros.session.GsonProvider;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods to manage the recents places
 */
public class RecentPlacesUtils {
    /**
     * Saves an empty JSON list under the key, so later loads see no recent places.
     */
    public static void clearRecentPlaces(AutocompleteAdapter adapter, ArrayList<PredictionIcon> recentAddresses, String addressPrefKey) {
        recentAddresses.clear();
        Prefs.putString(addressPrefKey, GsonProvider.getGson().toJson(recentAddresses));
        adapter.loadSavedAddresses();
        adapter.notifyDataSetChanged();
    }

    public static void addRecentPlace(Prediction prediction, AutocompleteAdapter adapter, ArrayList<PredictionIcon> recentAddresses, String addressPrefKey) {
        // Type 0 marks a recent place, type 1 the trailing "clear all" entry
        recentAddresses.add(new PredictionIcon(prediction, 0));
        // Keeps the first occurrence of each equal item, so a place already saved keeps its
        // earlier position. Filtering on type 0 also removes the previous "clear all" entry.
        List<PredictionIcon> finalRecentList = new ArrayList<>();
        for (PredictionIcon p : recentAddresses) {
            if (!finalRecentList.contains(p) && p.getType() == 0) {
                finalRecentList.add(p);
            }
        }
        recentAddresses.clear();
        recentAddresses.addAll(finalRecentList);

        //Save the final recent addresses
        Prefs.putString(addressPrefKey, GsonProvider.getGson().toJson(recentAddresses));

        recentAddresses.add(new PredictionIcon(prediction, 1));

        adapter.loadSavedAddresses();
        adapter.notifyDataSetChanged();
    }
}
