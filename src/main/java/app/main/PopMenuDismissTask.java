package app.main;

/**
 * 10秒后自动关闭弹层
 */
public class PopMenuDismissTask implements Runnable {
    public final ConversationFragment fragment;

    public PopMenuDismissTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the fragment's popup when it runs, not when it was posted.
     */
    @Override
    public void run() {
        ConversationFragment.getPopupWindow(fragment).dismiss();
    }
}
