// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (the library is not served here): two linked wheel columns (a first-level list and, per entry, its second-level list).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public final OnOptionsSelectListener listener;
    public List<T> options1Items = new ArrayList<>();
    public List<List<T>> options2Items = new ArrayList<>();
    public NumberPicker wheel1;
    public NumberPicker wheel2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Entry i of options2Items lists the second column for entry i of options1Items. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        wheel1 = wheel();
        wheel2 = wheel();
        row.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fill(wheel1, options1Items);
        fill(wheel2, secondColumn(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, secondColumn(newVal));
            }
        });
        return row;
    }

    @Override
    protected void onConfirm(View v) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
    }

    private List<T> secondColumn(int index) {
        return options2Items != null && index < options2Items.size() ? options2Items.get(index) : new ArrayList<T>();
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    /** Items show their toString; an empty list shows one blank row. */
    private void fill(NumberPicker wheel, List<T> items) {
        String[] texts = new String[Math.max(1, items == null ? 0 : items.size())];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items != null && i < items.size() ? String.valueOf(items.get(i)) : "";
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
