/*
 * Loads province and city data from an asset and shows a two-level options picker for it.
 * showPicker runs CityDataLoader on an IO thread, and the loader fills the shared cities and
 * cityNames fields through the static accessors. CityPickerObserver then builds the picker on the
 * main thread once loading completes. CityPickerCallback turns the chosen indices into a text for
 * the listener.
 */
package app.common;

import android.app.Activity;
import android.content.Context;

import app.util.FileUtils;

import biz.fenrorel.xiaozhu.dto.CityData;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    /**
     * These static accessors let the loader, observer and callback reach the picker's two lists.
     */
    public static List<CityData> getCities(CityPicker picker) {
        return picker.cities;
    }
    public static ArrayList<ArrayList<String>> getCityNames(CityPicker picker) {
        return picker.cityNames;
    }
    public static List<CityData> setCities(CityPicker picker, List<CityData> cities) {
        return picker.cities = cities;
    }
    public static String readAsset(CityPicker picker, Context context, String path) {
        return picker.readAssetText(context, path);
    }
    public static ArrayList<CityData> parseCities(CityPicker picker, String json) {
        return picker.parseCitiesJson(json);
    }


    public List<CityData> cities = new ArrayList<>();
    /**
     * Holds one list of city names per province, in the same order as cities.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();


    public void showPicker(Activity activity, OnCityPickedListener listener) {
        Observable.create(new CityDataLoader(this, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CityPickerObserver(this, activity, listener));
    }

    /**
     * 从资产文件中获取文件并读取数据
     */
    private String readAssetText(Context context, String fileName) {
        // Lines are joined without separators, which does not matter for JSON. On an IOException,
        // whatever was read so far, possibly nothing, is returned.
        StringBuilder str = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            //从assets中获取文件流
            InputStream inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                str.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(bufferedReader);
        }
        return str.toString();
    }

    /**
     * 解析城市json
     */
    private ArrayList<CityData> parseCitiesJson(String result) {
        // The TypeToken subclass supplies the full generic type, so Gson builds CityData elements
        // rather than generic maps.
        return new Gson().fromJson(result, new CityListTypeToken(this).getType());
    }

    /**
     * Receives the chosen place as either a province name or province/city.
     */
    public interface OnCityPickedListener {
        void onCityPicked(String cityName);
    }
}
