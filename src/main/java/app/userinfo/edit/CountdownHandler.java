/*
 * Applies send-button states on the handler's thread: timer ticks from the mobile-binding screen
 * arrive as messages whose what picks the state and whose obj carries the label text.
 */
package app.userinfo.edit;

import android.os.Handler;
import android.os.Message;

import biz.fenrorel.xiaozhu.R;

public class CountdownHandler extends Handler {
    public final MobileBindFragment owner;

    public CountdownHandler(MobileBindFragment owner) {
        this.owner = owner;
    }

    @Override public void handleMessage(Message msg) {
        // Does nothing while the fragment's send button is still unbound, so messages that arrive
        // before the view exists are dropped.
        if (MobileBindFragment.getSendButton(owner) == null) {
            return;
        }

        switch (msg.what) {
            // Idle restores a clickable button with the theme gradient; countdown disables the
            // button and greys it out.
            case MobileBindFragment.STATE_IDLE:
                MobileBindFragment.getSendButton(owner).setText((String) msg.obj);
                MobileBindFragment.getSendButton(owner).setEnabled(true);
                MobileBindFragment.getSendButton(owner).setGradient(owner.getResources().getColor(R.color.theme_color)
                    , owner.getResources().getColor(R.color.theme_no_trans_color));
                break;
            case MobileBindFragment.STATE_COUNTDOWN:
                MobileBindFragment.getSendButton(owner).setText((String) msg.obj);
                MobileBindFragment.getSendButton(owner).setEnabled(false);
                MobileBindFragment.getSendButton(owner).setGradient(owner.getResources().getColor(R.color.white_gray_color)
                    , owner.getResources().getColor(R.color.white_gray_color));
                break;
            default:
                break;
        }
    }
}
