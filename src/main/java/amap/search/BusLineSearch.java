/*
 * Bus-line lookup over AMap types: a BusLineQuery is stored and read back, searchBusLine returns a
 * BusLineResult or throws AMapException, and a listener setter and cancel are declared.
 */
package amap.search;

import com.amap.api.services.core.AMapException;

import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch.OnBusLineSearchListener;

public interface BusLineSearch {

    BusLineQuery getQuery();

    void setQuery(BusLineQuery busLineQuery);

    void setOnSearchListener(OnBusLineSearchListener onBusLineSearchListener);

    BusLineResult searchBusLine() throws AMapException;

    void cancel();
}
