/*
 * Builds a bottom menu dialog entirely in its constructor. It sets the menu layout, wires the two
 * buttons, then docks the window at the bottom, full width and as tall as its content. The
 * permission button only forwards to the OnActionListener set later, and the cancel button
 * dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import biz.fenrorel.xiaozhu.R;

/**
 * Manage menu of one's own video: 权限设置 or 取消. 权限设置 only calls the listener, which closes the
 * menu itself.
 */
public class ActionMenuDialog extends Dialog {
    /**
     * Null until setOnActionListener is called, and a permission tap does nothing until then.
     */
    public OnActionListener listener;

    public ActionMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_action_menu);
        // setContentView must come first, or findViewById finds no buttons to wire.
        findViewById(R.id.menu_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPermission();
                }
            }
        });
        findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onPermission();
    }
}
