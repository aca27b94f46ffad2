/*
 * Submits the report text when the title bar's action is tapped, but shows the input hint as a
 * toast instead when the text is empty.
 */
package app.tiktok.ui;

import android.text.TextUtils;
import android.view.View;

import app.toast.ToastHelper;

public class ReportClickListener implements View.OnClickListener {
    public final ReportFragment fragment;

    public ReportClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String message = ReportFragment.getInputEdit(fragment).getText().toString();
        if(TextUtils.isEmpty(message)){
            ToastHelper.show(ReportFragment.getEmptyHint(fragment));
            return;
        }

        ReportFragment.submit(fragment,message);
    }
}
