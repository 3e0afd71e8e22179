/*
 * Animator listener for the ripple: only animation end has an effect, showing the locating
 * wrapper.
 */
package br.com.brarenix.passageiros;

import android.view.View;

class RippleAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final MainActivity activity;

    RippleAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Cancel is empty, so a cancelled ripple leaves mLocatingWrap as it was; only a completed
        // run shows it.
        activity.mLocatingWrap.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }

}
