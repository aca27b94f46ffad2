/*
 * Stores a user's extended profile as strings: signature, cover, counts of works, likes, follows
 * and fans, plus password and mobile. It implements Parcelable so it can be nested in UserInfo and
 * passed in a Parcel. writeToParcel writes the nine fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The write and read
 * sides must therefore change together.
 */
package biz.fenrorel.xiaozhu.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户扩展信息的实体
 */
public class UserExtInfo implements Parcelable {

    public String desc;//   string    non-required   个性签名 为空时，返回字段为空字符串
    public String cover_url;//  string    non-required   个人素材合集 为空时，返回字段为空字符串
    public String video_num;//  string    required  个人作品数量 为空时，返回字段为空字符串
    public String like_num;//   string    required  喜欢数
    public String belike_num;//   string    required  被喜欢数
    public String follow_num;//  string    required  关注数
    public String fans_num;//    string    required  粉丝数
    public String passwd;// string    non-required   密码 为空时，返回字段为空字符串
    public String mobile;//  string    non-required   手机号	为空时，返回字段为空字符串
    /**
     * Leaves every field null until the public fields or setters fill them.
     */
    public UserExtInfo() {
    }
    public String getBelike_num() {
        return belike_num;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setBelike_num(String belike_num) {
        this.belike_num = belike_num;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The flags argument is unused. writeString accepts null, so a null field comes back as null.
     * A new field must go at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(desc);
        parcel.writeString(cover_url);
        parcel.writeString(video_num);
        parcel.writeString(like_num);
        parcel.writeString(belike_num);
        parcel.writeString(follow_num);
        parcel.writeString(fans_num);
        parcel.writeString(passwd);
        parcel.writeString(mobile);
    }

    /**
     * Android rebuilds the object from a Parcel through this public static field named CREATOR.
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<UserExtInfo> CREATOR = new Parcelable.Creator<UserExtInfo>() {
        @Override
        public UserExtInfo createFromParcel(Parcel parcel) {
            return new UserExtInfo(parcel);
        }

        @Override
        public UserExtInfo[] newArray(int i) {
            return new UserExtInfo[i];
        }
    };

    /**
     * Reads in exactly the write order. Swapping two reads would not throw; it would silently put,
     * for example, fans_num's value into follow_num.
     */
    public UserExtInfo(Parcel parcel) {
        desc=parcel.readString();
        cover_url=parcel.readString();
        video_num=parcel.readString();
        like_num=parcel.readString();
        belike_num=parcel.readString();
        follow_num=parcel.readString();
        fans_num=parcel.readString();
        passwd=parcel.readString();
        mobile=parcel.readString();
    }
}
