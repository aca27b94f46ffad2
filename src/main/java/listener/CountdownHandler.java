/*
 * Drives the login screen's verification-code label from messages. A countdown message shows the
 * given text and disables the label, and an idle message shows the given text and enables it
 * again. Both carry the text as a String in msg.obj, and other what values are ignored.
 */
package listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.LoginActivity;

/**
 * Timer ticks arrive on the timer's thread. They are posted here so the code label is changed on
 * the main thread: what 1 = countdown text (label disabled), what 2 = retry label (enabled again).
 */
public class CountdownHandler extends Handler {
    public static final int STATE_COUNTDOWN = 1;
    public static final int STATE_IDLE = 2;

    public final LoginActivity activity;

    public CountdownHandler(LoginActivity activity) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The label is looked up again for each message instead of being kept in a field.
        TextView codeLabel = activity.findViewById(R.id.rightTextView);
        // Messages arriving before the layout is set are dropped.
        if (codeLabel == null) {
            return;
        }
        switch (msg.what) {
            case STATE_COUNTDOWN:
                // msg.obj must be a String for both states; any other type throws a
                // ClassCastException at this cast.
                codeLabel.setText((String) msg.obj);
                codeLabel.setEnabled(false);
                break;
            case STATE_IDLE:
                codeLabel.setText((String) msg.obj);
                codeLabel.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
