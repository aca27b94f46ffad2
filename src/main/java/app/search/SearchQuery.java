/*
 * Mutable value object for an input-tip request. The constructor sets keyword and city. Exact
 * matching, a filter and a center point can be added through setters or the public fields; they
 * default to false, null and null.
 */
package app.search;

import com.amap.api.services.core.LatLonPoint;

/**
 * 搜索提示查询类
 */
public class SearchQuery implements Cloneable {
    /**
     * 查询城市
     */
    public String city;

    /**
     * 查询关键字
     */
    public String keyword;

    /**
     * 是否精确查询。默认false
     */
    public boolean exactMatch = false;

    /**
     * 过滤条件
     */
    public String filter = null;

    /**
     * 查询的中心点信息
     */
    public LatLonPoint location;

    /**
     * Neither argument is checked, so a null keyword or city is stored as given.
     */
    public SearchQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /**
     * 获取查询城市
     *
     * @return the city 查询城市
     */
    public String getCity() {
        return city;
    }

    /**
     * 精确查询。
     *
     * @return boolean 是否进行精确查询
     */
    public boolean getExactMatch() {
        return exactMatch;
    }

    /**
     * 获取关键字。
     *
     * @return 关键字
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取过滤条件
     *
     * @return String 过滤条件
     */
    public String getFilter() {
        return filter;
    }

    /**
     * 设置过滤条件
     */
    public void setFilter(String filter) {
        // Any string, including null, replaces the current filter.
        this.filter = filter;
    }

    /**
     * 精确查询。
     *
     * @param isExactMatch 是否进行精确查询
     */
    public void setExactMatch(boolean isExactMatch) {
        exactMatch = isExactMatch;
    }


    /**
     * 获取查询的中心点
     *
     * @return 查询的中心点对象{@link LatLonPoint}
     */
    public LatLonPoint getLocation() {
        return location;
    }

    /**
     * 设置查询的中心点
     *
     * @param location {@link LatLonPoint}
     */
    public void setLocation(LatLonPoint location) {
        // Keeps the caller's LatLonPoint reference; this setter makes no copy.
        this.location = location;
    }


}
