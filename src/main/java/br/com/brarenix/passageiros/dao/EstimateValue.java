package br.com.brarenix.passageiros.dao;

/**
 * The server's price for a distance, in thousandths of the currency unit.
 */
public class EstimateValue {

    private int price;

    public int getPrice() {
        return price;
    }
}
