/*
 * Reads the WheelView's state at each draw: getItemBounds gives the two line heights, and
 * viewWidth and dividerPaint give their span and paint, so the drawable holds no copy of its own.
 */
package br.com.brarenix.passageiros.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The wheel's background: two divider lines across the wheel, above and below the centre slot.
 */
class WheelBackgroundDrawable extends Drawable {

    final WheelView wheelView;

    WheelBackgroundDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        // bounds[0] is the upper line, bounds[1] the lower.
        int[] bounds = wheelView.getItemBounds();
        canvas.drawLine(0, bounds[0], wheelView.viewWidth, bounds[0], wheelView.dividerPaint);
        canvas.drawLine(0, bounds[1], wheelView.viewWidth, bounds[1], wheelView.dividerPaint);
    }

    /**
     * Alpha and colour filter are ignored; the divider paint decides the look.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Only lines are drawn, so the rest shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
