/*
 * Distance calculation where calculateDistance takes its DistanceQuery as an argument and returns
 * a DistanceResult or throws AMapException, while setQuery and a listener setter are declared
 * separately.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

public interface DistanceSearcher {

    void setQuery(DistanceSearch.DistanceQuery distanceQuery);

    void setOnDistanceListener(DistanceSearch.OnDistanceSearchListener onDistanceSearchListener);

    DistanceResult calculateDistance(DistanceSearch.DistanceQuery distanceQuery) throws AMapException;
}
