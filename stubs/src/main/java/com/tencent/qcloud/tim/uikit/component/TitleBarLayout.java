// Stand-in for TUIKit's TitleBarLayout, built in code: "返回" on the left (finishes the activity), a middle
// title, a right group; getTitleLayout() is the bar the three sit on.
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final RelativeLayout titleLayout;
    private final LinearLayout leftGroup;
    private final LinearLayout rightGroup;
    private final TextView middleTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));

        leftGroup = group(context, 12 * dp);
        leftGroup.addView(text(context, "返回", 15));
        leftGroup.setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        });
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleLayout.addView(leftGroup, left);

        middleTitle = text(context, "", 17);
        RelativeLayout.LayoutParams middle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middle.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(middleTitle, middle);

        rightGroup = group(context, 12 * dp);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        titleLayout.addView(rightGroup, right);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // position is ignored here and the text always goes to the middle title, whereas TUIKit's
        // TitleBarLayout also places a title on the left or right according to position.
        middleTitle.setText(title);
    }

    @Override
    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    @Override
    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    @Override
    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static LinearLayout group(Context context, int padding) {
        LinearLayout group = new LinearLayout(context);
        group.setGravity(Gravity.CENTER_VERTICAL);
        group.setPadding(padding, 0, padding, 0);
        return group;
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return view;
    }
}
