/*
 * Holds one province with its list of cities; toString returns the name so a picker can show the
 * object directly.
 */
package biz.fenrorel.xiaozhu.dto;

import java.util.List;

/**
 * 省份和它的城市（assets/CityAndProvince.json 的一项）。
 */
public class CityData {
    public String name;
    public List<City> cityList;

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * 选择器显示的文字。
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * A city carries only its name.
     */
    public static class City {
        public String name;

        public String getName() {
            return name;
        }
    }
}
