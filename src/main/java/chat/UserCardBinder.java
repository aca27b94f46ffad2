/*
 * Inflates the user card layout into a custom message's view group and fills it from the decoded
 * message with the avatar image, nickname and short id. When the message is null, the fields are
 * blanked instead. Tapping the card goes to a UserCardClickListener built from the same message.
 */
package chat;

import app.main2.AppContextHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

import app.image.ImageLoader;

/**
 * 名片卡片绑定
 */
public class UserCardBinder {

    public static final String TAG = "UserCardBinder";

    /**
     * 绑定
     */
    public static void bindUserCard(ICustomMessageViewGroup viewGroup, CustomMessage message) {
        // Inflated without a parent, so addMessageContentView decides where the card attaches.
        View view = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(
                R.layout.chat_item_user_card_layout, null, false
        );
        viewGroup.addMessageContentView(view);
        CircleImageView avatarView = view.findViewById(R.id.iv_user_icon);
        TextView nickView = view.findViewById(R.id.tv_user_name);
        TextView userIdView = view.findViewById(R.id.tv_user_id);
        try {
            // Clears the background of the avatar's grandparent when it is a FrameLayout; a failed
            // cast or missing parent is swallowed so the card still renders.
            FrameLayout frameLayout = (FrameLayout) avatarView.getParent().getParent();
            frameLayout.setBackgroundResource(R.color.transparent);
        } catch (Exception ignored) {
        }
        if (message == null) {
            avatarView.setVisibility(View.INVISIBLE);
            nickView.setText("");
            userIdView.setText("");
        } else {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.load(avatarView, message.avatar_url, R.drawable.image_default_icon);
            nickView.setText(message.nick);
            userIdView.setText("铲屎官:" + message.short_id);
        }
        view.setClickable(true);
        view.setOnClickListener(new UserCardClickListener(message));
    }

}
