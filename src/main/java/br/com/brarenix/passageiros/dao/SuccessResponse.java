package br.com.brarenix.passageiros.dao;

/**
 * Body of a request that only reports it went through.
 */
public class SuccessResponse {

    private boolean success;
}
