/*
 * POI search where query, bound and language each have a setter and a getter. searchPoi returns a
 * PoiResult and searchPoiById returns one PoiItem, and both may throw AMapException. A city-limit
 * string and cancel are also declared.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.*;

public interface PoiSearch {
    String getLanguage();


    void setOnPoiSearchListener(OnPoiSearchListener onPoiSearchListener);

    void setQuery(Query query);

    void setBound(SearchBound bound);

    void setLanguage(String language);

    PoiResult searchPoi() throws AMapException;

    Query getQuery();

    SearchBound getBound();

    PoiItem searchPoiById(String id) throws AMapException;

    void setCityLimit(String cityLimit);

    void cancel();
}
