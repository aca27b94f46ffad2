/*
 * Bus-station lookup over AMap types: a BusStationQuery is set and read back, search returns a
 * BusStationResult or throws AMapException, and a listener setter and cancel are declared.
 */
package amap.search;

import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch.OnBusStationSearchListener;

import com.amap.api.services.core.AMapException;

public interface BusSearch {

    void setOnSearchListener(OnBusStationSearchListener onBusStationSearchListener);

    void setQuery(BusStationQuery query);

    BusStationResult search() throws AMapException;

    BusStationQuery getQuery();

    void cancel();
}
