package br.com.brarenix.passageiros.session;

import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.dao.User;

import com.pixplicity.easyprefs.library.Prefs;

public class UserSession {

    private static User currentUser;

    /**
     * Loads lazily by parsing the string Prefs.getString returns for "taxiSimpleUser"; if the parse yields
     * null, the field stays null and the next call parses again.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            String userJson = Prefs.getString("taxiSimpleUser", "");
            currentUser = GsonProvider.getGson().fromJson(userJson, User.class);
        }

        return currentUser;
    }

    // rideType 0 adds to the last rides, any other value to the scheduled ones
    public static void addRide(Ride ride, int rideType) {
        if (rideType == 0) {
            getCurrentUser().getLastRides().add(ride);
        } else {
            getCurrentUser().getScheduledRides().add(ride);
        }

        saveUser();
    }

    /**
     * Replaces the user in memory and writes it straight back through saveUser.
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
        saveUser();
    }

    public static String getFacebookPictureUrl() {
        return "https://graph.facebook.com/me/picture?type=large&access_token=" + Prefs.getString("access_token",
                "");
    }

    // rideType 0 removes from the last rides, any other value from the scheduled ones
    public static void removeRide(Ride ride, int rideType) {
        if (rideType == 0) {
            getCurrentUser().getLastRides().remove(ride);
        } else {
            getCurrentUser().getScheduledRides().remove(ride);
        }

        saveUser();
    }

    /**
     * Only drops the in-memory copy and writes nothing, so the next getCurrentUser parses the
     * stored JSON again.
     */
    public static void clear() {
        currentUser = null;
    }

    private static void saveUser() {
        Prefs.putString("taxiSimpleUser", GsonProvider.getGson().toJson(currentUser));
    }
}
