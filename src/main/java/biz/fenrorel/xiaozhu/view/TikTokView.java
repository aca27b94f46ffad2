/*
 * Draws one page of the video feed over a player that all pages share, and registers with that
 * player as a control component through attach. The player reports play states to it. Idle brings
 * the cover back, while playing hides the cover only when the VideoView sits near this view in the
 * hierarchy, so pages that don't hold the player keep their cover. A tap toggles play through the
 * attached ControlWrapper, and reset returns the page to its cover.
 */
package biz.fenrorel.xiaozhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import biz.fenrorel.xiaozhu.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The UI of one feed page, a control component of the shared player. A tap plays or pauses; the
 * cover shows until the player plays on this page.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    /**
     * Set by attach and null until then; every use checks for null.
     */
    public ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        super(context);
        init();
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before attach does nothing.
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    /**
     * Seconds played by the attached player; 0 before one is attached.
     */
    public long getPlayPosition() {
        if (controlWrapper == null) {
            return 0;
        }
        // Integer division truncates, so a position of 2999 gives 2.
        return controlWrapper.getCurrentPosition() / 1000;
    }

    /**
     * Back to the look before playback: the cover shows.
     */
    public void reset() {
        setCoverVisible(true);
    }

    private void setCoverVisible(boolean visible) {
        // The cover is looked up on each call. If the view has no coverImage child, nothing
        // changes.
        View cover = findViewById(R.id.coverImage);
        if (cover != null) {
            cover.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The player is shared by all pages; it plays on this page when it sits in one of this view's
     * ancestors.
     */
    private boolean holdsPlayer() {
        // Only the direct children of each ancestor are checked, so the VideoView must be a
        // sibling of this view or of one of its ancestors. The walk ends at the first parent that
        // is not a ViewGroup, such as the view root.
        for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof VideoView) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle shows the cover on every page, whether or not the page holds the player. States
        // other than idle and playing leave the cover as it is.
        if (playState == VideoView.STATE_IDLE) {
            setCoverVisible(true);
        } else if (playState == VideoView.STATE_PLAYING && holdsPlayer()) {
            setCoverVisible(false);
        }
    }

    // The page has no controls for these player events.
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
