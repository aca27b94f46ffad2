/*
 * Geocoding in both directions over AMap types: getFromLocation turns a RegeocodeQuery into one
 * RegeocodeAddress, and getFromLocationName turns a GeocodeQuery into a list of GeocodeAddress
 * entries, each throwing AMapException. The two Async variants return void, and a listener setter
 * is declared alongside them.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.List;

public interface GeocodeSearch {
    void setOnGeocodeListener(OnGeocodeSearchListener onGeocodeListener);

    void getFromLocationAsync(RegeocodeQuery regeocodeQuery);

    void getFromLocationNameAsync(GeocodeQuery geocodeQuery);

    RegeocodeAddress getFromLocation(RegeocodeQuery regeocodeQuery) throws AMapException;

    List<GeocodeAddress> getFromLocationName(GeocodeQuery geocodeQuery) throws AMapException;

}
