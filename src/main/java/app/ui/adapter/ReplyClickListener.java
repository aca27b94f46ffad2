/*
 * Routes taps from a reply row by view id: the btnReply button calls onReplyClick and the avatar
 * calls onAvatarClick, both with the ReplyItem tag set at bind; other ids do nothing.
 */
package app.ui.adapter;

import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;

/**
 * 评论点击
 */
public class ReplyClickListener implements View.OnClickListener{

    public final ReplyAdapter adapter;

    public ReplyClickListener(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReplyItem replyItem = (ReplyItem) v.getTag();
        switch (v.getId()) {
            case R.id.btnReply :
                ReplyAdapter.getListener(adapter).onReplyClick(replyItem);
                break;
            case R.id.avatar:
                ReplyAdapter.getListener(adapter).onAvatarClick(replyItem);
                break;
        }
    }
}
