package amap.search;

import com.amap.api.services.core.AMapException;

import transit.RouteQuery;
import transit.RouteResult;
import transit.RouteSearchClient;

/**
 * searchRoute throws AMapException. Use cancel to stop a request.
 */
public interface RouteSearchHelper {

    RouteQuery getQuery();

    void setQuery(RouteQuery routeSearchQuery);

    void setOnSearchListener(RouteSearchClient.OnRouteSearchListener onRouteSearchListener);

    void cancel();

    RouteResult searchRoute() throws AMapException;
}
