package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.help.Tip;

public final class TipCreator implements Parcelable.Creator {
    public TipCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new Tip(parcel, (byte) 0);
    }

    public final Object[] newArray(int i) {
        return null;
    }
}
