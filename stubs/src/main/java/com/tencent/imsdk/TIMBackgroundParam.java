// Stand-in for the Tencent IM SDK's TIMBackgroundParam: the unread count given with doBackground, which the SDK shows
// in offline pushes; the stand-in has none, so nothing reads it.
package com.tencent.imsdk;

public class TIMBackgroundParam {
    public void setC2cUnread(int c2cUnread) {
    }
}
