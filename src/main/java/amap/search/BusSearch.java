package amap.search;

import bussearch.BusQuery;
import bussearch.BusResult;
import bussearch.BusSearchClient;

import com.amap.api.services.core.AMapException;

/**
 * search() takes no arguments and runs the query set by setQuery.
 */
public interface BusSearch {

    void setOnSearchListener(BusSearchClient.OnBusSearchListener setOnSearchListener);

    void setQuery(BusQuery query);

    BusResult search() throws AMapException;

    BusQuery getQuery();

    void cancel();
}
