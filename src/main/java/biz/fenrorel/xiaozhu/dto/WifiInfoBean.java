/*
 * Captures the current WiFi connection once, in the constructor: SSID, BSSID, MAC address, dotted
 * IPv4 address and RSSI, all as strings. A null WifiInfo leaves every field null.
 */
package biz.fenrorel.xiaozhu.dto;

import android.net.wifi.WifiInfo;

/**
 * 当前连接的 WiFi 信息（加密后放在请求头 device_wifi 里）。未连接时各字段为空。
 */
public class WifiInfoBean {
    public String ssid;
    public String bssid;
    public String mac;
    //点分十进制的 IPv4 地址
    public String ip;
    //信号强度 dBm
    public String rssi;

    public WifiInfoBean(WifiInfo info) {
        if (info == null) {
            return;
        }
        ssid = info.getSSID();
        bssid = info.getBSSID();
        mac = info.getMacAddress();
        // getIpAddress 是小端序的 int
        int address = info.getIpAddress();
        // Each byte is shifted down and masked, lowest byte first, so 0x0101A8C0 gives
        // 192.168.1.1. The mask also drops the sign bits that an arithmetic shift brings in.
        ip = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >> 24 & 0xff);
        rssi = String.valueOf(info.getRssi());
    }
}
