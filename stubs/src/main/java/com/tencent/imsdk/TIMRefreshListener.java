// Stand-in for the Tencent IM SDK's TIMRefreshListener: the conversation list changed (all of them are passed).
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefreshConversation(List<TIMConversation> conversations);
}
