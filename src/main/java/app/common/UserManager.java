/*
 * Static shortcuts to the AccountManager singleton. saveUser and getUser are aliases, so every
 * read returns a freshly parsed copy, or null when nothing is saved.
 */
package app.common;

import app.account.AccountManager;
import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 本地保存的当前用户信息（存在 AccountManager 里）。
 */
public class UserManager {

    public static void saveUserInfo(UserInfo userInfo) {
        AccountManager.getInstance().saveUserInfo(userInfo);
    }

    public static UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    public static void saveUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }
}
