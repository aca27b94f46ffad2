package loadsir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadSirHelperTest {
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
        LoadSir.beginBuilder().addCallback(new Loading()).setDefaultCallback(Loading.class).commit();
    }

    @Test
    public void registeredViewIsWrappedInPlaceAndShowsCallbackThenContent() {
        LinearLayout parent = new LinearLayout(activity);
        View first = new View(activity), content = new TextView(activity), last = new View(activity);
        parent.addView(first);
        parent.addView(content);
        parent.addView(last);

        LoadService service = LoadSirHelper.register(content);

        FrameLayout layout = service.getLoadLayout();
        assertEquals(3, parent.getChildCount());
        assertSame(layout, parent.getChildAt(1));
        assertNotSame(content, layout.getChildAt(0)); // the default (loading) page
        service.showSuccess();
        assertSame(content, layout.getChildAt(0));
        service.showCallback(Loading.class);
        assertEquals(1, layout.getChildCount());
        assertNull(content.getParent());
    }
}
