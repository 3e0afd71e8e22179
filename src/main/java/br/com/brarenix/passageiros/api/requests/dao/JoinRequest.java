package br.com.brarenix.passageiros.api.requests.dao;

import com.google.gson.annotations.SerializedName;

/**
 * A new client from the Facebook profile; the access_token of GlobalParams becomes the client's
 * token.
 */
public class JoinRequest extends GlobalParams {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String email;

    public JoinRequest(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
