package br.com.brarenix.passageiros.fragments;

import android.location.Address;

import br.com.brarenix.passageiros.listeners.AddressCallback;

/**
 * Puts the geocoded home address in slot 0 of the fragment's addresses, for PlacesSaveTask to
 * store.
 */
class HomeGeocodeCallback implements AddressCallback {
    final PlacesSaveTask task;

    HomeGeocodeCallback(PlacesSaveTask task) {
        this.task = task;
    }

    @Override
    public void onAddress(Address address) {
        task.fragment.addresses[0] = address;
    }
}
