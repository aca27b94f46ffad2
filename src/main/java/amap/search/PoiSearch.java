package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import poi.PoiResult;
import app.search.PoiSearchClient;

/**
 * The query, bound, language and city limit are all set through setters. searchPoi takes no query
 * object.
 */
public interface PoiSearch {
    String getLanguage();


    void setOnPoiSearchListener(PoiSearchClient.OnPoiSearchListener onPoiSearchListener);

    void setQuery(PoiSearchClient.PoiQuery query);

    void setBound(PoiSearchClient.SearchBound bound);

    void setLanguage(String language);

    PoiResult searchPoi() throws AMapException;

    PoiSearchClient.PoiQuery getQuery();

    PoiSearchClient.SearchBound getBound();

    /**
     * Looks up a single PoiItem by id and throws AMapException on failure.
     */
    PoiItem searchPoiById(String id) throws AMapException;

    void setCityLimit(String cityLimit);

    void cancel();
}
