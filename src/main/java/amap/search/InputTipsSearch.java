/*
 * Input-tip lookup that mixes AMap's Tip and AMapException with the app's own SearchQuery and
 * PoiSearchClient.SearchResultListener. requestInputTips takes text and city, the ByCity form adds
 * a cityLimit string, and getInputTips returns an ArrayList of Tip.
 */
package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;

import app.search.PoiSearchClient;
import app.search.SearchQuery;

import java.util.ArrayList;

public interface InputTipsSearch {

    SearchQuery getQuery();

    void setOnInputTipsListener(PoiSearchClient.SearchResultListener onInputTipsListener);

    void setQuery(SearchQuery inputTipsQuery);

    void requestInputTips(String newText, String city) throws AMapException;

    void requestInputTipsByCity(String newText, String city, String cityLimit) throws AMapException;

    ArrayList<Tip> getInputTips() throws AMapException;

    void cancel();
}
