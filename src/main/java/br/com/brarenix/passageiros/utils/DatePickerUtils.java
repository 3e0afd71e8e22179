package br.com.brarenix.passageiros.utils;

import android.content.Context;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.WheelView;
import br.com.brarenix.tourcaucaia.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the month, day and year wheels of the schedule page on a real date, and the date label in
 * step with them.
 */
public class DatePickerUtils {

    /**
     * All the days a month can have, "1" to "31".
     */
    public static int getDays() {
        return R.array.days;
    }

    /**
     * Selects today on the three wheels (the first year when this one is not listed).
     */
    public static void initDate(TextView dateLabel, WheelView months, WheelView days, WheelView years) {
        Calendar today = Calendar.getInstance();
        List<String> allDays = new ArrayList<>(realItems(days));

        int yearIndex = realItems(years).indexOf(String.valueOf(today.get(Calendar.YEAR)));
        years.setSelection(yearIndex < 0 ? 0 : yearIndex);
        months.setSelection(today.get(Calendar.MONTH));
        days.setSelection(today.get(Calendar.DAY_OF_MONTH) - 1);

        setDayCount(allDays, months, days, years);
        updateDateLabel(dateLabel, months, days, years);
    }

    /**
     * The day wheel keeps only the days of the selected month and year; a selected day past the
     * end moves to the last day.
     */
    public static void updateDayWheel(Context context, TextView dateLabel, WheelView months, WheelView days, WheelView years) {
        List<String> allDays = Arrays.asList(context.getResources().getStringArray(getDays()));
        setDayCount(allDays, months, days, years);
        updateDateLabel(dateLabel, months, days, years);
    }

    private static void setDayCount(List<String> allDays, WheelView months, WheelView days, WheelView years) {
        int dayCount = Math.min(allDays.size(), selectedDate(months, null, years).getActualMaximum(Calendar.DAY_OF_MONTH));
        if (realItems(days).size() != dayCount) {
            int selected = Math.min(days.getSelectedIndex(), dayCount - 1);
            days.setItems(allDays.subList(0, dayCount));
            days.setSelection(selected);
        }
    }

    private static void updateDateLabel(TextView dateLabel, WheelView months, WheelView days, WheelView years) {
        Calendar date = selectedDate(months, days, years);
        dateLabel.setText(DateFormat.getDateInstance(DateFormat.FULL).format(date.getTime()));
    }

    /**
     * The wheels' date, on day 1 when days is null. A year that is not a number is this year.
     */
    private static Calendar selectedDate(WheelView months, WheelView days, WheelView years) {
        Calendar date = Calendar.getInstance();
        date.clear();
        int year;
        try {
            year = Integer.parseInt(years.getSelectedItem());
        } catch (NumberFormatException e) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        date.set(year, months.getSelectedIndex(), 1);
        if (days != null) {
            date.set(Calendar.DAY_OF_MONTH, days.getSelectedIndex() + 1);
        }
        return date;
    }

    /**
     * The wheel's items without the blank entries that pad both ends.
     */
    private static List<String> realItems(WheelView wheel) {
        List<String> items = wheel.getItems();
        return items.subList(wheel.getOffset(), items.size() - wheel.getOffset());
    }
}
