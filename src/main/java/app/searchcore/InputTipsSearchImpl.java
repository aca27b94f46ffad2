/*
 * Implements AMap's InputTipsSearch by sending requests to AppConfig.BASE_URL.
 * requestInputTipsByCity stores a new SearchQuery, runs search on a background thread and posts
 * the result to the main thread, where seq decides whether the listener still gets it.
 * getInputTips runs the same search synchronously on the caller's thread. search builds the URL
 * from the query and turns the JSON reply into AMap Tip objects, mapping every failure to an
 * AMapException.
 */
package app.searchcore;

import amap.search.InputTipsSearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.main2.AppConfig;
import app.search.PoiSearchClient;
import app.search.SearchQuery;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 输入提示搜索：向后端的 v3/assistant/inputtips 请求提示列表
 */
public final class InputTipsSearchImpl implements InputTipsSearch {

    /**
     * One OkHttpClient is shared by all instances. It carries none of ApiClient's interceptors or
     * cookies.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Results are posted through this handler, so the listener runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    public SearchQuery query;

    public PoiSearchClient.SearchResultListener listener;

    /**
     * 请求序号，cancel 或新的请求会使旧请求的结果不再投递
     */
    private volatile int seq = 0;

    public InputTipsSearchImpl(Context context, SearchQuery query) {
        this.context = context;
        this.query = query;
    }

    public InputTipsSearchImpl(Context context, PoiSearchClient.SearchResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SearchQuery getQuery() {
        return query;
    }

    @Override
    public void setOnInputTipsListener(PoiSearchClient.SearchResultListener onInputTipsListener) {
        listener = onInputTipsListener;
    }

    @Override
    public void setQuery(SearchQuery inputTipsQuery) {
        query = inputTipsQuery;
    }

    @Override
    public void requestInputTips(String newText, String city) throws AMapException {
        // cityLimit follows the current query's exactMatch, and is false when no query is set yet.
        requestInputTipsByCity(newText, city, String.valueOf(query != null && query.exactMatch));
    }

    @Override
    public void requestInputTipsByCity(String newText, String city, String cityLimit) throws AMapException {
        // Each request builds a new query from the text and city but keeps the filter and location
        // of the previous query, so they carry over between keystrokes.
        SearchQuery q = new SearchQuery(newText, city);
        if (query != null) {
            q.filter = query.filter;
            q.location = query.location;
        }
        q.exactMatch = Boolean.parseBoolean(cityLimit);
        query = q;
        // For example, requests 1 and 2 start in turn; if request 1 finishes after request 2
        // began, its id no longer equals seq and its result is dropped. cancel works the same way
        // by bumping seq.
        final int id = ++seq;
        new Thread(() -> {
            ArrayList<Tip> tips = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                tips = search(q);
            } catch (AMapException e) {
                // On failure tips stays null, so the listener gets null with the error code rather
                // than an empty list.
                code = e.getErrorCode();
            }
            final ArrayList<Tip> result = tips;
            final int rCode = code;
            mainHandler.post(() -> {
                // seq is compared on the main thread at delivery time, so a cancel made before the
                // posted runnable runs still suppresses the result.
                if (id == seq && listener != null) {
                    listener.onTipsResult(result, rCode);
                }
            });
        }, "InputTipsSearch").start();
    }

    @Override
    public ArrayList<Tip> getInputTips() throws AMapException {
        if (query == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        return search(query);
    }

    @Override
    public void cancel() {
        seq++;
    }

    /**
     * 同步请求后端并把结果转成 Tip 列表
     */
    private static ArrayList<Tip> search(SearchQuery q) throws AMapException {
        // BASE_URL is joined without a separator, so it must end with a slash; an unparsable
        // result is reported as an invalid parameter.
        HttpUrl base = HttpUrl.parse(AppConfig.BASE_URL + "v3/assistant/inputtips");
        if (base == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        // keywords and citylimit are always sent; city, type and location only when set. Location
        // goes out longitude first, so a point at latitude b and longitude a is sent as a,b.
        HttpUrl.Builder url = base.newBuilder()
                .addQueryParameter("keywords", q.keyword)
                .addQueryParameter("citylimit", String.valueOf(q.exactMatch));
        if (q.city != null) url.addQueryParameter("city", q.city);
        if (q.filter != null) url.addQueryParameter("type", q.filter);
        if (q.location != null) {
            url.addQueryParameter("location", q.location.getLongitude() + "," + q.location.getLatitude());
        }
        String body;
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new AMapException(AMapException.AMAP_CLIENT_IO_EXCEPTION);
        }
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // The reply must carry status "1". Otherwise its info text becomes the exception, or
            // the unknown-error code when info is missing.
            if (!"1".equals(str(json, "status"))) {
                String info = str(json, "info");
                throw new AMapException(info == null ? AMapException.AMAP_SERVICE_UNKNOWN_ERROR : info);
            }
            ArrayList<Tip> tips = new ArrayList<>();
            JsonElement array = json.get("tips");
            // A missing or non-array tips field yields an empty list rather than an error.
            for (JsonElement e : array != null && array.isJsonArray() ? array.getAsJsonArray() : new JsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Tip tip = new Tip();
                tip.setID(str(o, "id"));
                tip.setName(str(o, "name"));
                tip.setDistrict(str(o, "district"));
                tip.setAdcode(str(o, "adcode"));
                tip.setAddress(str(o, "address"));
                tip.setTypeCode(str(o, "typecode"));
                String location = str(o, "location");
                if (location != null && location.contains(",")) {
                    String[] lngLat = location.split(",");
                    // The location arrives as longitude,latitude while LatLonPoint takes latitude
                    // first, so the halves are swapped: a,b becomes LatLonPoint(b, a).
                    tip.setPostion(new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
                }
                tips.add(tip);
            }
            return tips;
        } catch (RuntimeException e) {
            throw new AMapException(AMapException.AMAP_CLIENT_ERROR_PROTOCOL);
        }
    }

    /**
     * 取字符串字段；缺失或不是字符串（例如空数组）时返回 null
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }
}
