/*
 * Binds ReplyItem comments into rows showing avatar, nickname, an author badge and one styled
 * content line. The content line is built as an optional reply prefix with the target's nickname,
 * then the text, then the formatted create time, and highlightText colors the nickname and the
 * time. Avatar and reply button carry the ReplyItem as their tag and share one ReplyClickListener,
 * which calls OnReplyActionListener according to the view id.
 */
package app.ui.adapter;

import app.main2.AppContextHolder;
import app.util.TimeFormatter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;
import biz.fenrorel.xiaozhu.dto.reply.ReplyItem;

import java.util.ArrayList;

import app.image.ImageLoader;

/**
 * 评论适配器
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

    public ArrayList<ReplyItem> replies = null;
    public OnReplyActionListener listener;
    public View.OnClickListener clickListener = new ReplyClickListener(this);

    public ReplyAdapter(ArrayList<ReplyItem> replies, OnReplyActionListener listener) {
        this.replies = replies;
        this.listener = listener;
    }

    public static OnReplyActionListener getListener(ReplyAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        ReplyItem replyItem = replies.get(position);

        // Both clickable views carry the item itself, not the position, so ReplyClickListener
        // hands the listener the ReplyItem directly.
        holder.avatar.setTag(replyItem);
        holder.avatar.setOnClickListener(clickListener);
        holder.actionButton.setTag(replyItem);
        holder.actionButton.setOnClickListener(clickListener);

        // 头像
        ImageLoader.load(holder.avatar, replyItem.getUser_info().getAvatar_url(), R.drawable.lv_bg_img_default);

        // nick
        String nickName = replyItem.getUser_info().getNick();
        holder.nickname.setText(nickName);

        // 回复
        String targetNickName = "";
        // targetNickName stays empty when there is no reply target, which makes highlightText skip
        // the nickname span.
        String replyTo = "", desc = replyItem.getDesc();
        if (replyItem.getTo_user_info() != null) {
            targetNickName = replyItem.getTo_user_info().getNick();
            replyTo = "回复  " + targetNickName + " :  ";
        }

        // 内容
        String timeFormat = TimeFormatter.formatTimestamp(replyItem.getCreate_time());
        // With target Ann, text hi and formatted time T, the line reads the reply prefix, Ann, the
        // colon separator, hi, three spaces, then T; timeFormat is the same formatted T, so
        // highlightText can find it at the end.
        holder.content.setText(highlightText(targetNickName, timeFormat, replyTo + desc + "   " + TimeFormatter.formatTimestamp(replyItem.getCreate_time())));

        // 是否是作者
        holder.authorTag.setVisibility(TextUtils.equals(replyItem.getIs_author(), "1") ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply2, parent, false);
        return new ReplyViewHolder(v);
    }
    
    /**
     * Colors the first occurrence of targetNickName and the last occurrence of timeFormat in
     * content. lastIndexOf is used for the time because it is appended at the end, and the text
     * itself could contain the same string. If a string is not found, indexOf gives -1 and setSpan
     * throws; the catch then returns the builder with whatever span was already set.
     */
    private SpannableStringBuilder highlightText(String targetNickName, String timeFormat, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        try {
            if (!TextUtils.isEmpty(targetNickName)) {
                int s = content.indexOf(targetNickName);
                int e = s + targetNickName.length();
                builder.setSpan(new ForegroundColorSpan(AppContextHolder.getAppContext().getResources().getColor(R.color.market_code_up)), s, e, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            int s1 = content.lastIndexOf(timeFormat);
            int e1 = s1 + timeFormat.length();
            builder.setSpan(new ForegroundColorSpan(AppContextHolder.getAppContext().getResources().getColor(R.color.market_code_up)), s1, e1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        return builder;
    }

    public interface OnReplyActionListener {
        void onAvatarClick(ReplyItem reply);
        void onReplyClick(ReplyItem reply);
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder{
        
        public CircleImageView avatar;
        public TextView nickname;
        public View authorTag;
        public TextView content;
        public View actionButton;
        
        public ReplyViewHolder(View itemView) {
            super(itemView);
            
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            authorTag = itemView.findViewById(R.id.authorTag);
            content = itemView.findViewById(R.id.content);
            actionButton = itemView.findViewById(R.id.btnReply);
        }
    }
}
