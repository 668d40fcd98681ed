package com.mivorio.dev3.app1625;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the panel's saved state from a parcel; the byte argument selects the constructor.
 */
final class SlidingPanelStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SlidingPanel.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
