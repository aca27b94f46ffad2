package com.dueeeke.dkplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
    private VerticalViewPager pager;
    private final List<Integer> selected = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new VerticalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            public void onPageSelected(int position) { selected.add(position); }
            public void onPageScrollStateChanged(int state) { states.add(state); }
        });
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames, so each 16 ms step draws the pager's parent (which runs computeScroll). */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ((View) pager.getParent()).draw(canvas);
        }
    }

    @Test
    public void setCurrentItemScrollsOnePageDown() {
        pager.setCurrentItem(1);
        settle();
        assertEquals(List.of(1), selected);
        assertEquals(pager.getHeight(), pager.getScrollY());
        // back to idle through the end-of-scroll runnable
        assertEquals(ViewPager.SCROLL_STATE_IDLE, (int) states.get(states.size() - 1));
    }

    @Test
    public void upwardSwipeTurnsToNextPage() {
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f, y = pager.getHeight() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
        settle();
        assertEquals(List.of(1), selected);
        assertEquals(pager.getHeight(), pager.getScrollY());
        // page 2 is instantiated only once the fling has settled
        assertEquals(3, pager.getChildCount());
    }
}
