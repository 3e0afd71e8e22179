package br.com.brarenix.passageiros.custom;

class ScrollBackRunnable implements Runnable {
    final ScrollSettleRunnable owner;
    final int offset;
    final int itemIndex;

    ScrollBackRunnable(ScrollSettleRunnable owner, int offset, int itemIndex) {
        this.owner = owner;
        this.offset = offset;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // offset here holds the remainder; scrolls back to the previous item boundary, e.g. 130 -
        // 10 = 120.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - offset);
        owner.wheelView.selectedPosition = itemIndex + owner.wheelView.offset;
        owner.wheelView.notifySelectionChanged();
    }
}
