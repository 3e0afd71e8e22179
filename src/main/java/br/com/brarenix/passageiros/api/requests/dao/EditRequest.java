package br.com.brarenix.passageiros.api.requests.dao;

import br.com.brarenix.passageiros.dao.Client;

/**
 * The serialized body holds client plus company_id and access_token from GlobalParams.
 */
public class EditRequest extends GlobalParams {

    private Client client;

    public EditRequest(Client client) {
        this.client = client;
    }
}
