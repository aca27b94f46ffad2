/*
 * Builds a new picker on every call and keeps nothing; the chosen date goes only to the caller's
 * listener.
 */
package app.common;

import android.app.Activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Birthday picker: a day between 1900-01-01 and today, opening on 2000-01-01.
 */
public class DatePicker {

    public void showPicker(Activity activity, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // set changes only the date fields, so start and selected keep the current time of day.
        start.set(1900, Calendar.JANUARY, 1);
        // End is the current moment, so future days cannot be picked.
        Calendar end = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.set(2000, Calendar.JANUARY, 1);
        new TimePickerBuilder(activity, listener)
                .setTitleText("选择生日")
                .setRangDate(start, end)
                .setDate(selected)
                .build()
                .show();
    }
}
