/*
 * Builds a bottom comment box around one EditText and reports to an InputCallback. The send button
 * reads the text, trims it and passes it on. Any dismissal of the dialog, including the caller's
 * own dismiss, triggers callback.dismiss.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import biz.fenrorel.xiaozhu.R;

/**
 * Comment input at the bottom of the screen. 发送 hands the trimmed text to the callback and keeps
 * the dialog open; the caller closes it once the text is posted. Blank text is not sent.
 */
public class InputDialog extends Dialog {
    public EditText inputView;
    public InputCallback callback;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_input);
        inputView = findViewById(R.id.input_dialog_edit);
        findViewById(R.id.input_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops the surrounding spaces, so "  hi " sends "hi", while "   "
                // becomes empty and is not sent.
                String content = inputView.getText().toString().trim();
                // The text stays in the box after sending; clearing it is left to the caller.
                if (!TextUtils.isEmpty(content) && callback != null) {
                    callback.onSubmit(content);
                }
            }
        });
        // Listening for dismissal, not for a button, covers every way the dialog can close.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    /**
     * Works at any time after construction, because inputView is bound in the constructor.
     */
    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public interface InputCallback {
        void onSubmit(String content);

        /**
         * Called when the dialog closes.
         */
        void dismiss();
    }
}
