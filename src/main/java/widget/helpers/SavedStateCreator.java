/*
 * Parcelable creator callbacks for VerticalViewPager.SavedState. Restoring builds a SavedState
 * from the parcel with the supplied class loader, and newArray allocates an array of the requested
 * size.
 */
package widget.helpers;

import android.os.Parcel;

import com.dueeeke.dkplayer.widget.VerticalViewPager;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {

    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new VerticalViewPager.SavedState(parcel, classLoader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

}
