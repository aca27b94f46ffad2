package biz.fenrorel.xiaozhu.dto;

/**
 * The friend status arrives as a string, so compare it with "1", not 1.
 */
public class ChatInfoDTO {
    public String friend_status;//   string    requried    W    好友关系状态 1 已接受好友请求  已经是好友了 0 未接受好友请求
    public String getFriend_status() {
        return friend_status;
    }

    public void setFriend_status(String friend_status) {
        this.friend_status = friend_status;
    }
}
