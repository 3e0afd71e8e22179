package br.com.brarenix.passageiros.dao;

/**
 * The editable part of a user, sent inside EditRequest.
 */
public class Client {

    private String name;

    private String email;

    private String phone;

    public Client(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
}
