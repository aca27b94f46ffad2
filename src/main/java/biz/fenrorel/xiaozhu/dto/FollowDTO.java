/*
 * Carries the follow status returned after a follow or unfollow.
 */
package biz.fenrorel.xiaozhu.dto;

/**
 * 关注/取消关注的结果。
 */
public class FollowDTO {
    public String relation_follow_status;// string 关系状态 1 已经关注  0 未关注

    public String getRelation_follow_status() {
        return relation_follow_status;
    }
}
