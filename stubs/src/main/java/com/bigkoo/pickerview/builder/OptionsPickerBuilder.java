// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.OptionsPickerBuilder (the library is not served here): sets up an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    public final OptionsPickerView pickerView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        pickerView = new OptionsPickerView(context, listener);
    }

    public OptionsPickerBuilder setTitleText(String text) {
        pickerView.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        pickerView.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        pickerView.textColorCenter = color;
        return this;
    }

    /** In sp. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        pickerView.contentTextSize = size;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return pickerView;
    }
}
