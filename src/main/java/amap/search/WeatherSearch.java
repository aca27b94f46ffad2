/*
 * Weather search where searchWeather takes a WeatherSearchQuery and returns a
 * LocalWeatherLiveResult or throws AMapException. searchWeatherAsync takes no arguments, leaving
 * setQuery and setCityName as the declared inputs. Four methods take OnWeatherSearchListener
 * values, including removeListener.
 */
package amap.search;

import com.amap.api.services.core.AMapException;

import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch.OnWeatherSearchListener;
import com.amap.api.services.weather.WeatherSearchQuery;

public interface WeatherSearch {

    void setOnWeatherListener(OnWeatherSearchListener onWeatherSearchListener);

    void setQuery(WeatherSearchQuery query);

    void setStatusListener(OnWeatherSearchListener onWeatherSearchStatusListener);

    void searchWeatherAsync();

    void setPageInfo(OnWeatherSearchListener standardForecastListener, int pageNum);

    void removeListener(OnWeatherSearchListener onWeatherSearchListener);

    void setCityName(String cityName);

    LocalWeatherLiveResult searchWeather(WeatherSearchQuery query) throws AMapException;

    void cancelSearch();

    void destroy();
}
