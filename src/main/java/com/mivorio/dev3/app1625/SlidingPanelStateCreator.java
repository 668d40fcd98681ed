/*
 * Parcelable creator for SlidingPanel.SavedState: createFromParcel passes the parcel to the
 * SavedState constructor, and newArray allocates an array of the requested size with null slots.
 */
package com.mivorio.dev3.app1625;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the panel's saved state from a parcel.
 */
final class SlidingPanelStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {
    @Override
    public final SlidingPanel.SavedState createFromParcel(Parcel in) {
        return new SlidingPanel.SavedState(in);
    }

    @Override
    public final SlidingPanel.SavedState[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
