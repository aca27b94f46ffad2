/*
 * Carries the generic type ArrayList<CityData> so Gson can deserialize the city JSON into that
 * list type.
 */
package app.common;

import biz.fenrorel.xiaozhu.dto.CityData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CityListTypeToken extends TypeToken<ArrayList<CityData>> {
    public final CityPicker picker;

    public CityListTypeToken(CityPicker picker) {
        this.picker = picker;
    }
}
