/*
 * Holds one location entry. The empty constructor leaves both fields null, and the other
 * constructor sets them directly.
 */
package biz.fenrorel.xiaozhu.dto.location;

/**
 * 位置列表的一项：名称和地址（地址可为空）。
 */
public class LocationItem {
    public String title;
    public String address;

    public LocationItem() {
    }

    public LocationItem(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
