/*
 * Pairs one UserInfo with a chat signature string. Both stay null until assigned through the
 * public fields or setters.
 */
package biz.fenrorel.xiaozhu.dto;

public class UserInfoDTO {
    public String chat_sig;//   string    required  im用户签名
    public UserInfo info;

    public String getChat_sig() {
        return chat_sig;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setChat_sig(String chat_sig) {
        this.chat_sig = chat_sig;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
