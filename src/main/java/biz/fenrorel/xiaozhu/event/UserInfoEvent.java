/*
 * Carries the current user's changed UserInfo; the object passed in is held by reference.
 */
package biz.fenrorel.xiaozhu.event;

import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 当前用户的资料改了（EventBus）。
 */
public class UserInfoEvent {
    public UserInfo userInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
