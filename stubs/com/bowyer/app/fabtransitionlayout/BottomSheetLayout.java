// Stand-in for the FabTransitionLayout library's BottomSheetLayout (no registry serves it): a
// FrameLayout that takes the place of its fab, growing out of it with Android's circular reveal,
// and gives the place back when contracted (timed on the view's handler, not on the reveal's own
// end callback, which a host without a render thread never sends).
package com.bowyer.app.fabtransitionlayout;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;

    private View fab;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFab(View fab) {
        this.fab = fab;
    }

    /**
     * Hides the fab and reveals the layout from the fab's centre.
     */
    public void expandFab() {
        int[] center = fabCenter();
        fab.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        Animator animator = ViewAnimationUtils.createCircularReveal(this, center[0], center[1], 0f, farthestCorner(center));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Shrinks the layout into the fab's centre, then hides it and shows the fab.
     */
    public void contractFab() {
        int[] center = fabCenter();
        Animator animator = ViewAnimationUtils.createCircularReveal(this, center[0], center[1], farthestCorner(center), 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
                fab.setVisibility(View.VISIBLE);
            }
        }, ANIMATION_DURATION);
    }

    private int[] fabCenter() {
        int[] layoutLocation = new int[2];
        int[] fabLocation = new int[2];
        getLocationInWindow(layoutLocation);
        fab.getLocationInWindow(fabLocation);
        return new int[] { fabLocation[0] - layoutLocation[0] + fab.getWidth() / 2,
                fabLocation[1] - layoutLocation[1] + fab.getHeight() / 2 };
    }

    private float farthestCorner(int[] center) {
        return (float) Math.hypot(Math.max(center[0], getWidth() - center[0]),
                Math.max(center[1], getHeight() - center[1]));
    }
}
