/*
 * Single callback without arguments; AutoCompleteDropDownHandler implements it to show the
 * dropdown after a delay.
 */
package br.com.brarenix.passageiros.listeners;

public interface DropDownListener {

    void onDropDown();
}
