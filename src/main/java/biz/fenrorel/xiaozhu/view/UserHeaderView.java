/*
 * Renders a user profile header. The constructor inflates the layout, caches its child views and
 * routes six clickable areas to one shared UserHeaderClickListener. That listener is built around
 * this view and can read the bound user and the host callback through the static getters. bind
 * fills every field from a UserInfo and switches the follow controls by type and follow status.
 * Until bind runs, user is null, so clicks before the first bind see no user.
 */
package biz.fenrorel.xiaozhu.view;

import app.util.NumberUtils;

import listener.UserHeaderClickListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;
import biz.fenrorel.xiaozhu.baseui.view.CommonShapeButton;
import biz.fenrorel.xiaozhu.dto.UserExtInfo;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import app.image.ImageLoader;

public class UserHeaderView extends LinearLayout {
    public static final String SELF_TYPE = "TYPE_SELF";
    public static final String OTHER_TYPE = "TYPE_OTHER";
    /**
     * Stays OTHER_TYPE until bind overwrites it. bind treats any string other than OTHER_TYPE,
     * SELF_TYPE included, as the own-profile layout.
     */
    public String type = OTHER_TYPE;
    public final Context context;
    public UserInfo user;

    public CircleImageView avatar;
    public TextView nicknameText;
    public TextView idText;
    public CommonShapeButton followButton;
    public CommonShapeButton followedButton;
    public CommonShapeButton messageButton;
    public TextView ageText;
    public TextView addressText;
    public TextView worksText;
    public TextView likeText;
    public TextView fansText;
    public TextView followingText;
    public TextView beLikedText;
    public TextView descText;
    public View otherActions;
    public View divider;
    public HeaderClickListener headerClickListener;
    /**
     * Field initializers run after super() returns but before the rest of the constructor body, so
     * this listener already exists when initViews attaches it.
     */
    public View.OnClickListener clickListener = new UserHeaderClickListener(this);

    /**
     * Static accessors let code outside the view, such as the shared click listener, read the
     * callback and bound user. Either may be null if it was never set or bind was never called.
     */
    public static HeaderClickListener getHeaderClickListener(UserHeaderView view) {
        return view.headerClickListener;
    }

    public static UserInfo getUser(UserHeaderView view) {
        return view.user;
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initViews(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_user_header, this, true);
        avatar = findViewById(R.id.avatar);
        nicknameText = findViewById(R.id.nickname);
        idText = findViewById(R.id.tv_id);
        followButton = findViewById(R.id.btn_follow);
        followedButton = findViewById(R.id.btn_followed);
        messageButton = findViewById(R.id.btn_message);
        ageText = findViewById(R.id.tv_age);
        addressText = findViewById(R.id.tv_address);
        descText = findViewById(R.id.tv_desc);
        worksText = findViewById(R.id.tv_wrokcount);
        likeText = findViewById(R.id.tv_heart_count);
        fansText = findViewById(R.id.tv_fans_count);
        followingText = findViewById(R.id.tv_following_count);
        beLikedText = findViewById(R.id.tv_liked_count);
        otherActions = findViewById(R.id.actions);
        divider = findViewById(R.id.divider);

        findViewById(R.id.layout_following).setOnClickListener(this.clickListener);
        findViewById(R.id.layout_fans).setOnClickListener(this.clickListener);
        findViewById(R.id.layout_like).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_follow).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_followed).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_message).setOnClickListener(this.clickListener);
    }

    /**
     * Each call overwrites the previous binding. Some views are only updated on certain branches,
     * so they can keep text from an earlier bind. user must be non-null, because its getters are
     * called right away.
     */
    public void bind(UserInfo user, String type) {
        this.type = type;
        this.user = user;
        ImageLoader.load(avatar, user.getAvatar_url(), R.drawable.avatar_default);
        nicknameText.setText(user.getNick());
        // Builds the app name followed by "号:" and the short id. For example, a short id of 123
        // ends the text with "号:123".
        idText.setText(getResources().getText(R.string.app_name) + "号:" + user.getShort_id());
        if (TextUtils.equals(this.type, OTHER_TYPE)) {
            otherActions.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // Status "0" shows only the follow button. Any other value, null included, shows the
            // followed and message buttons and the follow border colour.
            if (TextUtils.equals(user.getRelation_follow_status(), "0")) {
                followButton.setVisibility(View.VISIBLE);
                followedButton.setVisibility(View.GONE);
                messageButton.setVisibility(View.GONE);
                avatar.setBorderColorResource(R.color.unfollow_border_color);
            } else {
                followButton.setVisibility(View.GONE);
                followedButton.setVisibility(View.VISIBLE);
                messageButton.setVisibility(View.VISIBLE);
                // Only "1" and "2" set the followed button's text. Other non-"0" values leave
                // whatever text the button already had.
                if (TextUtils.equals(user.getRelation_follow_status(), "1")) {
                    followedButton.setText("取消关注");
                } else if (TextUtils.equals(user.getRelation_follow_status(), "2")) {
                    followedButton.setText("互相关注");
                }
                avatar.setBorderColorResource(R.color.follow_border_color);
            }
        } else {
            // The own-profile layout hides all relation actions. It leaves the follow buttons' own
            // visibility and the avatar border as they were.
            otherActions.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        ageText.setVisibility(View.VISIBLE);
        // Sex "1" gets the male icon and "0" the female icon. Any other value clears the icon.
        // Every branch shows the same "<age>岁" text.
        if (TextUtils.equals("1", user.getSex())) {
            ageText.setText(user.getAge() + "岁");
            Drawable drawable = getResources().getDrawable(R.drawable.sex_male);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first. Without this the icon would get whatever bounds it
            // already had.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        } else if (TextUtils.equals("0", user.getSex())) {
            ageText.setText(user.getAge() + "岁");
            Drawable drawable = getResources().getDrawable(R.drawable.sex_female);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The icon is cleared explicitly so that a view rebound from a user with a known sex
            // does not keep the old icon.
            ageText.setCompoundDrawables(null, null, null, null);
            ageText.setText(user.getAge() + "岁");
        }
        // Null and empty addresses both hide the row rather than showing a blank line.
        if (TextUtils.isEmpty(user.getAddress())) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(user.getAddress());
        }
        // The bio is hidden when the extra info is missing or its description is null or empty.
        if (user.getExt_info() != null && !TextUtils.isEmpty(user.getExt_info().getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(user.getExt_info().getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        UserExtInfo extInfo = user.getExt_info();
        // When extInfo is null the five counters are not cleared, so they keep the values from the
        // previous bind or the layout.
        if (extInfo != null) {
            // Each count goes through NumberUtils.formatCountWan. Only the works counter adds the
            // "作品 " prefix.
            worksText.setText("作品 " + NumberUtils.formatCountWan(extInfo.getVideo_num()));
            likeText.setText(NumberUtils.formatCountWan(extInfo.getLike_num()));
            fansText.setText(NumberUtils.formatCountWan(extInfo.getFans_num()));
            followingText.setText(NumberUtils.formatCountWan(extInfo.getFollow_num()));
            beLikedText.setText(NumberUtils.formatCountWan(extInfo.getBelike_num()));
        }
    }

    /**
     * Host-side callbacks for the header's actions. Each one takes the UserInfo of the affected
     * profile.
     */
    public interface HeaderClickListener {
        void onFollowedClick(UserInfo user);

        void onFollowingClick(UserInfo user);

        void onFollowClick(UserInfo user);

        void onLikeClick(UserInfo user);

        void onFansClick(UserInfo user);

        void onMessageClick(UserInfo user);
    }

}
