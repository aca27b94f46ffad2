// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.TimePickerBuilder (the library is not served here): sets up a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    public final TimePickerView pickerView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        pickerView = new TimePickerView(context, listener);
    }

    public TimePickerBuilder setTitleText(String text) {
        pickerView.titleText = text;
        return this;
    }

    /** The day selected when the picker opens. */
    public TimePickerBuilder setDate(Calendar date) {
        pickerView.date = date;
        return this;
    }

    /** The first and last day that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        pickerView.startDate = startDate;
        pickerView.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return pickerView;
    }
}
