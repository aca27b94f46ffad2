// Stand-in for TUIKit's CustomMessage: the JSON body of the app's custom messages (user and video cards).
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomMessage {
    // "user" or "video"
    public String data_type;
    // user card
    public String user_id;
    public String nick;
    public String avatar_url;
    public String short_id;
    // video card
    public String video_id;
    public String cover_url;
    public String video_url;
    public String width;
    public String height;
}
