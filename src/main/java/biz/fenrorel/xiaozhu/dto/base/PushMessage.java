/*
 * Holds a push message's target and id; the getters return the fields unchanged.
 */
package biz.fenrorel.xiaozhu.dto.base;

/**
 * 推送消息的附加参数：target "user" 打开用户、"video" 打开视频，id 是对应的 id。
 */
public class PushMessage {
    public String target;
    public String id;

    public String getTarget() {
        return target;
    }

    public String getId() {
        return id;
    }
}
