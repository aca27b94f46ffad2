// Stand-in for TUIKit's ITitleBarLayout: a title bar with a left group, a middle title and a right group.
package com.tencent.qcloud.tim.uikit.base;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface ITitleBarLayout {
    void setTitle(String title, POSITION position);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    TextView getMiddleTitle();

    enum POSITION {
        MIDDLE
    }
}
