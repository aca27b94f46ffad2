/*
 * A DialogFragment set up through its setters before it is shown. onCreateView reads title,
 * message, confirmText and listener once, when the view is built. Setters called after that do not
 * change the visible dialog. The values are plain fields, not fragment arguments, so a fragment
 * the system recreates starts again with defaults: no title, message or listener, and "确定" as the
 * confirm text.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import biz.fenrorel.xiaozhu.R;

/**
 * Title, message, 取消 and a confirm button. Confirm only calls the listener; the listener closes
 * the dialog when it needs to. 取消 closes it.
 */
public class ConfirmDialog extends DialogFragment {
    public String title;
    public String message;
    public String confirmText = "确定";
    public ConfirmListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's own title bar, because the layout has its own title view; theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView titleView = view.findViewById(R.id.confirm_title);
        // No title hides the title line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(R.id.confirm_message)).setText(message);
        TextView confirmView = view.findViewById(R.id.confirm_ok);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without telling the listener.
                dismiss();
            }
        });
        return view;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
