/*
 * Two callbacks, onStart and onStop, that take no arguments and return nothing.
 */
package br.com.brarenix.passageiros.listeners;

public interface StartStopListener {

    void onStart();

    void onStop();
}
