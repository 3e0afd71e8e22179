package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.utils.TimerChain;

class FabAnimationAction implements DropDownListener {

    final MainActivity activity;

    FabAnimationAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        // The FAB toolbar reveal runs through TimerChain, and FabToolbarCallback handles its start
        // and stop.
        TimerChain.runTimed(new FabToolbarCallback(this));
    }

}
