package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;

import com.amap.api.services.share.ShareSearch.*;

/**
 * Each share target has a synchronous getShareUrlFor... that returns a String and throws
 * AMapException. Only navi, lat/lon, POI and route also have an async form.
 */
public interface ShareSearch {

    void setOnShareListener(OnShareSearchListener onShareSearchListener);

    /**
     * Takes a ShareBusRouteQuery, the same type getShareUrlForBusRoute uses.
     */
    void setShareBusQuery(ShareBusRouteQuery shareBusRouteQuery);

    void setShareWalkQuery(ShareWalkRouteQuery shareWalkRouteQuery);

    String getShareUrlForPoi(PoiItem poiItem) throws AMapException;

    String getShareUrlForRoute(ShareDrivingRouteQuery shareRouteQuery) throws AMapException;

    String getShareUrlForBusRoute(ShareBusRouteQuery shareBusRouteQuery) throws AMapException;

    public String getShareUrlForWalkRoute(ShareWalkRouteQuery shareWalkQuery) throws AMapException;

    String getShareUrlForNavi(ShareNaviQuery shareNaviQuery) throws AMapException;

    String getShareUrlForLatLon(LatLonSharePoint latLonSharePoint) throws AMapException;

    public void getShareUrlForNaviAsyn(ShareNaviQuery shareNaviQuery);

    void getShareUrlForLatLonAsyn(LatLonSharePoint latLonSharePoint);

    public void getShareUrlForPoiAsyn(PoiItem poiItem);

    public void getShareUrlForRouteAsyn(ShareDrivingRouteQuery shareRouteQuery);

}
