/*
 * Wraps the single status string returned after a follow or like action, with a getter and setter.
 */
package biz.fenrorel.xiaozhu.dto;

public class OperResultDTO {
    public String relation_like_status;    //必须 string 1 已关注或者已点赞0 已取消关注或者已取消点赞
    public String getRelation_like_status() {
        return relation_like_status;
    }

    public void setRelation_like_status(String relation_like_status) {
        this.relation_like_status = relation_like_status;
    }
}
