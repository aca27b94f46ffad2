/*
 * Converts the picker's selected indices into a province or province/city string and hands it to
 * the listener.
 */
package app.common;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class CityPickerCallback implements OnOptionsSelectListener {
    public final CityPickerObserver observer;

    public CityPickerCallback(CityPickerObserver observer) {
        this.observer = observer;
    }

    /**
     * Only the first two levels are used: entry options1 of cities and entry options2 of that
     * entry's name list.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String provinceName = CityPicker.getCities(observer.picker).size() > 0 ? CityPicker.getCities(observer.picker).get(options1).getName() : "";
        // The city is read from cityNames at the same index as the province. The guard means an
        // empty list gives an empty city name.
        String cityName = CityPicker.getCityNames(observer.picker).size() > 0 && CityPicker.getCityNames(observer.picker).get(options1).size() > 0
                ? CityPicker.getCityNames(observer.picker).get(options1).get(options2)  : "";

        // For example, province A with city B gives A/B, while an empty city name gives just A.
        String address = provinceName + (!TextUtils.isEmpty(cityName) ? "/" + cityName : "");
        observer.listener.onCityPicked(address);
    }
}
