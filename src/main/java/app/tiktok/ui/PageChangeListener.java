package app.tiktok.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Loads more feed items and switches playback as the user pages through the fragment's ViewPager;
 * the two scroll callbacks only defer to the base class.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TikTokFeedFragment fragment;

    public PageChangeListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Request the next page when nearing the end of the list
        if (position == TikTokFeedFragment.getBeanList(fragment).size() - 3) {
            // Fires only on exact equality: with 10 items only position 7 loads more, and a list
            // shorter than 3 gives a negative target that never matches.
            TikTokFeedFragment.callLoadData(fragment, false);
        }
        if (position != TikTokFeedFragment.getPosition(fragment)) {
            // Reselecting the page the fragment already tracks does not restart playback.
            TikTokFeedFragment.callPlayItem(fragment, position);
        }
    }
}
