/*
 * Decodes an encoded polyline string into a Mapbox PolylineOptions. It reads pairs of
 * variable-length values, latitude then longitude, each a difference from the previous point. The
 * running totals are scaled by 1e-5 into degrees.
 */
package br.com.brarenix.passageiros.utils;

import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineDecoder {

    //Method to decode an encoded polyline into map points
    public static PolylineOptions decodePolyline(String encoded) {
        int len = encoded.length();
        // The capacity is only an initial size guess; the list grows as needed.
        List<LatLng> locations = new ArrayList<>(len / 2);
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int shift = 0;
            int result = 1;
            for (; ; ) {
                // Starting the result at 1 and subtracting an extra 1 per chunk cancels the
                // continuation bits. Each continued chunk adds 31 more than its low five bits and
                // the last chunk adds one less, and these sum with the 1 to zero. A string that
                // ends mid-value makes charAt throw.
                int b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
                if (b < 0x1f) break;
            }
            // The lowest bit holds the sign (zigzag). For example, '@' gives result 1, which
            // decodes to -1, and 'A' gives 2, which decodes to +1.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 1;
            for (; ; ) {
                int b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
                if (b < 0x1f) break;
            }
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Five decimal places of precision: a total of 123456 becomes 1.23456 degrees.
            locations.add(new LatLng(lat * 1e-05, lng * 1e-05));
        }

        return new PolylineOptions().addAll(locations);
    }
}
