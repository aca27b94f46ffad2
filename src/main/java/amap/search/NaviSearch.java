package amap.search;

import navi.NaviSearchClient;

/**
 * No method returns a result. Start and end are passed as plain strings.
 */
public interface NaviSearch {

    void setOnNaviListener(NaviSearchClient.OnNaviSearchListener onNaviSearchListener);

    void setNaviQuery(NaviSearchClient.NaviQuery bundle);

    void setStartAndEnd(String from, String to);

}
