/*
 * A subclass of the library CircleImageView that can also set its border colour from a colour
 * resource id.
 */
package biz.fenrorel.xiaozhu.baseui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * hdodenhof's CircleImageView, plus a border colour set from a colour resource.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * All three constructors pass straight to the superclass, so the view can be inflated from
     * XML.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBorderColorResource(int borderColorRes) {
        // The colour is resolved against the view's own context; an unknown id makes getColor
        // throw Resources.NotFoundException.
        setBorderColor(ContextCompat.getColor(getContext(), borderColorRes));
    }
}
