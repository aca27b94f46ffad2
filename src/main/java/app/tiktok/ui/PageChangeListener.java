package app.tiktok.ui;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TikTokFeedFragment fragment;

    public PageChangeListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        super.onPageScrolled(i, f, i2);
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // Request the next page when nearing the end of the list
        if (i == TikTokFeedFragment.getBeanList(fragment).size() - 3) {
            TikTokFeedFragment.callLoadData(fragment, false);
        }
        // Playback is not restarted when the selected page is already the fragment's recorded
        // position.
        if (i != TikTokFeedFragment.getPosition(fragment)) {
            TikTokFeedFragment.callPlayItem(fragment, i);
        }
    }
}
