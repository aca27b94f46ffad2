/*
 * Holds values for a request header. The time field is fixed when the object is built, in whole
 * seconds: dividing milliseconds by 1000 truncates, so 1500 ms becomes "1". device_udid and
 * user_id stay null until set.
 */
package biz.fenrorel.xiaozhu.dto;

import java.util.UUID;

/**
 * 请求头信息的实体
 */
public class HeaderBean {
    public String device_udid;
    public String user_id;
    //秒级时间戳
    public String time = System.currentTimeMillis() / 1000 + "";
    /**
     * A new random UUID is made for each instance, so reusing one HeaderBean repeats both uuid and
     * time.
     */
    public String uuid = UUID.randomUUID().toString();


    public String getDevice_udid() {
        return device_udid;
    }

    public String getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUuid() {
        return uuid;
    }


    public void setDevice_udid(String device_udid) {
        this.device_udid = device_udid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
