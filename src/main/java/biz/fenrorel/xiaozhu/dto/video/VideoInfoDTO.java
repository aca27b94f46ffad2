/*
 * Wraps a single video, returned in the field info.
 */
package biz.fenrorel.xiaozhu.dto.video;

/**
 * 一个视频的信息。
 */
public class VideoInfoDTO {
    public TiktokBean info;

    public TiktokBean getInfo() {
        return info;
    }
}
