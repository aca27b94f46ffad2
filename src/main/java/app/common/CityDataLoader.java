/*
 * Runs as the Observable source for the city picker. On subscription it reads the bundled province
 * and city JSON and stores the parsed list on the picker. It then builds a parallel list of city
 * names for each province and signals completion without emitting any item.
 */
package app.common;

import android.app.Activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class CityDataLoader implements ObservableOnSubscribe<String> {
    public final CityPicker picker;
    public final Activity activity;

    public CityDataLoader(CityPicker picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String CityInfo = CityPicker.readAsset(picker, activity, "CityAndProvince.json");
        //解析

        CityPicker.setCities(picker, CityPicker.parseCities(picker, CityInfo));
        // Each province at index i gets its name list appended to cityNames, so cityNames.get(i)
        // lines up with cities.get(i), as the picker's two columns require.
        for (int i = 0; i < CityPicker.getCities(picker).size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表
            for (int c = 0; c < CityPicker.getCities(picker).get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                CityList.add(CityPicker.getCities(picker).get(i).getCityList().get(c).getName());
            }
            CityPicker.getCityNames(picker).add(CityList);
        }
        emitter.onComplete();
    }
}
