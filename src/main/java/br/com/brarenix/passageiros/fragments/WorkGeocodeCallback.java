package br.com.brarenix.passageiros.fragments;

import android.location.Address;

import br.com.brarenix.passageiros.listeners.AddressCallback;

/**
 * Puts the geocoded work address in slot 1 of the fragment's addresses, for PlacesSaveTask to
 * store.
 */
class WorkGeocodeCallback implements AddressCallback {
    final PlacesSaveTask task;

    WorkGeocodeCallback(PlacesSaveTask task) {
        this.task = task;
    }

    @Override
    public void onAddress(Address address) {
        task.fragment.addresses[1] = address;
    }
}
