/*
 * Builds a page from view_conversation: a title bar with back, title and a right-side text or
 * icon, above a FrameLayout container. create inflates the layout and looks up its parts. Each
 * setter fills its part and reveals the bar, and nothing hides the bar again. The back click is
 * wired only in initViews, which showBackButton and setBackListener call, so backListener must be
 * set before those calls to take effect.
 */
package app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

/**
 * A page with a title bar (back, title, right text or icon) above a content container. The bar
 * stays hidden until something is put on it.
 */
public class TitleBarPage {
    public BaseActivity activity;
    public View rootView;
    public View titleBar;
    public TextView backView;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView rightImageView;
    public FrameLayout container;
    /**
     * Null means the back button closes the page through the activity's onBackPressed.
     */
    public View.OnClickListener backListener;

    /**
     * Inflates without attaching to parent; the caller adds getRootView to the view tree.
     */
    public static TitleBarPage create(BaseActivity activity, LayoutInflater inflater, ViewGroup parent) {
        TitleBarPage page = new TitleBarPage();
        page.activity = activity;
        page.rootView = inflater.inflate(R.layout.view_conversation, parent, false);
        page.titleBar = page.rootView.findViewById(R.id.page_title_bar);
        page.backView = page.rootView.findViewById(R.id.page_back);
        page.titleView = page.rootView.findViewById(R.id.page_title);
        page.rightTextView = page.rootView.findViewById(R.id.page_right_text);
        page.rightImageView = page.rootView.findViewById(R.id.page_right_image);
        page.container = page.rootView.findViewById(R.id.page_container);
        return page;
    }

    public View getRootView() {
        return rootView;
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Replaces the container's content; the view keeps its own layout size.
     */
    public void setContentView(View content) {
        // Removing the old views first leaves exactly one child in the container.
        container.removeAllViews();
        container.addView(content);
    }

    /**
     * Hooks the back button to its listener, or to onBackPressed when none was set.
     */
    public void initViews() {
        // The fallback reads activity when clicked, so activity must be set first, as create does.
        backView.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void showBackButton() {
        // Rewires the click on every call, so a listener set since the last call takes effect.
        initViews();
        backView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the back button and gives it this action instead of onBackPressed.
     */
    public void setBackListener(View.OnClickListener listener) {
        backListener = listener;
        showBackButton();
    }

    public void setRightText(String text, View.OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
        // The right slot shows either text or an icon; showing one hides the other.
        rightImageView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void setRightButton(int drawableRes, View.OnClickListener listener) {
        rightImageView.setImageResource(drawableRes);
        rightImageView.setOnClickListener(listener);
        rightImageView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }
}
