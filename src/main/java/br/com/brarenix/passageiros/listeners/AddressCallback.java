package br.com.brarenix.passageiros.listeners;

import android.location.Address;

/**
 * Receives the result of a geocoder lookup; the address is null when nothing was found.
 */
public interface AddressCallback {

    void onAddress(Address address);
}
