/*
 * Thin wrapper that forwards input-tip searches to an InputTipsSearchImpl built in either
 * constructor, from a query or from a result listener. If that construction throws, the exception
 * is printed and impl stays null. Every method then does nothing, and the getters return null
 * instead of failing. Callers set the query or listener, call requestTips or requestTipsWithCity,
 * and read results through the listener or getInputTips.
 */
package app.search;

import app.searchcore.InputTipsSearchImpl;

import amap.search.InputTipsSearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * POI搜索客户端
 */
public final class PoiSearchClient {

    /**
     * POI搜索客户端实现类
     */
    public InputTipsSearch impl = null;

    /**
     * 创建搜索客户端（传入查询参数）
     */
    public PoiSearchClient(Context context, SearchQuery query) {
        if (impl == null) {
            try {
                impl = new InputTipsSearchImpl(context, query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建搜索客户端（传入结果监听）
     */
    public PoiSearchClient(Context context, SearchResultListener listener) {
        if (impl == null) {
            try {
                impl = new InputTipsSearchImpl(context, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求匹配的提示信息
     *
     * @param keyword 关键字
     * @throws AMapException 搜索错误异常类
     */
    public final void requestTips(String keyword, String cityCode) throws AMapException {
        if (impl != null) {
            impl.requestInputTips(keyword, cityCode);
        }
    }

    /**
     * 按城市请求匹配的提示信息
     *
     * @param keyword 关键字
     * @throws AMapException 搜索错误异常类
     */
    public final void requestTipsWithCity(String keyword, String cityCode, String cityLimit) throws AMapException {
        if (impl != null) {
            impl.requestInputTipsByCity(keyword, cityCode, cityLimit);
        }
    }

    /**
     * 获取匹配的提示信息
     *
     * @return 输入提示对象集合 list
     * @throws AMapException 搜索错误异常
     */
    public final List<Tip> getInputTips() throws AMapException {
        if (impl != null) {
            return impl.getInputTips();
        }
        // Null here means no implementation exists, which is distinct from an empty tip list.
        return null;
    }

    /**
     * 设置提示请求参数。
     *
     * @param query 输入提示请求参数 {@link SearchQuery}
     */
    public final void setQuery(SearchQuery query) {
        if (impl != null) {
            impl.setQuery(query);
        }
    }

    /**
     * 获取提示请求参数。
     *
     * @return 输入提示请求参数{@link SearchQuery}
     */
    public final SearchQuery getQuery() {
        if (impl != null) {
            return impl.getQuery();
        }
        return null;
    }

    /**
     * Replaces the listener only when impl exists; a listener set on a client whose implementation
     * failed is lost without notice.
     */
    public final void setOnTipsListener(SearchResultListener listener) {
        if (impl != null) {
            impl.setOnInputTipsListener(listener);
        }
    }

    /**
     * {@link PoiSearchClient#getInputTips()}
     * {@link PoiSearchClient#requestTips(String, String)}
     */
    public final void cancel() {
        // Cancels whatever the implementation has in flight; without an implementation it is a
        // no-op.
        if (impl != null) {
            impl.cancel();
        }
    }

    /**
     * 提示结果接口
     */
    public interface SearchResultListener {
        /**
         * Receives the tip list and the result code for one request.
         */
        void onTipsResult(List<Tip> result, int rCode);
    }

}
