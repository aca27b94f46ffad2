package app.main;

import android.widget.PopupWindow;

/**
 * 10秒后自动关闭弹层
 */
public class PopMenuDismissTask implements Runnable {
    public final ConversationFragment fragment;
    // The popup shown when this task was posted: a newer popup is left open.
    public final PopupWindow popupWindow;

    public PopMenuDismissTask(ConversationFragment fragment) {
        this.fragment = fragment;
        this.popupWindow = ConversationFragment.getPopupWindow(fragment);
    }

    @Override
    public void run() {
        popupWindow.dismiss();
    }
}
