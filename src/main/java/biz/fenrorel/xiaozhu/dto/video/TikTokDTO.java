/*
 * Holds one page of videos and a flag that tells the caller whether to request another page.
 */
package biz.fenrorel.xiaozhu.dto.video;

import java.util.List;

/**
 * 一页视频。
 */
public class TikTokDTO {
    public List<TiktokBean> info;
    public boolean next;// 是否还有下一页

    public List<TiktokBean> getInfo() {
        return info;
    }

    public boolean isNext() {
        return next;
    }
}
