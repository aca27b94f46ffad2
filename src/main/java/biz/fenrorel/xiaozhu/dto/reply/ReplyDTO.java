/*
 * Holds one page of comments as parsed: the items, the total as a string, and a flag for whether
 * another page follows.
 */
package biz.fenrorel.xiaozhu.dto.reply;

import java.util.List;

/**
 * 一页评论。
 */
public class ReplyDTO {
    public List<ReplyItem> info;
    public String total;// 评论总数
    public boolean next;// 是否还有下一页

    public List<ReplyItem> getInfo() {
        return info;
    }

    public String getTotal() {
        return total;
    }

    public boolean isNext() {
        return next;
    }
}
