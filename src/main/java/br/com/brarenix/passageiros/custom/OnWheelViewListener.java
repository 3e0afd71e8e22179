package br.com.brarenix.passageiros.custom;

/**
 * Told by WheelView each time its selection settles.
 */
public abstract class OnWheelViewListener {

    /**
     * @param selectedPosition position in the padded item list (subtract the offset for the index)
     * @param item             the selected item's text
     */
    public abstract void onSelectionChanged(int selectedPosition, String item);
}
