/*
 * Holds one comment as parsed from the server: the commenter's id and profile, an optional reply
 * target, the text, the creation time in seconds and an author flag. Every value except the
 * profiles is a string, and the getters return the fields as they are.
 */
package biz.fenrorel.xiaozhu.dto.reply;

import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 一条评论。
 */
public class ReplyItem {
    public String user_id;// 评论人
    public UserInfo user_info;
    public UserInfo to_user_info;// 被回复的人，直接评论视频时为空
    public String desc;// 内容
    public String create_time;// 时间戳（秒）
    public String is_author;// 1 评论人是视频作者

    public String getUser_id() {
        return user_id;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public UserInfo getTo_user_info() {
        return to_user_info;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_author() {
        return is_author;
    }
}
