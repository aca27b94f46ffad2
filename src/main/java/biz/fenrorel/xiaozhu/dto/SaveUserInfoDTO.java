/*
 * Holds the profile fields returned after a save, each read through a getter; the class does no
 * validation.
 */
package biz.fenrorel.xiaozhu.dto;

/**
 * 修改资料的结果：服务器保存后的值（只有改到的那一项有值）。
 */
public class SaveUserInfoDTO {
    public String nick;// 昵称
    public String mobile;// 手机号
    public String avatar_url;// 头像地址
    public String address;// 地址

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAddress() {
        return address;
    }
}
