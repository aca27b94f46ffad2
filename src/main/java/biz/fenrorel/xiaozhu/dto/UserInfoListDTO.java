/*
 * Holds a list of users and a next flag. The flag starts true, so it stays true unless something
 * sets it false.
 */
package biz.fenrorel.xiaozhu.dto;

import java.util.List;

public class UserInfoListDTO {
    public List<UserInfo> info;
    public boolean next = true;

    public List<UserInfo> getInfo() {
        return info;
    }

    public boolean isNext() {
        return next;
    }

    public void setInfo(List<UserInfo> info) {
        this.info = info;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
