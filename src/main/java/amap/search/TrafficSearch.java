/*
 * Traffic-status queries for a road or for a circular area. Each kind has a void Async form and a
 * synchronous form that returns TrafficStatusResult or throws AMapException, and one listener
 * setter is declared for them.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.traffic.CircleTrafficQuery;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficStatusResult;

import com.amap.api.services.traffic.TrafficSearch.OnTrafficSearchListener;

public interface TrafficSearch {
    void setOnTrafficListener(OnTrafficSearchListener onTrafficSearchListener);

    void getRoadTrafficStatusAsync(RoadTrafficQuery roadTrafficQuery);

    void getCircleTrafficStatusAsync(CircleTrafficQuery circleTrafficQuery);

    TrafficStatusResult getRoadTrafficStatus(RoadTrafficQuery roadTrafficQuery) throws AMapException;

    TrafficStatusResult getCircleTrafficStatus(CircleTrafficQuery circleTrafficQuery) throws AMapException;
}
