/*
 * Carries configuration values as strings: a chat account and signature, the longest allowed video
 * duration, an upload token, and update prompt text and link. All six fields have getters but only
 * the first four have setters, so the two version fields can be written only through their public
 * fields.
 */
package biz.fenrorel.xiaozhu.dto;

public class ConfigInfo {
    public String chat_name;//   string    requried    im账号
    public String chat_sig;//  string    requried    im用户签名

    /**
     * Stored as a string, so a caller must parse it before comparing durations, and parsing fails
     * on an empty value.
     */
    public String limit_video_max_duration;    //投稿视频限制最长时间单位/秒

    public String upload_token;    //上传视频的图片的token

    public String version_update_msg;    //新版本提示，已是最新版时为空

    public String version_update_url;    //新版本下载地址，已是最新版时为空

    public String getChat_name() {
        return chat_name;
    }

    public String getChat_sig() {
        return chat_sig;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public void setChat_sig(String chat_sig) {
        this.chat_sig = chat_sig;
    }

    public String getLimit_video_max_duration() {
        return limit_video_max_duration;
    }

    public void setLimit_video_max_duration(String limit_video_max_duration) {
        this.limit_video_max_duration = limit_video_max_duration;
    }

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }

    public String getVersion_update_msg() {
        return version_update_msg;
    }

    public String getVersion_update_url() {
        return version_update_url;
    }
}
