package loadsir;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.core.LoadService;

/**
 * Prepares a LoadService for an Activity or a View. It finds the content view and its parent,
 * records the content view's position, and detaches it so LoadService can manage that slot.
 * isMainThread checks whether the current thread runs the main Looper.
 */
public class LoadSirHelper {

    /**
     * Detaches the target's content view from its parent and returns it together
     * with the parent and the index it had there.
     */
    public static LoadService register(Object target) {
        ViewGroup contentParent;
        View oldContent;
        Context context;
        int childCount;
        int childIndex = 0;
        // For an Activity, the parent is the window's android.R.id.content container. For a View,
        // it is the view's own parent, which may be null for a detached view.
        if (target instanceof Activity) {
            contentParent = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            childCount = contentParent == null ? 0 : contentParent.getChildCount();
            context = ((Activity) target);
        } else if (target instanceof View) {
            contentParent = (ViewGroup) ((View) target).getParent();
            childCount = contentParent == null ? 0 : contentParent.getChildCount();
            oldContent = (View) target;
            context = oldContent.getContext();
        } else {
            // Any target that is neither an Activity nor a View is rejected here, before any view
            // is touched.
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        if (target instanceof View) {
            oldContent = (View) target;
            // A linear search by identity finds the view's position. With a null parent childCount
            // is 0, so the index stays 0.
            for (int index = 0; index < childCount; index++) {
                if (contentParent.getChildAt(index) == oldContent) {
                    childIndex = index;
                    break;
                }
            }
        } else {
            // An Activity's content is taken as the first child of the content container, and
            // childIndex stays 0.
            oldContent = contentParent != null ? contentParent.getChildAt(0) : null;
        }

        if (oldContent != null) {
            // A view without a parent is not removed, and LoadService receives a null parent.
            if (contentParent != null) {
                contentParent.removeView(oldContent);
            }
            return new LoadService(context, contentParent, oldContent, childIndex);
        } else {
            // Reached only when an Activity has no content container or its container has no
            // children.
            throw new IllegalArgumentException(String.format("enexpected error when register LoadSir in %s",
                    target.getClass().getSimpleName()));
        }
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it reports false here.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
