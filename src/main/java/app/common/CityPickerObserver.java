package app.common;

import android.app.Activity;
import android.graphics.Color;

import ff.J_2;

/**
 * Ignores values and errors and acts only on completion, after the loader has filled both picker
 * lists.
 */
public class CityPickerObserver implements J_2<String> {
    public final CityPicker picker;
    public final Activity activity;
    public final CityPicker.OnCityPickedListener listener;

    public CityPickerObserver(CityPicker picker, Activity activity, CityPicker.OnCityPickedListener listener) {
        this.picker = picker;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(kf.c_2 d) { }

    @Override
    public void onNext(String value) { }

    @Override
    public void onError(Throwable e) { }

    @Override
    public void onComplete() {
        pc.h_2 v = new lc.a_2(activity, new CityPickerCallback(this))
                .c("城市选择")//标题
                .e(Color.BLACK)
                .k(Color.BLACK)
                .d(20)
                .a();
        // Both levels are passed together; entry i of the names list holds the sub-entries of
        // cities entry i.
        v.a(CityPicker.getCities(picker), CityPicker.getCityNames(picker));
        v.l();
    }
}
