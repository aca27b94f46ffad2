/*
 * District lookup with a synchronous path, where searchDistrict returns a DistrictResult or throws
 * AMapException, and an asynchronous path started by startSearchAsync and stopped by stopSearch.
 * Neither search method takes a query argument, and setQuery is the declared way to supply one.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import com.amap.api.services.district.DistrictSearch.OnDistrictSearchListener;

public interface DistrictSearch {

    /**
     * 设置查询参数
     */
    void setQuery(DistrictSearchQuery query);

    /**
     * 获取查询参数
     */
    DistrictSearchQuery getQuery();

    /**
     * 获取处理后的结果
     */
    DistrictResult searchDistrict() throws AMapException;

    /**
     * 设置行政区域查询回调
     *
     * @param onDistrictSearchListener 行政区域查询回调接口
     */
    void setOnDistrictListener(OnDistrictSearchListener onDistrictSearchListener);

    /**
     * 开始请求行政区域数据。
     */
    void startSearchAsync();

    /**
     * 取消请求行政区域数据
     */
    void stopSearch();


}
