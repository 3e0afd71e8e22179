/*
 * Turns a server error message into a localized string. Subclasses override getMessage, and
 * resolve tests substrings in a fixed order and falls back to error_default for null, empty or
 * unmatched messages.
 */
package br.com.brarenix.passageiros.api.errors;

import android.content.Context;

import br.com.brarenix.tourcaucaia.R;

public class ErrorMessageResolver {

    public String getMessage() {
        return "";
    }

    public String resolve(Context context) {

        String message = getMessage();

        if(message != null) {
            // A message containing both phrases gets the client text, since this test runs first.
            if (message.contains("client already exist")) {
                return context.getString(R.string.error_client_already_exist);
            } else if (message.contains("has already been taken")) {
                return context.getString(R.string.error_email_has_already_been_taken);
            }
        }

        return context.getString(R.string.error_default);
    }
}
