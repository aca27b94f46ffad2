/*
 * Both show overloads go through showActionSheet. It closes any sheet this instance still shows,
 * inflates dialog_api_service, adds one centered TextView per label and wires the cancel row. The
 * generic overload turns items into labels with String.valueOf and maps the tapped index back to
 * its item. dialog holds only the most recent sheet.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import biz.fenrorel.xiaozhu.R;

/**
 * Action sheet: a bottom sheet with one row per item and 取消. A tap on a row closes the sheet and
 * reports the row. One instance can be shown again; each show builds a new sheet.
 */
public class ActionSheet {
    public BottomSheetDialog dialog;

    public void show(Activity activity, List<String> items, ActionSheetListener listener) {
        showActionSheet(activity, null, items, listener);
    }

    /**
     * Reports the picked item as a one-element list.
     */
    public <T> void show(Activity activity, final List<T> items, final OnSelectListener<T> listener) {
        // Labels keep list order, so row i maps to items.get(i); a null item shows as "null".
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        showActionSheet(activity, null, labels, new ActionSheetListener() {
            @Override
            public void onSelect(int index) {
                // The items list is read at tap time, so the index refers to the list as it is
                // then.
                listener.onSelect(Collections.singletonList(items.get(index)));
            }
        });
    }

    /**
     * An empty title hides the title line.
     */
    public void showActionSheet(Activity activity, String title, List<String> items, final ActionSheetListener listener) {
        // Closes the previous sheet so repeated calls do not stack sheets.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Each show has its own sheet, so the click handlers close that sheet even after dialog
        // points to a newer one.
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        dialog = sheet;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_api_service, null);
        TextView titleView = view.findViewById(R.id.sheet_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        LinearLayout itemsView = view.findViewById(R.id.sheet_items);
        // Converts 14 dp to pixels; at density 3.0 that is 42 px on every side.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView itemView = new TextView(activity);
            itemView.setText(items.get(i));
            itemView.setTextSize(16);
            itemView.setTextColor(activity.getResources().getColor(R.color.sheet_text_color));
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the sheet before the callback, so the listener can open another sheet
                    // right away.
                    sheet.dismiss();
                    listener.onSelect(index);
                }
            });
            itemsView.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Cancel only closes the sheet; the listener is not called.
        view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.setContentView(view);
        sheet.show();
    }

    public interface ActionSheetListener {
        void onSelect(int index);
    }

    public interface OnSelectListener<T> {
        void onSelect(List<T> selections);
    }
}
