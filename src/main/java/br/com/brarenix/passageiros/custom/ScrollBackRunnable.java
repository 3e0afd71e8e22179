/*
 * Snaps the wheel back to the item boundary above when the settle check found the scroll within
 * half an item of it. It then selects and reports that item.
 */
package br.com.brarenix.passageiros.custom;

class ScrollBackRunnable implements Runnable {
    final ScrollSettleRunnable owner;
    final int remainder;
    final int itemIndex;

    ScrollBackRunnable(ScrollSettleRunnable owner, int remainder, int itemIndex) {
        this.owner = owner;
        this.remainder = remainder;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // Scrolls back to the previous item boundary, e.g. 130 - 10 = 120.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - remainder);
        // Adding offset turns the row index into an index of the padded items list, which
        // notifySelectionChanged reads.
        owner.wheelView.selectedPosition = itemIndex + owner.wheelView.offset;
        owner.wheelView.notifySelectionChanged();
    }
}
