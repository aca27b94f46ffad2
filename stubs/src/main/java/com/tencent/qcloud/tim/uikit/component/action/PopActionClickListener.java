// Stand-in for TUIKit's PopActionClickListener: a pop menu entry was chosen for the row at position holding data.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
