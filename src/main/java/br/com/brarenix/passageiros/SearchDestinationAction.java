/*
 * Drop-down listener that hides the keyboard, then starts a destination search with the text held
 * in activity.destinationText.
 */
package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;

class SearchDestinationAction implements DropDownListener {

    final MainActivity activity;

    SearchDestinationAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        activity.hideKeyboard();
        activity.searchDestination(activity.destinationText);
    }

}
