// Stand-in for the Tencent IM SDK's TIMUserStatusListener: the account logged in elsewhere.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
