// Stand-in for the CircularReveal library's RevealFrameLayout (no registry serves it): the
// parent of a revealed view. Android's own circular reveal needs no help from it, so it is a
// plain FrameLayout.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
