/*
 * Reports the first entry of the errors payload's message list; a null payload, null list or empty
 * list gives an empty string.
 */
package br.com.brarenix.passageiros.api.errors;

public class ErrorListResponse extends ErrorMessageResolver {

    ErrorPayload errors;

    @Override
    public String getMessage() {
        return errors != null && errors.getMessages() != null && errors.getMessages().size() > 0 ? errors.getMessages()
                .get(0) : "";
    }
}
