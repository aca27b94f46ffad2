/*
 * Pages full-screen TiktokBean videos in a ViewPager, reusing page views through a pool.
 * destroyItem detaches a page and adds its view to recycledViews; instantiateItem takes the first
 * pooled view or inflates a new one, gets the TiktokPageViewHolder that the view carries as its
 * tag, binds cover, text, author, address and counts, and points the four action buttons, tagged
 * with the bean, at one TiktokPageClickListener. getItemPosition later uses the bean stored on the
 * comment button to decide whether a page survives notifyDataSetChanged. The current user id is
 * read once at construction and decides between the delete and more icons.
 */
package app.ui.adapter;

import app.common.MediaSizeUtils;
import app.tiktok.ui.TikTokFeedFragment;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.view.TikTokView;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.image.ImageLoader;

public class TiktokPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public List<TiktokBean> items = null;
    /**
     * Compared with TikTokFeedFragment.TYPE_USER_POST to decide whether the timestamp is shown.
     */
    public String type;
    /**
     * Set in the constructor from AccountManager; compared with each bean's user id for the delete
     * icon and for navDel.
     */
    public String currentUserId;
    /**
     * Pool of detached page views; each view holds its holder as a tag, so a reused view needs no
     * new findViewById lookups.
     */
    public List<View> recycledViews = new ArrayList<>();
    public OnTiktokActionListener listener;
    public View.OnClickListener clickListener = new TiktokPageClickListener(this);

    public TiktokPagerAdapter(List<TiktokBean> items, OnTiktokActionListener listener, String type) {
        this.items = items;
        this.listener = listener;
        this.type = type;
        currentUserId = AccountManager.getInstance().getUserId();
    }

    public static OnTiktokActionListener getListener(TiktokPagerAdapter adapter) {
        return adapter.listener;
    }

    public static String getCurrentUserId(TiktokPagerAdapter adapter) {
        return adapter.currentUserId;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);

        // 缓存起来
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        // 从缓存池中取View
        View view = null;
        if (recycledViews.size() > 0) {
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }

        // 重用View
        TiktokPageViewHolder holder;
        if (view == null) {
            // 没有缓存的View, 需要创建, 新的view表现的和缓存View作用相同
            // 先inflate出来, 再ui初始化
            view = LayoutInflater.from(context).inflate(R.layout.item_tiktok_page, container, false);
            holder = new TiktokPageViewHolder(view);
        } else {// 从缓存池中取出一个, 这个不需要ui初始化
            // The TiktokPageViewHolder constructor stored itself as the view's tag, so the cast
            // recovers it.
            holder = (TiktokPageViewHolder) view.getTag();
        }

        TiktokBean bean = items.get(position);

        // bind data
        boolean vertical = MediaSizeUtils.isPortrait(bean.getHeight(), bean.getWidth());
        if (vertical) {
            ImageLoader.load(holder.coverImage, bean.getCover_big_url(), R.drawable.lv_bg_img_default);
        } else {
            ImageLoader.loadFit(holder.coverImage, bean.getCover_big_url(), R.drawable.lv_bg_img_default);
        }

        holder.description.setText(bean.getDesc());

        // Must be set before bindCounts below, which checks this index against the list.
        holder.position = position;
        holder.nicknameText.setText("@" + bean.getUser_info().getNick());

        // The timestamp shows only for type TYPE_USER_POST with a non-empty create time. It is
        // hidden otherwise, because reused views keep their old state.
        if (TextUtils.equals(type, TikTokFeedFragment.TYPE_USER_POST) && !TextUtils.isEmpty(bean.getCreate_time()) ) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(" • " + TimeFormatter.formatTimestamp(bean.getCreate_time()));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // A follow status of 0 gives the avatar a border color; any other value, including null,
        // makes the border transparent.
        ImageLoader.load(holder.avatar, bean.getUser_info().getAvatar_url(), R.drawable.lv_placeholder_avatar);
        if (TextUtils.equals(bean.getUser_info().getRelation_follow_status(), "0")) {
            holder.avatar.setBorderColorResource(R.color.border);
        } else {
            holder.avatar.setBorderColorResource(R.color.transparent);
        }

        String addr = bean.getAddress();
        if (TextUtils.isEmpty(addr)) {
            // INVISIBLE rather than GONE keeps the address line's space in the layout when there
            // is no address.
            holder.addressText.setVisibility(View.INVISIBLE);
        } else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(addr);
        }

        // count
        bindCounts(holder, bean);

        // Every button carries the bean, so the click listener needs no position lookup; the
        // comment button's tag is also what getItemPosition compares.
        TiktokPageViewHolder.getAuthorButton(holder).setTag(bean);
        TiktokPageViewHolder.getLikeButton(holder).setTag(bean);
        TiktokPageViewHolder.getCommentButton(holder).setTag(bean);
        TiktokPageViewHolder.getMoreButton(holder).setTag(bean);

        TiktokPageViewHolder.getAuthorButton(holder).setOnClickListener(clickListener);
        TiktokPageViewHolder.getLikeButton(holder).setOnClickListener(clickListener);
        TiktokPageViewHolder.getCommentButton(holder).setOnClickListener(clickListener);
        TiktokPageViewHolder.getMoreButton(holder).setOnClickListener(clickListener);

        // Own videos show the delete icon and other users' videos the more icon;
        // TiktokPageClickListener repeats the same test for navDel.
        if (TextUtils.equals(bean.getUser_id(), currentUserId)) {
            TiktokPageViewHolder.getMoreButton(holder).setImageResource(R.drawable.ic_del);
        } else {
            TiktokPageViewHolder.getMoreButton(holder).setImageResource(R.drawable.ic_more);
        }

        container.addView(view);
        return view;
    }

    /**
     * 绑定数量
     */
    public void bindCounts(TiktokPageViewHolder holder, TiktokBean item) {
        if (holder == null) return;
        // A holder that now shows another video (or none) keeps its counts.
        if (holder.position >= items.size() || !TextUtils.equals(items.get(holder.position).getId(), item.getId())) return;

        // Like, comment and share counts go through formatCountWan; the like button is selected
        // only when relation_like_status is 1.
        TiktokPageViewHolder.getLikeCountView(holder).setText(NumberUtils.formatCountWan(item.getBelike_num()));

        TiktokPageViewHolder.getCommentCount(holder).setText(NumberUtils.formatCountWan(item.getReply_num()));

        TiktokPageViewHolder.getShareCount(holder).setText(NumberUtils.formatCountWan(item.getShare_num()));

        TiktokPageViewHolder.getLikeButton(holder).setSelected(TextUtils.equals(item.getRelation_like_status(), "1"));
    }

    @Override
    public int getItemPosition(Object object) {
        // A page whose position still holds the same bean (an appended page) keeps its view and
        // player; the others (a replaced or shortened list) are rebuilt.
        TiktokPageViewHolder holder = (TiktokPageViewHolder) ((View) object).getTag();
        // The check compares object identity, not ids, so a new bean object with the same id
        // counts as changed and its page is rebuilt. The bounds check keeps items.get in range
        // after the list shrinks.
        if (holder.position < getCount() && items.get(holder.position) == holder.commentButton.getTag()) return POSITION_UNCHANGED;
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Holds the views of one page and the index last bound into it; the holder is kept as the root
     * view's tag.
     */
    public static class TiktokPageViewHolder {
        
        public TextView description;
        public ImageView coverImage;
        public TextView addressText;
        public TextView nicknameText;
        public TextView timeText;
        public CircleImageView avatar;
        public TikTokView tiktokView;
        public View authorButton;
        public ImageView likeButton;
        public TextView likeCount;
        public ImageView commentButton;
        public TextView commentCount;
        public ImageView moreButton;
        public TextView shareCount;
        /**
         * Index of the bean last bound into this page, used by bindCounts and getItemPosition.
         */
        public int position;
        public FrameLayout container;

        public TiktokPageViewHolder(View view) {
            // Most controls are looked up inside the image_panel TikTokView; only videoContainer
            // is found from the root view.
            tiktokView = view.findViewById(R.id.image_panel);
            description = tiktokView.findViewById(R.id.descText);
            coverImage = tiktokView.findViewById(R.id.coverImage);
            addressText = tiktokView.findViewById(R.id.addressText);
            nicknameText = tiktokView.findViewById(R.id.nicknameText);
            timeText = tiktokView.findViewById(R.id.time_text);
            avatar = tiktokView.findViewById(R.id.userAvatar);
            // Field names follow roles, not ids: author is btnComment, like is btnShare and
            // comment is btnLike, the same mapping TiktokPageClickListener switches on.
            authorButton = tiktokView.findViewById(R.id.btnComment);
            likeButton = tiktokView.findViewById(R.id.btnShare);
            likeCount = tiktokView.findViewById(R.id.likeCount);
            commentButton = tiktokView.findViewById(R.id.btnLike);
            commentCount = tiktokView.findViewById(R.id.commentCount);
            moreButton = tiktokView.findViewById(R.id.btnMore);
            shareCount = tiktokView.findViewById(R.id.shareCount);
            container = view.findViewById(R.id.videoContainer);
            
            // Without this tag a pooled view could not return its holder, and getItemPosition
            // could not read the position.
            view.setTag(this);
        }

        public static View getAuthorButton(TiktokPageViewHolder holder) {
            return holder.authorButton;
        }

        public static ImageView getLikeButton(TiktokPageViewHolder holder) {
            return holder.likeButton;
        }

        public static ImageView getCommentButton(TiktokPageViewHolder holder) {
            return holder.commentButton;
        }

        public static ImageView getMoreButton(TiktokPageViewHolder holder) {
            return holder.moreButton;
        }

        public static TextView getLikeCountView(TiktokPageViewHolder holder) {
            return holder.likeCount;
        }

        public static TextView getCommentCount(TiktokPageViewHolder holder) {
            return holder.commentCount;
        }

        public static TextView getShareCount(TiktokPageViewHolder holder) {
            return holder.shareCount;
        }
    }

    public interface OnTiktokActionListener {
        void onAuthorClick(TiktokBean item);
        /**
         * navDel is true when the item belongs to the current user.
         */
        void onMoreClick(TiktokBean item, boolean navDel);
        void onCommentClick(TiktokBean item);
        void onLikeClick(TiktokBean item);
    }
}
