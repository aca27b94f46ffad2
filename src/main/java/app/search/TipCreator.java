/*
 * Raw Parcelable creator that delegates Tip reads to Tip.CREATOR and allocates Tip arrays of the
 * requested size.
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.help.Tip;

public final class TipCreator implements Parcelable.Creator {
    public TipCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return Tip.CREATOR.createFromParcel(parcel);
    }

    public final Object[] newArray(int i) {
        return new Tip[i];
    }
}
