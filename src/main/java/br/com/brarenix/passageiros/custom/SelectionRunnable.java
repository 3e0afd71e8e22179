package br.com.brarenix.passageiros.custom;

class SelectionRunnable implements Runnable {
    final WheelView wheelView;
    final int position;

    SelectionRunnable(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        // position counts real items, so item n sits n item heights down the padded list.
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
    }
}
