/*
 * Common request body fields: a fixed company_id, and the access_token read from Prefs when the
 * object is constructed, or empty when unset.
 */
package br.com.brarenix.passageiros.api.requests.dao;

import com.pixplicity.easyprefs.library.Prefs;
import com.google.gson.annotations.SerializedName;

public class GlobalParams {

    @SerializedName("company_id")
    protected final String companyId = "912923123";

    @SerializedName("access_token")
    protected String accessToken;

    public GlobalParams() {
        accessToken = Prefs.getString("access_token", "");
    }
}
