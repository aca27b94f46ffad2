package amap.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;

import inputtips.InputTipsClient;
import inputtips.InputTipsQuery;

import java.util.ArrayList;

/**
 * Every request method may throw AMapException. cityLimit is passed as a String, not a boolean.
 */
public interface InputTipsSearch {

    InputTipsQuery getQuery();

    void setOnInputTipsListener(InputTipsClient.OnInputTipsListener onInputTipsListener);

    void setQuery(InputTipsQuery inputTipsQuery);

    void requestInputTips(String newText, String city) throws AMapException;

    void requestInputTipsByCity(String newText, String city, String cityLimit) throws AMapException;

    ArrayList<Tip> getInputTips() throws AMapException;

    void cancel();
}
