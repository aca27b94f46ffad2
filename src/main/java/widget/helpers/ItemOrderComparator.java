package widget.helpers;

import com.dueeeke.dkplayer.widget.VerticalViewPager;

import java.util.Comparator;

/**
 * Sorts ascending by b. Equal values compare as 0.
 */
public final class ItemOrderComparator implements Comparator<VerticalViewPager.b_2> {

    @Override
    public int compare(VerticalViewPager.b_2 lhs, VerticalViewPager.b_2 rhs) {
        return lhs.b - rhs.b;
    }
}
