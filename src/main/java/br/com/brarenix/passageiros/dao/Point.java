package br.com.brarenix.passageiros.dao;

/**
 * A place stored on the server: the id comes from create_point, the address parts and coordinates
 * from the prediction it was made of.
 */
public class Point {

    private Integer id;

    private String street;

    private String number;

    private String neighborhood;

    private String city;

    private String state;

    private String label;

    private double latitude;

    private double longitude;

    public Point(Prediction prediction) {
        this.street = prediction.getStreet();
        this.number = prediction.getNumber();
        this.neighborhood = prediction.getNeighborhood();
        this.city = prediction.getCity();
        this.state = prediction.getState();
        this.label = prediction.getLabel();
        this.latitude = prediction.getLatitude();
        this.longitude = prediction.getLongitude();
    }

    public Integer getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address as one line: "street, number - neighborhood - city", leaving out the blank parts;
     * the label when there is no street.
     */
    @Override
    public String toString() {
        if ((street == null || street.isEmpty()) && label != null) {
            return label;
        }
        StringBuilder text = new StringBuilder(street != null ? street : "");
        if (number != null && !number.isEmpty()) {
            text.append(", ").append(number);
        }
        if (neighborhood != null && !neighborhood.isEmpty()) {
            text.append(" - ").append(neighborhood);
        }
        if (city != null && !city.isEmpty()) {
            text.append(" - ").append(city);
        }
        return text.toString();
    }
}
