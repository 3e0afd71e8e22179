/*
 * Stateless string helpers for form input, dates and addresses. Several methods turn text fields
 * into date strings or validate them, defaulting empty fields to "00" before parsing.
 * buildUtcDateTime and formatUtcToLocal share the pattern yyyy-MM-dd'T'HH:mm:ss'Z', so the first's
 * output can be read back by the second. formatAddress and formatPrediction assemble one display
 * line from Android Address or Prediction fields through small getters. Those getters use
 * isNotBlankValue to turn null, empty or the literal "null" into "".
 */
package br.com.brarenix.passageiros.utils;

import android.location.Address;
import android.text.TextUtils;
import android.util.Patterns;

import br.com.brarenix.passageiros.dao.Prediction;

import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Utilities to format string
 */
public class FormatUtils {

    /**
     * Matches runs of characters from the Unicode combining-marks block, which NFD decomposition
     * separates from their base letters.
     */
    private static final Pattern DIACRITICS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * Remove all accents
     *
     * @param input
     * @return
     */
    public static String removeAccents(String input) {
        // Null becomes "", so containsIgnoreAccents can call toLowerCase on the result without its
        // own null check.
        if (input == null) {
            return "";
        }
        // NFD splits an accented letter into base letter plus combining mark, and the pattern
        // deletes the marks: "São" becomes "Sao" and "ação" becomes "acao".
        return DIACRITICS_PATTERN.matcher(
                Normalizer.normalize(input, Normalizer.Form.NFD)).replaceAll("");
    }

    /**
     * Get the ride date time in UTC
     *
     * @param inputHour
     * @param inputMinute
     * @param inputDay
     * @param inputMonth
     * @return
     */
    public static String buildUtcDateTime(CharSequence inputDay, CharSequence inputMonth,
                                          CharSequence inputHour, CharSequence inputMinute) {
        // Each argument is converted with toString, so a null argument throws NullPointerException
        // before any defaulting happens.
        String stringHour = inputHour.toString();
        String stringMinute = inputMinute.toString();
        String stringDay = inputDay.toString();
        String stringMonth = inputMonth.toString();


        // Empty fields default to "00". Non-numeric text still makes Integer.valueOf throw
        // NumberFormatException, which this method does not catch.
        if (stringHour.equals("")) {
            stringHour = "00";
        }
        if (stringMinute.equals("")) {
            stringMinute = "00";
        }
        if (stringMonth.equals("")) {
            stringMonth = "00";
        }
        if (stringDay.equals("")) {
            stringDay = "00";
        }


        //Format the values with two digits
        stringHour = String.format("%02d", Integer.valueOf(stringHour));
        stringMinute = String.format("%02d", Integer.valueOf(stringMinute));
        stringDay = String.format("%02d", Integer.valueOf(stringDay));
        stringMonth = String.format("%02d", Integer.valueOf(stringMonth));

        // The padded strings are parsed back to ints, and these ints drive both the year
        // comparison and builtDate.
        int selectedHour = Integer.valueOf(stringHour);
        int selectedMinute = Integer.valueOf(stringMinute);
        int selectedDay = Integer.valueOf(stringDay);
        int selectedMonth = Integer.valueOf(stringMonth);

        //Add one year if the date has already passed this year
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added to compare with the user's 1-12 month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        // This compares (month, day, hour, minute) in order against now. If the selection is
        // strictly earlier, the date belongs to next year. For example, a selection of (3, 14, 9,
        // 0) with now at (3, 15, 10, 0) rolls forward. An exact match of the current minute stays
        // in this year.
        if (currentMonth > selectedMonth || (currentMonth == selectedMonth && currentDay > selectedDay) ||
                (currentMonth == selectedMonth && currentDay == selectedDay && currentHour > selectedHour) ||
                (currentMonth == selectedMonth && currentDay == selectedDay && currentHour == selectedHour && currentMinute > selectedMinute)) {
            // The year is read back from the calendar after the add rather than computed as
            // currentYear + 1.
            calendar.add(Calendar.YEAR, 1);
            currentYear = calendar.get(Calendar.YEAR);
        }

        //Get the date in UTC format
        String builtDate = currentYear + "-" + selectedMonth + "-" + selectedDay + "T" + selectedHour + ":" + selectedMinute + ":00" + "Z";
        // The 'Z' is a quoted literal, not a zone, so the string is parsed as device-local time.
        // Unpadded fields such as month 3 still parse. The parser is lenient, so out-of-range
        // values like day 0 roll into the neighbouring month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        String utcDate = "";
        try {
            Date localDate = sdf.parse(builtDate);
            // The zone changes only after parsing, so the same instant is formatted in UTC. For
            // example, 10:00 local on a UTC-3 device becomes T13:00:00Z.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcDate = sdf.format(localDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This is "" when parsing failed, because the catch only prints the trace.
        return utcDate;
    }

    /**
     * Replace multispaces for one space in a string
     *
     * @param text
     * @return string with one spaces only
     */
    public static String normalizeSpaces(String text) {
        if (text == null) {
            return "";
        }
        // \s+ covers tabs and newlines as well as spaces, so "a \t\n b" becomes "a b". Leading and
        // trailing runs shrink to one space but are not removed.
        return text.replaceAll("\\s+", " ");
    }

    /**
     * Check if the email has a valid format
     *
     * @param target
     * @return true if the email has a correct form, false otherwise
     */
    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty rejects null and "" before the Android email pattern is applied.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Check if the date formed by day and month has a valid format (ex: 31/02 is not valid)
     *
     * @param day
     * @param month
     * @return true if date is valid, false otherwise
     */
    public static boolean isValidDayMonth(CharSequence day, CharSequence month) {
        String stringDay = day.toString();
        String stringMonth = month.toString();

        // An empty field becomes "00". Day 0 or month 0 fails the strict parse, so empty input
        // yields false.
        if (stringDay.equals("")) {
            stringDay = "00";
        }
        if (stringMonth.equals("")) {
            stringMonth = "00";
        }

        stringDay = String.format("%02d", Integer.valueOf(stringDay));
        stringMonth = String.format("%02d", Integer.valueOf(stringMonth));

        Calendar calendar = Calendar.getInstance();
        // This builds dd-MM-yyyy strings for the current and the next calendar year.
        String currentYearDate = stringDay + "-" + stringMonth + "-" + calendar.get(Calendar.YEAR);
        calendar.add(Calendar.YEAR, 1);
        String nextYearDate = stringDay + "-" + stringMonth + "-" + calendar.get(Calendar.YEAR);

        // Two consecutive years are accepted because buildUtcDateTime may roll a date into next
        // year. This way 29/02 passes when either year is a leap year.
        return isValidDate(currentYearDate) || isValidDate(nextYearDate);
    }

    /**
     * Check if a date is in the past
     *
     * @param inputMinute
     * @param inputHour
     * @param day
     * @param month
     * @param year
     * @return true if the date is before the current date
     */
    public static boolean isPastDateTime(CharSequence inputHour, CharSequence inputMinute, String day, int month, String year) {
        String stringHour = inputHour.toString();
        String stringMinute = inputMinute.toString();

        // The month arrives as an int and is only zero-padded, so no +1 or -1 adjustment happens
        // here.
        String stringMonth = String.format("%02d", month);

        if (stringHour.equals("")) {
            stringHour = "00";
        }
        if (stringMinute.equals("")) {
            stringMinute = "00";
        }

        stringHour = String.format("%02d", Integer.valueOf(stringHour));
        stringMinute = String.format("%02d", Integer.valueOf(stringMinute));
        // An empty day or year becomes "00" before parsing. Non-numeric text throws
        // NumberFormatException, which is not caught.
        day = String.format("%02d", Integer.valueOf(day.equals("") ? "00" : day));
        year = String.format("%02d", Integer.valueOf(year.equals("") ? "00" : year));

        String selectedDate = year + "-" + stringMonth + "-" + day + " " + stringHour + ":" + stringMinute;
        // The default zone and the default lenient parsing apply, so the string is read as
        // device-local time.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        boolean isPast = false;
        try {
            // This is true only when the parsed moment is strictly before now. A ParseException
            // leaves the result false.
            isPast = dateFormat.parse(selectedDate).before(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPast;
    }

    /**
     * Check if it is a valid time
     *
     * @param inputHour
     * @param inputMinute
     * @return true if it is a valid time
     */
    public static boolean isValidTime(CharSequence inputHour, CharSequence inputMinute) {
        String stringHour = inputHour.toString();
        String stringMinute = inputMinute.toString();

        // Empty text is swapped for "0" only so Integer.valueOf does not throw. The isEmpty checks
        // below still reject an empty field.
        int selectedHour = Integer.valueOf(stringHour.equals("") ? "0" : stringHour);
        int selectedMinute = Integer.valueOf(stringMinute.equals("") ? "0" : stringMinute);

        // For example, ("7", "5") gives true, while ("24", "00") and ("-1", "10") give false.
        return !stringHour.isEmpty() && !stringMinute.isEmpty() &&
                selectedHour >= 0 && selectedHour < 24 &&
                selectedMinute >= 0 && selectedMinute < 60;

    }

    /**
     * Check if a date in dd-MM-yyyy format is a valid calendar date
     *
     * @param date
     * @return true if the date can be parsed strictly
     */
    private static boolean isValidDate(String date) {
        boolean valid = false;
        try {
            // Strict parsing (setLenient false) is what rejects 31-02; a lenient parser would roll
            // it into March. The empty catch maps any parse failure to false.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            format.setLenient(false);
            format.parse(date);
            valid = true;
        } catch (ParseException e) {
        }
        return valid;
    }

    /**
     * Capitalize words
     *
     * @param text
     * @return text with capitalized words
     */
    public static String capitalizeWords(String text) {
        // Splitting on a single whitespace character leaves empty tokens between repeated spaces,
        // and these are skipped below. A null text throws NullPointerException.
        String[] words = text.split("\\s");
        String capitalizedText = "";
        for (String w : words) {
            if (w.isEmpty()) {
                continue;
            }
            // Only the first character of each word is uppercased and the rest is kept as is. For
            // example, "joão  da silva" becomes "João Da Silva".
            capitalizedText += " " + Character.toUpperCase(w.charAt(0)) + w.substring(1);
        }
        // trim drops the space that was prepended before the first word.
        return normalizeSpaces(capitalizedText.trim());
    }

    public static boolean containsIgnoreAccents(String whole, String part) {
        // Both sides are stripped of accents and lowercased, so "SÃO" contains "sao". Null inputs
        // become "", and since every string contains "", a null part returns true.
        return FormatUtils.removeAccents(whole).toLowerCase().contains(FormatUtils.removeAccents(part).toLowerCase());
    }

    // True when the address exists but its thoroughfare is blank
    public static boolean lacksThoroughfare(Address address) {
        return address != null && !FormatUtils.isNotBlankValue(address.getThoroughfare());
    }


    // True when the prediction exists but its street is blank
    public static boolean lacksStreet(Prediction prediction) {
        return prediction != null && !FormatUtils.isNotBlankValue(prediction.getStreet());
    }

    public static boolean isNotBlankValue(String value) {
        // Whitespace-only text such as " " counts as present. The literal text "null" counts as
        // blank.
        return (value != null && !value.equals("null") && !value.isEmpty());
    }

    /**
     * A null address gives "". A blank thoroughfare falls back to the feature name. Otherwise the
     * result is street, then ", number", " - neighborhood" and " - city", each added only when
     * non-blank, for example "Rua A, 10 - Centro - Cidade".
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            return "";
        }

        String formattedAddress;

        if (lacksThoroughfare(address)) {
            // The feature name is returned unchanged, whatever value it holds.
            formattedAddress = address.getFeatureName();
        } else if (address.getThoroughfare() != null) {
            boolean hasNumber = isNotBlankValue(getStreetNumber(address));
            boolean hasNeighborhood = isNotBlankValue(getSubLocality(address));
            boolean hasCity = isNotBlankValue(getCityName(address));


            formattedAddress = address.getThoroughfare();
            if (hasNumber) {
                formattedAddress += ", " + getStreetNumber(address);
            }

            if (hasNeighborhood) {
                formattedAddress += " - " + getSubLocality(address);
            }

            if (hasCity) {
                formattedAddress += " - " + getCityName(address);
            }
        } else {
            return "";
        }

        return formattedAddress;
    }

    /**
     * A blank street falls back to the label. A prediction that has a street but a null state
     * yields "". Otherwise the parts are joined like formatAddress, for example "Rua B, 25 -
     * Bairro - Cidade".
     */
    public static String formatPrediction(Prediction prediction) {
        if (prediction == null) {
            return "";
        }

        String formattedAddress;

        if (lacksStreet(prediction)) {
            formattedAddress = prediction.getLabel();
        } else if (prediction.getState() != null) {
            // The getters return "" instead of null, so isEmpty is enough to test for presence
            // here.
            boolean hasNumber = !getNumberText(prediction).isEmpty();
            boolean hasNeighborhood = !getNeighborhood(prediction).isEmpty();
            boolean hasCity = !getCity(prediction).isEmpty();


            formattedAddress = prediction.getStreet();
            // getNumberText brings its own ", ".
            if (hasNumber) {
                formattedAddress += getNumberText(prediction);
            }

            if (hasNeighborhood) {
                formattedAddress += " - " + getNeighborhood(prediction);
            }

            if (hasCity) {
                formattedAddress += " - " + getCity(prediction);
            }
        } else {
            return "";
        }

        return formattedAddress;
    }

    /**
     * Locality is preferred, then the sub-admin area, else "". A null address throws
     * NullPointerException.
     */
    public static String getCityName(Address address) {
        String cityName = "";
        if (isNotBlankValue(address.getLocality())) {
            cityName = address.getLocality();
        } else if (isNotBlankValue(address.getSubAdminArea())) {
            cityName = address.getSubAdminArea();
        }
        return cityName;
    }

    public static String getCity(Prediction prediction) {
        return isNotBlankValue(prediction.getCity()) ? prediction.getCity() : "";
    }

    public static String getSubLocality(Address address) {
        return isNotBlankValue(address.getSubLocality()) ? address.getSubLocality() : "";
    }


    /**
     * This is "" when the prediction is null or its street is blank. Otherwise it is the street
     * followed by ", number" when a number exists.
     */
    public static String getStreetWithNumber(Prediction prediction) {
        if (prediction == null || !isNotBlankValue(prediction.getStreet())) {
            return "";
        }
        return prediction.getStreet() + getNumberText(prediction);
    }

    public static String getNeighborhood(Prediction prediction) {
        return isNotBlankValue(prediction.getNeighborhood()) ? prediction.getNeighborhood() : "";
    }

    public static String getNumberText(Prediction prediction) {
        // The separator is part of the returned text, so callers append the result directly.
        return isNotBlankValue(prediction.getNumber()) ? ", " + prediction.getNumber() : "";
    }

    public static String getStreetNumber(Address address) {
        return isNotBlankValue(address.getSubThoroughfare()) ? address.getSubThoroughfare() : "";
    }

    /**
     * The input is parsed as UTC and formatted in the device zone as dd/MM/yyyy, HH:mm. For
     * example, T13:00:00Z shows 10:00 on a UTC-3 device.
     */
    public static String formatUtcToLocal(String utcDate) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        SimpleDateFormat outputFormatter;
        // The input string is returned unchanged when it cannot be parsed.
        String resp = utcDate;
        try {
            inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = inputFormatter.parse(utcDate);
            outputFormatter = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
            outputFormatter.setTimeZone(TimeZone.getDefault());
            resp = outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resp;
    }

}
