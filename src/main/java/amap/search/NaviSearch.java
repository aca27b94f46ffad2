/*
 * Navigation share setup: a ShareSearch listener, a ShareNaviQuery, and start and end passed as
 * plain strings.
 */
package amap.search;

import com.amap.api.services.share.ShareSearch;

public interface NaviSearch {

    void setOnNaviListener(ShareSearch.OnShareSearchListener onNaviSearchListener);

    void setNaviQuery(ShareSearch.ShareNaviQuery naviQuery);

    void setStartAndEnd(String from, String to);

}
