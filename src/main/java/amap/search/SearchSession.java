/*
 * Nearby search: set a listener and a NearbyQuery, read the query back, then call start with no
 * arguments.
 */
package amap.search;

import com.amap.api.services.nearby.NearbySearch;

public interface SearchSession {

    void setOnListener(NearbySearch.NearbyListener nearbyListener);

    void setQuery(NearbySearch.NearbyQuery nearbyQuery);

    NearbySearch.NearbyQuery getQuery();

    void start();
}
