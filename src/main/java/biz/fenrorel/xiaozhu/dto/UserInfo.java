/*
 * Stores a user's profile as strings (ids, chat account, nick, avatar, personal details, location,
 * device, timestamps and follow state) plus a nested UserExtInfo. It implements Parcelable:
 * writeToParcel writes nineteen strings and then ext_info, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Any field added or moved must change on both
 * sides at the same position. UserInfoDTO, UserInfoListDTO and FriendListDTO carry it as a single
 * entry or in lists.
 */
package biz.fenrorel.xiaozhu.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息的实体
 */
public class UserInfo implements Parcelable{
    public String id;//   string    required  用户id
    public String chat_name;//    string    required  im账号
    public String status;//  string    required  0:正常 1:封号
    public String short_id;//    string    required  短id
    public String nick;//    string    required  昵称
    public String avatar_url;//  string    required  头像地址
    public String sex;// string    required  性别 1:男 2:女
    /**
     * Nothing here derives age from birthday; both are stored as received, so they are not checked
     * against each other.
     */
    public String age;// string    required
    public String birthday;//    string    required  生日
    public String constellation; //string    非必须    星座 为空时，返回字段为空字符串
    public String zodiac;//  string    非必须    生肖 为空时，返回字段为空字符串
    /**
     * Latitude and longitude are strings, so a caller must parse them before doing any math. An
     * empty value, which the field allows, makes Double.parseDouble throw.
     */
    public String lat;//string    非必须    纬度 为空时，返回字段为空字符串
    public String lng;//string    非必须    经度 为空时，返回字段为空字符串
    public String gps_address;//string    非必须    gps位置信息 为空时，返回字段为空字符串
    public String address;//string    非必须    地址  为空时，返回字段为空字符串
    public String device_id;//string    非必须    设备id 为空时，返回字段为空字符串
    public String create_time;//string    非必须    创建时间 为空时，返回字段为空字符串
    public String last_time;//string    非必须    最新一次登录时间 为空时，返回字段为空字符串
    public String relation_follow_status;//    string    required  关系状态 1 已经关注  0 未关注
    /**
     * May be null. writeParcelable then records a null marker, and readParcelable returns null on
     * the reading side.
     */
    public UserExtInfo ext_info;

    /**
     * Leaves every field null, including ext_info.
     */
    public UserInfo() {
    }

    public String getId() {
        return id;
    }

    public String getChat_name() {
        return chat_name;
    }

    public String getStatus() {
        return status;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getGps_address() {
        return gps_address;
    }

    public String getAddress() {
        return address;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getRelation_follow_status() {
        return relation_follow_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setRelation_follow_status(String relation_follow_status) {
        this.relation_follow_status = relation_follow_status;
    }

    public UserExtInfo getExt_info() {
        return ext_info;
    }

    public void setExt_info(UserExtInfo ext_info) {
        this.ext_info = ext_info;
    }

    /**
     * Returns 0 because neither this object nor the nested UserExtInfo writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags in i are passed on to ext_info so the nested write sees the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(chat_name);
        parcel.writeString(status);
        parcel.writeString(short_id);
        parcel.writeString(nick);
        parcel.writeString(avatar_url);
        parcel.writeString(sex);
        parcel.writeString(age);
        parcel.writeString(birthday);
        parcel.writeString(constellation);
        parcel.writeString(zodiac);
        parcel.writeString(lat);
        parcel.writeString(lng);
        parcel.writeString(gps_address);
        parcel.writeString(address);
        parcel.writeString(device_id);
        parcel.writeString(create_time);
        parcel.writeString(last_time);
        parcel.writeString(relation_follow_status);
        // writeParcelable stores ext_info's class name before its data. That name lets
        // readParcelable find UserExtInfo.CREATOR on the reading side.
        parcel.writeParcelable(ext_info, i);
    }

    /**
     * Android looks up this public static CREATOR to unparcel a UserInfo, whether alone or in a
     * list. newArray only sizes an array of nulls.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int i) {
            return new UserInfo[i];
        }
    };

    /**
     * Reads the nineteen strings in write order. A mismatch would not throw; it would shift values
     * into the wrong fields. For example, reading status before chat_name would swap those two.
     */
    public UserInfo(Parcel parcel) {
        id = parcel.readString();
        chat_name = parcel.readString();
        status =parcel.readString();
        short_id = parcel.readString();
        nick =parcel.readString();
        avatar_url =parcel.readString();
        sex = parcel.readString();
        age =parcel.readString();
        birthday = parcel.readString();
        constellation =parcel.readString();
        zodiac =parcel.readString();
        lat =parcel.readString();
        lng =parcel.readString();
        gps_address =parcel.readString();
        address =parcel.readString();
        device_id =parcel.readString();
        create_time = parcel.readString();
        last_time =parcel.readString();
        relation_follow_status =parcel.readString();
        // UserExtInfo's class loader is passed so the class named in the parcel can be resolved
        // and its CREATOR found. A null loader falls back to the framework loader, which may not
        // see app classes.
        ext_info=parcel.readParcelable(UserExtInfo.class.getClassLoader());
    }
}
