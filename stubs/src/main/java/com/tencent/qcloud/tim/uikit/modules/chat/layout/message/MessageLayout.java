// Stand-in for TUIKit's MessageLayout: a RecyclerView of message bubbles (own on the right, green; others on
// the left, white, after the sender's avatar, a plain placeholder whose tap goes to the OnItemClickListener).
// A bubble is a FrameLayout; a custom message is drawn by the IOnCustomMessageDrawListener, and any message
// left empty shows its one-line text.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(new MessageAdapter());
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        this.onCustomMessageDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows these messages, oldest first, and scrolls to the latest.
     */
    public void setDataSource(List<MessageInfo> messages) {
        dataSource.clear();
        dataSource.addAll(messages);
        getAdapter().notifyDataSetChanged();
        if (!dataSource.isEmpty()) {
            scrollToPosition(dataSource.size() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<BubbleHolder> {
        @NonNull
        @Override
        public BubbleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BubbleHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull BubbleHolder holder, int position) {
            MessageInfo info = dataSource.get(position);
            ((LinearLayout) holder.itemView).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            holder.avatar.setVisibility(info.isSelf() ? View.GONE : View.VISIBLE);
            holder.avatar.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                }
            });
            holder.bubble.removeAllViews();
            holder.bubble.setBackgroundColor(info.isSelf() ? Color.rgb(0x9E, 0xEA, 0x6A) : Color.WHITE);
            if (info.getElement() instanceof TIMCustomElem && onCustomMessageDrawListener != null) {
                onCustomMessageDrawListener.onDraw(holder, info);
            }
            if (holder.bubble.getChildCount() == 0) {
                TextView text = new TextView(holder.bubble.getContext());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                text.setText(info.getExtra());
                holder.bubble.addView(text);
            }
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }
    }

    private static class BubbleHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final ImageView avatar;
        final FrameLayout bubble;

        BubbleHolder(Context context) {
            super(new LinearLayout(context));
            int dp = (int) context.getResources().getDisplayMetrics().density;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
            avatar = new ImageView(context);
            avatar.setBackgroundColor(Color.rgb(0xFF, 0xA0, 0xB4));
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
            avatarParams.rightMargin = 8 * dp;
            ((LinearLayout) itemView).addView(avatar, avatarParams);
            bubble = new FrameLayout(context);
            bubble.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            ((LinearLayout) itemView).addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void addMessageContentView(View view) {
            bubble.removeAllViews();
            bubble.addView(view);
        }
    }

    public interface OnItemClickListener {
        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
