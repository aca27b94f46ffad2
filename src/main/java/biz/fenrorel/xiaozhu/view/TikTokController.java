/*
 * Subclasses BaseVideoController with only two overrides: it declines the network warning and
 * reports layout id 0.
 */
package biz.fenrorel.xiaozhu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // 0 is not a valid Android resource id, so this controller names no layout resource of its
        // own.
        return 0;
    }
}
