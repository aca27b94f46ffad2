/*
 * A Button whose background can be replaced in code with a rounded, left-to-right gradient of two
 * colours.
 */
package biz.fenrorel.xiaozhu.baseui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with a rounded background whose colours are set in code.
 */
public class CommonShapeButton extends Button {

    public CommonShapeButton(Context context) {
        super(context);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Background running from startColor on the left to endColor on the right, corners 4dp.
     */
    public void setGradient(int startColor, int endColor) {
        // Takes colour ints such as 0xFFFF0000, not resource ids.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // Converts 4dp to pixels, so at a density of 3.0 the radius is 12 px.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        // Replaces whatever background the button had before, including one set in XML.
        setBackground(background);
    }
}
