/*
 * POI search along a route: a RoutePOISearchQuery is set and read back, and searchRoute returns a
 * RoutePOISearchResult or throws AMapException. A listener setter and cancel are also declared.
 */
package amap.search;

import com.amap.api.services.core.AMapException;

import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;

public interface RouteSearchHelper {

    RoutePOISearchQuery getQuery();

    void setQuery(RoutePOISearchQuery routeSearchQuery);

    void setOnSearchListener(RoutePOISearch.OnRoutePOISearchListener onRouteSearchListener);

    void cancel();

    RoutePOISearchResult searchRoute() throws AMapException;
}
