/*
 * Shows a friend's profile in a FriendProfileLayout filled from the intent's "content" extra.
 * Button clicks go to ProfileButtonClickListener, which calls back through the static accessors to
 * either open a blacklist confirmation or send an add-friend request. The confirmation is handled
 * by BlackListConfirmListener. The add-friend result goes to AddFriendObserver, which is bound to
 * this activity's lifecycle.
 */
package biz.fenrorel.xiaozhu.ui.chat;

import friend.AddFriendObserver;
import friend.BlackListConfirmListener;
import friend.ProfileButtonClickListener;

import app.util.LifecycleTransformers;

import app.dialog.ConfirmDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

import app.net.ApiClient;

public class FriendProfileActivity extends BaseActivity {

    // Accessors used by the callbacks in the friend package
    public static void showBlackListDialog(FriendProfileActivity activity, String friendUserId) {
        activity.showBlackListDialog(friendUserId);
    }

    public static void addFriend(FriendProfileActivity activity, String userId) {
        activity.addFriend(userId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaozhu_activity_conversation_profile);
        FriendProfileLayout friendProfileLayout = findViewById(R.id.friend_profile);
        // Read as a plain Object; initData receives it untyped.
        Object object = getIntent().getSerializableExtra("content");
        friendProfileLayout.initData(object);
        friendProfileLayout.setOnButtonClickListener(new ProfileButtonClickListener(this));
    }

    private void showBlackListDialog(String friendUserId) {
        ConfirmDialog blackListDialog = new ConfirmDialog();
        // The message includes the app's name from the xiaozhu_name string resource.
        blackListDialog.setMessage("TA将无法看到您在" + getString(R.string.xiaozhu_name) + "的内容,也无法私聊,确认要拉黑吗?");
        blackListDialog.setConfirmText("确定");
        // The listener is given the friend's id and the dialog itself.
        blackListDialog.setConfirmListener(new BlackListConfirmListener(this, friendUserId, blackListDialog));
        blackListDialog.show(getSupportFragmentManager(), "blackListDialog");
    }

    private void addFriend(String userId) {
        // Sends the "add" friend action for the given id, with a please-wait text passed to the
        // observer.
        ApiClient.getInstance()
                .friendAction("add", userId)
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new AddFriendObserver(this, this, true, "请稍后..."));
    }

}
