/*
 * Start and stop callbacks for the FAB toolbar reveal run by TimerChain. Start begins the reveal
 * and expands the FAB toolbar; stop shows the reveal frame, runs the animator and only then calls
 * for the ride.
 */
package br.com.brarenix.passageiros;

import android.view.View;

import br.com.brarenix.passageiros.listeners.StartStopListener;

class FabToolbarCallback implements StartStopListener {

    final FabAnimationAction parent;

    FabToolbarCallback(FabAnimationAction parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.activity.startRevealAnimation();
        parent.activity.mFabToolbar.expandFab();
    }

    @Override
    public void onStop() {
        parent.activity.mRevealFrame.setVisibility(View.VISIBLE);
        parent.activity.revealAnimator.start();
        // callRide comes after the animator starts, so the ride request begins once the reveal is
        // already under way.
        parent.activity.callRide();
    }

}
