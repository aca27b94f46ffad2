/*
 * Process-wide singleton that keeps login state in UserInfoSettings and the HTTP cookies in
 * memory. saveLogin stores a login result, and getUserInfo rebuilds a fresh UserInfo from the
 * stored JSON each time; isLoggedOut and isProfileIncomplete read from those. Cookies follow a
 * fixed order: init loads the saved list at startup, saveCookies merges new ones and persists the
 * whole list, and loadCookies and getCookies skip expired entries on read. clear empties storage
 * and the in-memory list. Every method that touches the cookie list locks the instance, because
 * request threads and pages share it.
 */
package app.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.prefs.ConfigSettings;
import app.prefs.UserInfoSettings;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.UserInfoDTO;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 当前账号：登录用户的信息保存在 UserInfoSettings 里（用户 id、用户信息 JSON、IM 账号和签名、cookie）；
 * 本机的设备信息见 DeviceInfo。
 */
public class AccountManager {

    /**
     * Created lazily by getInstance.
     */
    public static AccountManager instance;

    /**
     * Created by getDeviceInfo on first use. setPushDeviceId writes into this shared object.
     */
    public static DeviceInfo deviceInfo;

    /**
     * Used both for the user info JSON and for the saved cookie line list.
     */
    public Gson gson = new Gson();
    // 服务器下发的 cookie（ApiClient 的 cookie jar 存取，网页也用），登录信息清除时一起清掉
    public List<Cookie> cookies = new ArrayList<>();
    // 上次刷新推荐列表的时间（毫秒）
    public long hotRefreshTime;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * 未登录时为 ""。
     */
    public String getUserId() {
        return UserInfoSettings.getInstance().getUserId();
    }

    public boolean isLoggedOut() {
        return TextUtils.isEmpty(getUserId());
    }

    /**
     * 资料不完整：没有头像或昵称（没有保存的用户信息也算）。
     */
    public boolean isProfileIncomplete() {
        UserInfo userInfo = getUserInfo();
        // The null check runs first, so a missing record never reaches the getters.
        return userInfo == null || TextUtils.isEmpty(userInfo.getAvatar_url()) || TextUtils.isEmpty(userInfo.getNick());
    }

    /**
     * 登录成功：保存用户 id、用户信息和 IM 账号、签名。
     */
    public void saveLogin(UserInfoDTO login) {
        // login.getInfo() must be non-null; otherwise the next line throws before anything is
        // saved.
        UserInfo userInfo = login.getInfo();
        UserInfoSettings settings = UserInfoSettings.getInstance();
        settings.setUserId(userInfo.getId());
        settings.setChatName(userInfo.getChat_name());
        settings.setChatSig(login.getChat_sig());
        saveUserInfo(userInfo);
    }

    public void saveUserInfo(UserInfo userInfo) {
        UserInfoSettings.getInstance().setUserInfo(gson.toJson(userInfo));
    }

    /**
     * 每次从保存的 JSON 新建一份，调用方改了也不影响保存的信息；没有时为 null。
     */
    public UserInfo getUserInfo() {
        String json = UserInfoSettings.getInstance().getUserInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, UserInfo.class);
    }

    /**
     * 退出登录：清掉登录信息、cookie 和上传参数（上传凭证跟着账号走）。
     */
    public void clear() {
        // Storage is cleared first; the in-memory list is then cleared under the same lock the
        // cookie methods use.
        UserInfoSettings.getInstance().clear();
        ConfigSettings.getInstance().clearLimits();
        synchronized (this) {
            cookies.clear();
        }
    }

    /**
     * 应用启动时调用：读出保存的 cookie。
     */
    public synchronized void init() {
        // Clearing first means a second init call does not duplicate cookies.
        cookies.clear();
        String json = UserInfoSettings.getInstance().preferences.getString("cookies", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<String> saved = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        for (String line : saved) {
            // 每行是 "域名\n" + Set-Cookie 的写法
            int split = line.indexOf('\n');
            // The URL is rebuilt from the saved domain, so Cookie.parse checks the cookie against
            // its own domain. When parse returns null, the line is dropped.
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(line.substring(0, split)).build(), line.substring(split + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
    }

    /**
     * 同名（同域名、同路径）的 cookie 被新的替换，已过期的去掉。
     */
    public synchronized void saveCookies(List<Cookie> newCookies) {
        // Each new cookie first removes any stored cookie with the same name, domain and path. A
        // new cookie whose expiry has already passed is then not added, so the server can delete a
        // stored cookie this way.
        for (Cookie cookie : newCookies) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    cookies.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        // The whole list is saved as domain + "\n" + Cookie.toString(), the Set-Cookie form that
        // init parses back.
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : cookies) {
            lines.add(cookie.domain() + "\n" + cookie);
        }
        UserInfoSettings settings = UserInfoSettings.getInstance();
        settings.editor.putString("cookies", gson.toJson(lines));
        // commit writes synchronously, so the saved list is on disk when the method returns.
        settings.editor.commit();
    }

    /**
     * 发往 url 的请求要带的 cookie。
     */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Cookie.matches checks domain, path and the secure flag against the URL.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 给 WebView 用的 cookie，每个是 "name=value"。
     */
    public synchronized List<String> getCookies() {
        List<String> result = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // No domain or path filter here: every unexpired cookie is returned.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                result.add(cookie.name() + "=" + cookie.value());
            }
        }
        return result;
    }

    /**
     * Only in memory; starts at 0 in each process.
     */
    public long getHotRefreshTime() {
        return hotRefreshTime;
    }

    public void setHotRefreshTime(long hotRefreshTime) {
        this.hotRefreshTime = hotRefreshTime;
    }

    /**
     * 推送的设备 id，之后的请求放在请求头 push_token 里。
     */
    public void setPushDeviceId(String deviceId) {
        // Stored unchanged; getPushToken sanitizes it when it is read.
        getDeviceInfo().pushToken = deviceId;
    }
}
