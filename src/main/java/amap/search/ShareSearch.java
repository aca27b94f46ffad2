package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;

import share.ShareSearchClient;

/**
 * Each share target has a synchronous getShareUrlFor... that returns a String and throws
 * AMapException. Only traffic, lat/lon, POI and route also have an async form.
 */
public interface ShareSearch {

    void setOnShareListener(ShareSearchClient.OnShareSearchListener onShareSearchListener);

    /**
     * Takes a ShareBusRouteQuery, the same type getShareUrlForBusLine uses.
     */
    void setShareQuery(ShareSearchClient.ShareBusRouteQuery shareBusRouteQuery);

    void setShareBusQuery(ShareSearchClient.ShareBusQuery shareSearch);

    String getShareUrlForPoi(PoiItem poiItem) throws AMapException;

    String getShareUrlForRoute(ShareSearchClient.ShareRouteQuery shareRouteQuery) throws AMapException;

    String getShareUrlForBusLine(ShareSearchClient.ShareBusRouteQuery shareBusRouteQuery) throws AMapException;

    public String getShareUrlForBus(ShareSearchClient.ShareBusQuery shareBusQuery) throws AMapException;

    String getShareUrlForTraffic(ShareSearchClient.ShareTrafficQuery shareTrafficQuery) throws AMapException;

    String getShareUrlForLatLon(LatLonSharePoint latLonSharePoint) throws AMapException;

    public void getShareUrlForTrafficAsyn(ShareSearchClient.ShareTrafficQuery shareTrafficQuery);

    void getShareUrlForLatLonAsyn(LatLonSharePoint sPoint);

    public void getShareUrlForPoiAsyn(PoiItem poiItem);

    public void getShareUrlForRouteAsyn(ShareSearchClient.ShareRouteQuery shareSearch);

}
