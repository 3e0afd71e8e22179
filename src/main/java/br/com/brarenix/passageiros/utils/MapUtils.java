/*
 * Map helpers built on the Mapbox SDK and Android's Geocoder. Markers are added from drawable
 * resources, and one start-point drawable is anchored at its bottom edge while other drawables are
 * centered. Forward and reverse geocoding run the Geocoder lookup on the calling thread. Each
 * reports its pick through AddressCallback, with null when nothing is found or an exception is
 * caught. Both prefer the first result that carries a full set of address fields.
 */
package br.com.brarenix.passageiros.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import br.com.brarenix.passageiros.listeners.AddressCallback;
import br.com.brarenix.tourcaucaia.R;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities to the map
 */
public class MapUtils {
    /**
     * Plain latitude and longitude differences are used, with no spherical correction.
     */
    public static float bearing(LatLng from, LatLng to) {
        double deltaLongitude = to.getLongitude() - from.getLongitude();
        double deltaLatitude = to.getLatitude() - from.getLatitude();

        // atan2(dLon, dLat) measures the angle from north toward east. The added π/2 shifts it, so
        // a point due north gives 90° and a point due east gives 180°.
        double angle = Math.atan2(deltaLongitude, deltaLatitude);
        angle += Math.PI / 2.0;

        double degrees = Math.toDegrees(angle);

        // After the shift the range is -90..270 degrees, and adding 360 to negatives maps it into
        // 0..360.
        if (degrees < 0) {
            degrees += 360;
        }

        return (float) degrees;
    }

    public static Marker addRotatedMarker(Context context, MapboxMap mapboxMap, @DrawableRes int drawableId, LatLng position, float bearing) {
        // The start-point drawable is anchored at its bottom center, so its tip sits on the
        // position. Other drawables are anchored at their center. A flat marker rotated by the
        // bearing turns with the map.
        if (drawableId == R.drawable.initial_point) {
            return mapboxMap.addMarker(new MarkerViewOptions()
                    .icon(createIcon(context, drawableId))
                    .anchor(0.5f, 1)
                    .position(position)
                    .flat(true)
                    .rotation(bearing));
        }
        return mapboxMap.addMarker(new MarkerViewOptions()
                .icon(createIcon(context, drawableId))
                .anchor(0.5f, 0.5f)
                .position(position)
                .flat(true)
                .rotation(bearing));
    }

    public static void addTitledMarker(Context context, MapboxMap mapboxMap, String title, @DrawableRes int drawableId, LatLng position) {
        // The anchor rule here matches addRotatedMarker, but these markers carry a title and no
        // rotation, and the marker is not returned.
        if (drawableId == R.drawable.initial_point) {
            mapboxMap.addMarker(new MarkerViewOptions()
                    .title(title)
                    .icon(createIcon(context, drawableId))
                    .anchor(0.5f, 1)
                    .position(position));
        } else {
            mapboxMap.addMarker(new MarkerViewOptions()
                    .title(title)
                    .icon(createIcon(context, drawableId))
                    .anchor(0.5f, 0.5f)
                    .position(position));
        }
    }

    private static Icon createIcon(Context context, @DrawableRes int drawableId) {
        return IconFactory.getInstance(context).fromDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public static void geocodeAddress(Context context, String address, AddressCallback addressCallback) {
        Geocoder fwdGeocoder = new Geocoder(context);
        try {
            // The lookup asks for at most 5 candidates.
            List<Address> addresses = fwdGeocoder.getFromLocationName(address, 5);
            // Retry with a shorter query when nothing was found
            if (!hasResults(addresses)) {
                addresses = fwdGeocoder.getFromLocationName(stripAmbiguousParts(address), 5);
            }

            // getStreetNumber and getSubLocality return "" rather than null. In practice the
            // choice therefore rests on thoroughfare, locality and admin area being non-null.
            for (Address addr : addresses) {
                String thoroughfare = addr.getThoroughfare();
                String number = FormatUtils.getStreetNumber(addr);
                String subLocality = FormatUtils.getSubLocality(addr);
                String locality = addr.getLocality();
                String adminArea = addr.getAdminArea();
                if (thoroughfare != null && number != null && subLocality != null && locality != null
                        && adminArea != null) {
                    addressCallback.onAddress(addr);
                    return;
                }
            }
            // With no full match, the first candidate is used, or null for an empty list. A null
            // list from the retry throws inside the loop and ends in the catch.
            addressCallback.onAddress(addresses.size() > 0 ? addresses.get(0) : null);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including Geocoder I/O failures, is reported as a null address.
            addressCallback.onAddress(null);
        }
    }

    private static String stripAmbiguousParts(String address) {
        // Keep the address only up to the end of its first number
        try {
            // The group captures the first digit in the string, wherever it appears.
            Matcher m = Pattern.compile("^\\D*(\\d)").matcher(address);
            String result = address;

            if (m.find()) {
                int digitIdx = m.start(1);
                int spaceIdx = address.indexOf(' ', digitIdx);
                // The address is cut at the first space after that digit. For example, "Rua A 12
                // Bairro" becomes "Rua A 12" and "Rua 7 de Maio 100" becomes "Rua 7". With no
                // space after the digit, substring gets -1 and throws, and the catch returns the
                // address unchanged.
                result = address.substring(0, digitIdx) + address.substring(digitIdx, spaceIdx);
            }
            return result;
        } catch (Exception e) {
            return address;
        }
    }

    private static boolean hasResults(List<Address> addresses) {
        return addresses != null && addresses.size() > 0;
    }

    public static void reverseGeocode(Context context, LatLng location, AddressCallback addressCallback) {
        Geocoder geocoder = new Geocoder(context);
        try {
            // This uses the same selection rule as geocodeAddress but makes no retry. A null list
            // throws on iteration and is reported as null by the catch.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
            for (Address addr : addresses) {
                String thoroughfare = addr.getThoroughfare();
                String number = FormatUtils.getStreetNumber(addr);
                String subLocality = FormatUtils.getSubLocality(addr);
                String locality = addr.getLocality();
                String adminArea = addr.getAdminArea();

				if (thoroughfare != null && number != null && subLocality != null && locality != null && adminArea != null) {
                    addressCallback.onAddress(addr);
					return;
				}

			}
			addressCallback.onAddress(addresses.size() > 0 ? addresses.get(0) : null);
		} catch (Exception e) {
			e.printStackTrace();
			addressCallback.onAddress(null);
		}
    }
}
