package amap.search;

import com.amap.api.services.core.AMapException;

import weather.ForecastListener;
import weather.WeatherResult;
import weather.WeatherSearchClient;
import weather.WeatherStatusListener;

/**
 * searchWeather takes its query directly, unlike searchWeatherAsync. cancelSearch and destroy are
 * separate calls.
 */
public interface WeatherSearch {

    void setOnWeatherListener(WeatherSearchClient.OnWeatherSearchListener onWeatherSearchListener);

    void setQuery(WeatherSearchClient.WeatherQuery onQueryListener);

    void setStatusListener(WeatherStatusListener onWeatherSearchStatusListener);

    void searchWeatherAsync();

    /**
     * Registers a forecast listener together with a page number.
     */
    void setPageInfo(ForecastListener standardForecastListener, int pageNum);

    void removeListener(WeatherSearchClient.OnWeatherSearchListener onWeatherSearchListener);

    void setCityName(String cityName);

    WeatherResult searchWeather(WeatherSearchClient.WeatherQuery onQueryListener) throws AMapException;

    void cancelSearch();

    void destroy();
}
