/*
 * Waits for the city data load to complete and then shows the picker. The loader emits no items,
 * so only onComplete acts, and an error leaves the picker unshown.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CityPickerObserver implements Observer<String> {
    public final CityPicker picker;
    public final Activity activity;
    public final CityPicker.OnCityPickedListener listener;

    public CityPickerObserver(CityPicker picker, Activity activity, CityPicker.OnCityPickedListener listener) {
        this.picker = picker;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(String value) { }

    @Override
    public void onError(Throwable e) { }

    @Override
    public void onComplete() {
        // This runs on the main thread because showPicker observes on it, and the dialog has to be
        // built and shown there.
        OptionsPickerView v = new OptionsPickerBuilder(activity, new CityPickerCallback(this))
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // cities fills the first column and cityNames the second, matched by index.
        v.setPicker(CityPicker.getCities(picker), CityPicker.getCityNames(picker));
        v.show();
    }
}
