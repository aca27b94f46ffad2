/*
 * Inflates the video card into a custom message's view group, sizes the cover to the video's
 * aspect ratio, loads the cover with rounded corners and shows the play icon. A null message
 * leaves the cover unsized and the icon as the layout set it. Clicks go to a
 * VideoCardClickListener either way.
 */
package chat;

import app.util.NumberUtils;

import app.main2.AppContextHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import biz.fenrorel.xiaozhu.R;

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

/**
 * 视频卡片绑定
 */
public class VideoCardBinder {

    public static final String TAG = "VideoCardBinder";
    public static final int MAX_SIZE = 540;

    public static void bindVideoCard(ICustomMessageViewGroup viewGroup, CustomMessage message) {
        View view = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(
                R.layout.chat_item_video_card_layout, null, false
        );
        viewGroup.addMessageContentView(view);
        ImageView coverView = view.findViewById(R.id.iv_video_cover);
        ImageView playIcon = view.findViewById(R.id.iv_video_icon);
        // Same grandparent background clearing as the user card; failures are ignored.
        try {
            FrameLayout frameLayout = (FrameLayout) coverView.getParent().getParent();
            frameLayout.setBackgroundResource(R.color.transparent);
        } catch (Exception ignored) {
        }
        if (message != null) {
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            fitLayoutParams(layoutParams, message);
            coverView.setLayoutParams(layoutParams);
            GlideEngine.loadCornerImage(coverView, message.cover_url, null, 15.0F);
            playIcon.setVisibility(View.VISIBLE);
        }
        view.setClickable(true);
        view.setOnClickListener(new VideoCardClickListener(message));
    }

    // 按视频宽高比缩放，长边固定为 MAX_SIZE
    public static ViewGroup.LayoutParams fitLayoutParams(ViewGroup.LayoutParams layoutParams, CustomMessage message) {
        // Unparseable sizes become 0 and fractions are truncated; a zero side leaves the params as
        // they were, which also avoids dividing by zero.
        int width = (int) NumberUtils.parseFloatOrDefault(message.width, 0f);
        int height = (int) NumberUtils.parseFloatOrDefault(message.height, 0f);
        if (width == 0 || height == 0) {
            return layoutParams;
        }
        if (width > height) {
            layoutParams.width = MAX_SIZE;
            // Integer math, multiplying before dividing: a 1920x1080 video gives width 540 and
            // height 540*1080/1920 = 303.
            layoutParams.height = MAX_SIZE * height / width;
        } else {
            // Square or portrait: a 720x1280 video gives width 540*720/1280 = 303 and height 540.
            layoutParams.width = MAX_SIZE * width / height;
            layoutParams.height = MAX_SIZE;
        }
        return layoutParams;
    }

}
