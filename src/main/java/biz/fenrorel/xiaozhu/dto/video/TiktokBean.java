/*
 * Holds one video as parsed and carries it between screens through Parcel. Every value is a
 * String, including sizes, counts and flags; only user_info is an object, written as a nested
 * Parcelable. Identity rests on id alone: equals and hashCode ignore every other field, so counts
 * changed through the three setters never change a bean's place in a set or map. writeToParcel and
 * the Parcel constructor must list the fields in the same order, and CREATOR rebuilds beans
 * through that constructor.
 */
package biz.fenrorel.xiaozhu.dto.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 一个视频。所有值都是字符串；两个对象 id 相同即相等（列表里按 id 找回同一个视频）。
 */
public class TiktokBean implements Parcelable {
    public String id;// 视频id
    public String user_id;// 作者id
    public UserInfo user_info;// 作者
    public String play_url;// 播放地址
    public String download_url;// 下载地址
    public String cover_small_url;// 小封面
    public String cover_big_url;// 大封面
    /**
     * Dimensions are strings, so a caller that needs numbers must parse them and handle null.
     */
    public String width;// 视频宽
    public String height;// 视频高
    public String status;// 1 私密 50 好友可见 100 公开，其他值为已删除
    public String desc;// 描述
    public String create_time;// 发布时间
    public String address;// 发布位置
    public String belike_num;// 被喜欢数
    public String reply_num;// 评论数
    public String share_num;// 分享数
    public String relation_like_status;// 1 已点赞 0 未点赞

    /**
     * Leaves every field null until it is assigned through the public fields.
     */
    public TiktokBean() {
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getCover_small_url() {
        return cover_small_url;
    }

    public String getCover_big_url() {
        return cover_big_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress() {
        return address;
    }

    public String getBelike_num() {
        return belike_num;
    }

    public void setBelike_num(String belike_num) {
        this.belike_num = belike_num;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public String getRelation_like_status() {
        return relation_like_status;
    }

    public void setRelation_like_status(String relation_like_status) {
        this.relation_like_status = relation_like_status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TiktokBean)) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so two beans that both lack an id are equal.
        // Beans with id "42" taken from different pages count as the same video.
        return TextUtils.equals(id, ((TiktokBean) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and equal id strings give equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    /**
     * 写的顺序和 TiktokBean(Parcel) 读的顺序一一对应。
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(user_id);
        // writeParcelable records the concrete class of user_info, or a null marker, ahead of its
        // data.
        parcel.writeParcelable(user_info, flags);
        parcel.writeString(play_url);
        parcel.writeString(download_url);
        parcel.writeString(cover_small_url);
        parcel.writeString(cover_big_url);
        parcel.writeString(width);
        parcel.writeString(height);
        parcel.writeString(status);
        parcel.writeString(desc);
        parcel.writeString(create_time);
        parcel.writeString(address);
        parcel.writeString(belike_num);
        parcel.writeString(reply_num);
        parcel.writeString(share_num);
        parcel.writeString(relation_like_status);
    }

    /**
     * Reads back exactly the seventeen values writeToParcel wrote, in the same order. A field
     * added to one list but not the other shifts every field after it.
     */
    public TiktokBean(Parcel parcel) {
        id = parcel.readString();
        user_id = parcel.readString();
        // UserInfo's class loader lets the parcel resolve the recorded class, and a user_info
        // written as null comes back as null.
        user_info = parcel.readParcelable(UserInfo.class.getClassLoader());
        play_url = parcel.readString();
        download_url = parcel.readString();
        cover_small_url = parcel.readString();
        cover_big_url = parcel.readString();
        width = parcel.readString();
        height = parcel.readString();
        status = parcel.readString();
        desc = parcel.readString();
        create_time = parcel.readString();
        address = parcel.readString();
        belike_num = parcel.readString();
        reply_num = parcel.readString();
        share_num = parcel.readString();
        relation_like_status = parcel.readString();
    }

    /**
     * Parcelable needs this public static field named CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<TiktokBean> CREATOR = new Parcelable.Creator<TiktokBean>() {
        @Override
        public TiktokBean createFromParcel(Parcel parcel) {
            return new TiktokBean(parcel);
        }

        @Override
        public TiktokBean[] newArray(int size) {
            return new TiktokBean[size];
        }
    };
}
