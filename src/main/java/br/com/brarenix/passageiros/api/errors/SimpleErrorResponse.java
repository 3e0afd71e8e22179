/*
 * The message is primaryMessage when present, else fallbackMessage; when both are null, resolve
 * returns the default error text.
 */
package br.com.brarenix.passageiros.api.errors;

public class SimpleErrorResponse extends ErrorMessageResolver {

    String primaryMessage;
    String fallbackMessage;

    @Override
    public String getMessage() {
        return primaryMessage != null ? primaryMessage : fallbackMessage;
    }
}
