package br.com.brarenix.passageiros.api.errors;

import java.util.List;

/**
 * The "errors" object of an error body: its messages, first one first.
 */
public class ErrorPayload {

    private List<String> messages;

    public List<String> getMessages() {
        return messages;
    }
}
