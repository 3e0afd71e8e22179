package br.com.brarenix.passageiros.custom;

class ScrollForwardRunnable implements Runnable {
    final ScrollSettleRunnable owner;
    final int offset;
    final int itemIndex;

    ScrollForwardRunnable(ScrollSettleRunnable owner, int offset, int itemIndex) {
        this.owner = owner;
        this.offset = offset;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // offset here holds the remainder; the target is the next multiple of itemHeight, e.g. 160
        // - 40 + 60 = 180.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - offset +
                owner.wheelView.itemHeight);
        owner.wheelView.selectedPosition = itemIndex + owner.wheelView.offset + 1;
        owner.wheelView.notifySelectionChanged();
    }
}
