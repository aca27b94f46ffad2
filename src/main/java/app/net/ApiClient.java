/*
 * Builds and caches the Retrofit client for the server API and declares its endpoints as Service.
 * getInstance returns the cached Service and rebuilds it whenever AppConfig.BASE_URL no longer
 * matches the URL it was built with. Each build calls buildClient for a fresh OkHttpClient. Every
 * request passes the VPN check, header and params interceptors in that order. AccountCookieJar
 * routes cookies through AccountManager, so the cookie store outlives each client. Replies are
 * parsed by Gson into ApiResponse and delivered as RxJava 2 Observables, which ApiSubscriber
 * consumes.
 */
package app.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.AccountManager;
import app.interceptor.HeaderInterceptor;
import app.interceptor.ParamsInterceptor;
import app.interceptor.VpnCheckInterceptor;
import app.main2.AppConfig;
import biz.fenrorel.xiaozhu.dto.FollowDTO;
import biz.fenrorel.xiaozhu.dto.FriendListDTO;
import biz.fenrorel.xiaozhu.dto.SaveUserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import biz.fenrorel.xiaozhu.dto.UserInfoListDTO;
import biz.fenrorel.xiaozhu.dto.base.EmptyDTO;
import biz.fenrorel.xiaozhu.dto.config.ConfigDTO;
import biz.fenrorel.xiaozhu.dto.reply.ReplyDTO;
import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.dto.video.VideoInfoDTO;

import io.reactivex.Observable;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口。地址取 AppConfig.BASE_URL（改了之后下次 getInstance 会重建）；每个请求都经过
 * 代理检查、公共请求头和公共参数三个拦截器，cookie 存在 AccountManager 里。
 * 当前用户由请求头 user_id 标明（HeaderInterceptor）。
 */
public class ApiClient {

    // 加到每个请求里的公共参数（ParamsInterceptor），默认没有
    public static HashMap<String, Object> commonParams = new HashMap<>();

    /**
     * Base URL the cached service was built with; getInstance compares it with AppConfig.BASE_URL
     * to notice a change.
     */
    public static String baseUrl;
    /**
     * Cached service; null until the first getInstance call.
     */
    public static Service service;

    /**
     * Synchronized so that concurrent callers share one build per base URL instead of each
     * creating and assigning its own service.
     */
    public static synchronized Service getInstance() {
        // Rebuilds on first use or after the setting changes. If BASE_URL is switched to another
        // server, the next call builds a new client and Service, while Service references already
        // handed out keep using the old one.
        if (service == null || !AppConfig.BASE_URL.equals(baseUrl)) {
            // Retrofit rejects a base URL that does not end in a slash, so BASE_URL must end in
            // one; the endpoint paths below are relative, e.g. user/login.
            baseUrl = AppConfig.BASE_URL;
            // Gson fills ApiResponse and its data type from each JSON body. The RxJava 2 adapter
            // lets Service methods return Observable, so a request runs only once subscribed and
            // reports through the observer's onNext and onError.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    public static OkHttpClient buildClient() {
        // Connect times out after 15 seconds, reads and writes after 20. Interceptors run in the
        // order they were added, so the VPN check sees each request before headers and common
        // parameters are attached. Each client gets a new cookie jar, but the jar holds no cookies
        // itself, so clients built before and after a base URL change share AccountManager's
        // cookies.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new AccountCookieJar())
                .addInterceptor(new VpnCheckInterceptor(null))
                .addInterceptor(new HeaderInterceptor(null))
                .addInterceptor(new ParamsInterceptor(commonParams))
                .build();
    }

    /**
     * 服务器下发的 cookie 交给 AccountManager 保存（网页也要用），请求时再从那里取。
     */
    public static class AccountCookieJar implements CookieJar {
        /**
         * Called by OkHttp with the cookies of each response. The URL is ignored, so how they are
         * stored is left entirely to AccountManager.
         */
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            AccountManager.getInstance().saveCookies(cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Called before each request. The request URL is passed on, so AccountManager decides
            // which cookies go with it.
            return AccountManager.getInstance().loadCookies(url);
        }
    }

    /**
     * 全部接口。返回 {code, message, data}，code 为 "0" 表示成功；分页从 1 开始。
     */
    public interface Service {

        // ---- 账号 ----

        /** 登录：type "1" 验证码登录（code），"2" 密码登录（passwd）。data.info 是用户，data.chat_sig 是 IM 签名 */
        @FormUrlEncoded
        @POST("user/login")
        Observable<ApiResponse<UserInfoDTO>> login(@Field("type") String type, @Field("country") String country,
                                                   @Field("mobile") String mobile, @Field("passwd") String passwd,
                                                   @Field("code") String code);

        /** 发送短信验证码 */
        @FormUrlEncoded
        @POST("user/sms_code")
        Observable<ApiResponse<EmptyDTO>> sendVerificationCode(@Field("country") String country, @Field("mobile") String mobile);

        /** 当前用户的信息 */
        @GET("user/info")
        Observable<ApiResponse<UserInfoDTO>> getUserInfo();

        /** 某个用户的信息（含当前用户对他的关注状态） */
        @GET("user/info")
        Observable<ApiResponse<UserInfoDTO>> getUserInfo(@Query("uid") String uid);

        /**
         * 修改当前用户的资料：oper 为 nick/short/desc/passwd/sex/birthday/address（值放在同名参数里）、
         * avatar（key：上传后的文件）、mobile（country、mobile、code）
         */
        @FormUrlEncoded
        @POST("user/save")
        Observable<ApiResponse<SaveUserInfoDTO>> saveUserInfo(@FieldMap Map<String, String> params);

        /** 关注 action "follow" / 取消关注 "unfollow" */
        @FormUrlEncoded
        @POST("user/follow")
        Observable<ApiResponse<FollowDTO>> follow(@Field("action") String action, @Field("uid") String uid);

        /** 关注列表 */
        @GET("user/follows")
        Observable<ApiResponse<UserInfoListDTO>> getFollowList(@Query("page") int page, @Query("uid") String uid);

        /** 粉丝列表 */
        @GET("user/fans")
        Observable<ApiResponse<UserInfoListDTO>> getFansList(@Query("page") int page, @Query("uid") String uid);

        /** 拉黑 action "add" */
        @FormUrlEncoded
        @POST("user/blacklist")
        Observable<ApiResponse<EmptyDTO>> blacklist(@Field("action") String action, @Field("uid") String uid);

        /** 上报推送的设备 id */
        @FormUrlEncoded
        @POST("user/push_device")
        Observable<ApiResponse<EmptyDTO>> updatePushDeviceId(@Field("push_token") String pushToken, @Field("device_id") String deviceId);

        // ---- 好友 ----

        /** 好友和最近聊天的人 */
        @GET("friend/list")
        Observable<ApiResponse<FriendListDTO>> getList(@Query("page") int page);

        /** 加好友 action "add" */
        @FormUrlEncoded
        @POST("friend/action")
        Observable<ApiResponse<EmptyDTO>> friendAction(@Field("action") String action, @Field("uid") String uid);

        // ---- 视频 ----

        /** 推荐（热门）视频 */
        @GET("video/hot")
        Observable<ApiResponse<TikTokDTO>> getHotList(@Query("page") int page);

        /** 某个用户发布的视频 */
        @GET("video/user")
        Observable<ApiResponse<TikTokDTO>> getUserVideos(@Query("page") int page, @Query("uid") String uid);

        /** 某个用户喜欢的视频 */
        @GET("video/liked")
        Observable<ApiResponse<TikTokDTO>> getLikedList(@Query("page") int page, @Query("uid") String uid);

        /** 一个视频的信息 */
        @GET("video/info")
        Observable<ApiResponse<VideoInfoDTO>> getVideoInfo(@Query("video_id") String videoId);

        /** 发布视频：key 是上传后的文件，其余为发布页填的参数 */
        @FormUrlEncoded
        @POST("video/send")
        Observable<ApiResponse<EmptyDTO>> sendVideo(@FieldMap Map<String, String> params);

        /** 点赞 like / 取消 unlike / 下载 down / 删除 del / 分享 share；返回更新后的视频 */
        @FormUrlEncoded
        @POST("video/interact")
        Observable<ApiResponse<TiktokBean>> postInteraction(@Field("action") String action, @Field("video_id") String videoId);

        /** 修改视频：oper "authority"，value 1 私密 / 50 好友可见 / 100 公开；data 是要提示的文字 */
        @FormUrlEncoded
        @POST("video/update")
        Observable<ApiResponse<String>> updateVideo(@Field("oper") String oper, @Field("video_id") String videoId, @Field("value") String value);

        /** 播放记录：action "play"，ds 播放位置 */
        @FormUrlEncoded
        @POST("video/action")
        Observable<ApiResponse<String>> reportAction(@Field("action") String action, @Field("video_id") String videoId, @Field("ds") String ds);

        // ---- 评论、举报、配置 ----

        /** 视频的评论 */
        @GET("reply/list")
        Observable<ApiResponse<ReplyDTO>> getReplies(@Query("page") int page, @Query("video_id") String videoId);

        /** 发表评论；parent_id 是被回复的用户，为空时直接评论视频 */
        @FormUrlEncoded
        @POST("reply/add")
        Observable<ApiResponse<String>> postComment(@Field("content") String content, @Field("video_id") String videoId, @Field("parent_id") String parentId);

        /** 举报（type video/user/reply/im，obj_id 被举报的对象）或意见反馈（type intro） */
        @FormUrlEncoded
        @POST("report/add")
        Observable<ApiResponse<EmptyDTO>> submitReport(@Field("type") String type, @Field("obj_id") String objId, @Field("content") String content);

        /** 应用配置：上传凭证、视频最长时长、IM 账号和签名 */
        @GET("config/get")
        Observable<ApiResponse<ConfigDTO>> getConfig();
    }
}
