package widget.helpers;

import com.dueeeke.dkplayer.widget.VerticalViewPager;

import java.util.Comparator;

/**
 * Sorts ascending by position. Equal values compare as 0.
 */
public final class ItemOrderComparator implements Comparator<VerticalViewPager.ItemInfo> {

    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
