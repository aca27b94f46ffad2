// Stand-in for TUIKit's FriendProfileLayout, built in code: a title bar, the user's name and id, and the
// buttons "加好友" and "加入黑名单", which call the OnButtonClickListener with the user's id.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FriendProfileLayout extends LinearLayout {
    private final TextView nickView;
    private final TextView idView;
    private String id;
    private OnButtonClickListener listener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        TitleBarLayout titleBar = new TitleBarLayout(context);
        titleBar.setTitle("详细资料", ITitleBarLayout.POSITION.MIDDLE);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nickView = new TextView(context);
        nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nickView.setPadding(16 * dp, 16 * dp, 16 * dp, 4 * dp);
        addView(nickView);
        idView = new TextView(context);
        idView.setPadding(16 * dp, 0, 16 * dp, 16 * dp);
        addView(idView);
        Button addFriend = new Button(context);
        addFriend.setText("加好友");
        addFriend.setOnClickListener(v -> {
            if (listener != null && id != null) {
                listener.onAddFriendClick(id);
            }
        });
        addView(addFriend, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button blackList = new Button(context);
        blackList.setText("加入黑名单");
        blackList.setOnClickListener(v -> {
            if (listener != null && id != null) {
                listener.onBlackListClick(id);
            }
        });
        addView(blackList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the user: a ChatInfo (id and chat name) or an id.
     */
    public void initData(Object data) {
        String nick;
        if (data instanceof ChatInfo) {
            id = ((ChatInfo) data).getId();
            nick = ((ChatInfo) data).getChatName();
        } else {
            id = data == null ? null : String.valueOf(data);
            nick = id;
        }
        nickView.setText(nick == null ? "" : nick);
        idView.setText(id == null ? "" : "ID:" + id);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onAddFriendClick(String id);

        void onBlackListClick(String id);
    }
}
