package br.com.brarenix.passageiros;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.utils.TimerUtils;

class FabAnimationAction implements DropDownListener {

    final MainActivity activity;

    FabAnimationAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDropDown() {
        // The FAB toolbar reveal runs through TimerUtils, and FabToolbarCallback handles its start
        // and stop.
        TimerUtils.runTimed(new FabToolbarCallback(this));
    }

}
