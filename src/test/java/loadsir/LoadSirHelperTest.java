/*
 * Configures LoadSir globally with one callback that is also the default. It then registers a
 * TextView that sits in the middle of a three-child LinearLayout, and checks that
 * LoadSirHelper.register swapped the view in place for a FrameLayout wrapper. That wrapper shows
 * the default callback's page, not the content.
 */
package loadsir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadSirHelperTest {
    /**
     * Uses the platform's simple_list_item_1 layout, so the callback needs no app resources.
     */
    public static class Loading extends Callback {
        @Override
        protected int onCreateView() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() installs the configuration globally. It must run before register, which shows
        // the default callback straight away.
        LoadSir.beginBuilder().addCallback(new Loading()).setDefaultCallback(Loading.class).commit();
    }

    @Test
    public void registeredViewIsWrappedInPlaceAndShowsTheDefaultCallback() {
        LinearLayout parent = new LinearLayout(activity);
        // A sibling on each side shows whether the wrapper keeps the original index 1, not just
        // whether it is present.
        View first = new View(activity), content = new TextView(activity), last = new View(activity);
        parent.addView(first);
        parent.addView(content);
        parent.addView(last);

        LoadSirHelper.register(content);

        // The parent still has three children, so the content was replaced and not followed by an
        // added view.
        assertEquals(3, parent.getChildCount());
        FrameLayout layout = (FrameLayout) parent.getChildAt(1);
        assertEquals(1, layout.getChildCount());
        assertNotSame(content, layout.getChildAt(0)); // the default (loading) page
        // The content was detached from its parent, and only the loading page is attached to the
        // wrapper.
        assertNull(content.getParent());
    }
}
