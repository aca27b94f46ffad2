// Stand-in for the Tencent IM SDK's TIMMessageOfflinePushSettings: the text an offline push shows.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDescr() {
        return descr;
    }
}
