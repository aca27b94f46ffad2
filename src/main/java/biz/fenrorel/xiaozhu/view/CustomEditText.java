/*
 * Extends EditText so a host can react when the back key is released while the input method still
 * has first look at key events. The host sets one optional OnKeyBackListener through
 * setKeyBoardListener.
 */
package biz.fenrorel.xiaozhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public OnKeyBackListener keyListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is intercepted; key-down and every other key take the default
        // path at the end.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // super still runs, but its result is dropped. Returning false lets the event go on to
            // the input method and window after the listener has been told.
            super.onKeyPreIme(keyCode, event);
            if (this.keyListener != null) {
                this.keyListener.onKeyBack();
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyBoardListener(OnKeyBackListener onKeyBackListener) {
        this.keyListener = onKeyBackListener;
    }


    public interface OnKeyBackListener {
        void onKeyBack();
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
