package amap.search;

import com.amap.api.services.core.AMapException;

import transit.BusLineQuery;
import transit.BusLineResult;
import transit.BusLineSearchClient;

/**
 * The search takes no arguments and uses the query set by setQuery.
 */
public interface BusLineSearch {

    BusLineQuery getQuery();

    void setQuery(BusLineQuery busLineQuery);

    void setOnSearchListener(BusLineSearchClient.OnBusLineSearchListener onBusLineSearchListener);

    BusLineResult searchBusLine() throws AMapException;

    void cancel();
}
