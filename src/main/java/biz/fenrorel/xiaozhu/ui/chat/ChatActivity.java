/*
 * Hosts the chat screen by placing a ChatFragment. The intent's full extras bundle becomes the
 * fragment's arguments, and the CHAT_INFO entry is also kept on the activity.
 */
package biz.fenrorel.xiaozhu.ui.chat;

import chat.ChatFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 聊天窗口界面
 */
public class ChatActivity extends BaseActivity {
    public ChatFragment chatFragment;
    public ChatInfo chatInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaozhu_activity_chat);
        showChatFragment(getIntent());
    }

    private void showChatFragment(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The intent must carry extras with a ChatInfo under "CHAT_INFO", or this line throws.
        chatInfo = (ChatInfo) bundle.getSerializable("CHAT_INFO");
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // commitAllowingStateLoss commits even after state is saved, at the risk of the change
        // being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }

}
