package br.com.brarenix.passageiros;

import android.view.View;

class RippleAnimationListener implements com.d.a.b_2 {

    final MainActivity activity;

    RippleAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.d.a.a_2 animation) {

    }

    /**
     * Only this callback reacts, by showing the locating wrapper. The other three do nothing.
     */
    @Override
    public void b(com.d.a.a_2 animation) {
        activity.mLocatingWrap.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(com.d.a.a_2 animation) {

    }

    @Override
    public void d(com.d.a.a_2 animation) {

    }

}
