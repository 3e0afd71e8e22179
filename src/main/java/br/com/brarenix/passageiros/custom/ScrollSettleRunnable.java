/*
 * Polls the wheel's scroll position until it stops changing, then snaps it to an item. Each run
 * compares getScrollY with lastScrollY. If they differ, it stores the new value and reposts
 * itself; otherwise it picks the item from lastScrollY. It relies on itemHeight having been
 * measured when the items were built.
 */
package br.com.brarenix.passageiros.custom;

class ScrollSettleRunnable implements Runnable {

    final WheelView wheelView;

    ScrollSettleRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int newY = wheelView.getScrollY();
        if (wheelView.lastScrollY - newY == 0) {
            //update position...
            final int remainder = wheelView.lastScrollY % wheelView.itemHeight;
            final int itemIndex = wheelView.lastScrollY / wheelView.itemHeight;
            if (remainder == 0) {
                wheelView.selectedPosition = itemIndex + wheelView.offset;

                wheelView.notifySelectionChanged();
            } else {
                // With itemHeight 60 and lastScrollY 100, remainder 40 exceeds 30, so the wheel
                // moves forward to 120; a remainder of exactly 30 goes back.
                if (remainder > wheelView.itemHeight / 2) {
                    wheelView.post(new ScrollForwardRunnable(this, remainder, itemIndex));
                } else {
                    wheelView.post(new ScrollBackRunnable(this, remainder, itemIndex));
                }
            }
        } else {
            wheelView.lastScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollSettleRunnable, wheelView.scrollSettleDelay);
        }
    }
}
