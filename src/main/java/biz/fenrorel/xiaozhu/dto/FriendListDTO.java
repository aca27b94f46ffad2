/*
 * Groups a page of friend entries and last-chat entries, both as UserInfo lists, with a next flag.
 * The lists stay null until set, and next is a primitive that starts false.
 */
package biz.fenrorel.xiaozhu.dto;

import java.util.List;

public class FriendListDTO {
    public List<UserInfo> friend_info;
    public List<UserInfo> last_chat_info;

    public boolean next;

    public List<UserInfo> getFriend_info() {
        return friend_info;
    }

    public List<UserInfo> getLast_chat_info() {
        return last_chat_info;
    }

    public boolean isNext() {
        return next;
    }

    public void setFriend_info(List<UserInfo> friend_info) {
        this.friend_info = friend_info;
    }

    public void setLast_chat_info(List<UserInfo> last_chat_info) {
        this.last_chat_info = last_chat_info;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
