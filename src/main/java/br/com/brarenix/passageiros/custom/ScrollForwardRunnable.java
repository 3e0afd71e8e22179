/*
 * Snaps the wheel forward to the next item boundary when the settle check found more than half an
 * item scrolled past the last boundary. It then selects and reports the item below.
 */
package br.com.brarenix.passageiros.custom;

class ScrollForwardRunnable implements Runnable {
    final ScrollSettleRunnable owner;
    final int remainder;
    final int itemIndex;

    ScrollForwardRunnable(ScrollSettleRunnable owner, int remainder, int itemIndex) {
        this.owner = owner;
        this.remainder = remainder;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // The target is the next multiple of itemHeight, e.g. 160 - 40 + 60 = 180.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - remainder +
                owner.wheelView.itemHeight);
        // The +1 selects the row whose top is the boundary just scrolled to.
        owner.wheelView.selectedPosition = itemIndex + owner.wheelView.offset + 1;
        owner.wheelView.notifySelectionChanged();
    }
}
