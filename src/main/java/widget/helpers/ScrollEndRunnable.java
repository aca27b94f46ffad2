/*
 * When run, this sets the given VerticalViewPager's scroll state to idle through a static setter,
 * then calls populate on the same pager.
 */
package widget.helpers;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.dkplayer.widget.VerticalViewPager;

public class ScrollEndRunnable implements Runnable {
    public final VerticalViewPager pager;

    public ScrollEndRunnable(final VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        VerticalViewPager.setScrollState(pager, ViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
