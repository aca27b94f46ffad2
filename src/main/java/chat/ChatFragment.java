/*
 * Shows one conversation from the IM UI kit inside a fragment. createView reads the ChatInfo from
 * the arguments, sets up the ChatLayout with its defaults, attaches the custom card renderer and
 * then opens the chat. Avatar taps open FriendProfileActivity for the same chat. onDestroy calls
 * exitChat on the layout if one was created.
 */
package chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.chat.FriendProfileActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import fragment.base.BaseFragment;

/**
 * 聊天界面：IM组件的 ChatLayout，打开 ChatActivity 传来的会话（参数 "CHAT_INFO"）
 */
public class ChatFragment extends BaseFragment {
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xiaozhu_fragment_chat, container, false);
        // Needs arguments holding a ChatInfo under "CHAT_INFO". A missing bundle throws here, and
        // a value of another type fails the cast.
        chatInfo = (ChatInfo) getArguments().getSerializable("CHAT_INFO");
        chatLayout = view.findViewById(R.id.chat_layout);
        // initDefault runs before setChatInfo, so the layout is configured before the chat opens.
        chatLayout.initDefault();
        // Attached before the chat opens, so the first load already draws the user and video cards.
        new CustomMessageRenderer(getContext()).attachCustomDrawListener(chatLayout);
        chatLayout.setChatInfo(chatInfo);
        // The peer's avatar opens the friend profile (add friend, blacklist) for this chat.
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // The clicked position and message are not read; the intent always carries this
                // fragment's chatInfo under "content".
                startActivity(new Intent(getActivity(), FriendProfileActivity.class).putExtra("content", chatInfo));
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // chatLayout is still null if the fragment is destroyed before createView has run.
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }
}
