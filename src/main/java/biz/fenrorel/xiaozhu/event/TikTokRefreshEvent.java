package biz.fenrorel.xiaozhu.event;

/**
 * 请视频列表重新加载（EventBus）。
 */
public class TikTokRefreshEvent {
}
