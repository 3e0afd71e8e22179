// Stand-in for the FAB transition library's SheetLayout (no registry serves it): a FrameLayout
// that grows out of its fab with Android's circular reveal and, when the growth ends, calls its
// OnFabAnimationEndListener; contracting shrinks it back into the fab. The ends are timed on the
// view's handler, not on the reveal's own end callback, which a host without a render thread
// never sends.
package com.github.fabtransitionactivity;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

public class SheetLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 350;

    private View fab;
    private OnFabAnimationEndListener listener;

    public SheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFab(View fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(OnFabAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the fab and reveals the sheet from the fab's centre to its farthest corner; the
     * listener is called when the reveal ends.
     */
    public void expandFab() {
        int[] center = fabCenter();
        fab.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        Animator animator = ViewAnimationUtils.createCircularReveal(this, center[0], center[1], 0f, farthestCorner(center));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.openSelectedSection();
                }
            }
        }, ANIMATION_DURATION);
    }

    /**
     * Shrinks the sheet back into the fab, then hides it and shows the fab again.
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
        int[] sheetLocation = new int[2];
        int[] fabLocation = new int[2];
        getLocationInWindow(sheetLocation);
        fab.getLocationInWindow(fabLocation);
        return new int[] { fabLocation[0] - sheetLocation[0] + fab.getWidth() / 2,
                fabLocation[1] - sheetLocation[1] + fab.getHeight() / 2 };
    }

    private float farthestCorner(int[] center) {
        return (float) Math.hypot(Math.max(center[0], getWidth() - center[0]),
                Math.max(center[1], getHeight() - center[1]));
    }

    /**
     * Called when the sheet has finished expanding.
     */
    public interface OnFabAnimationEndListener {

        void openSelectedSection();
    }
}
