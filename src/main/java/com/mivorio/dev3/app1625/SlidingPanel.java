package com.mivorio.dev3.app1625;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Panel that slides up into view and down out of it (then HidePanelListener takes it out of the
 * layout); whether it is shown survives a configuration change.
 */
public class SlidingPanel extends LinearLayout {
	/**
	 * Starts shown, so the first toggle hides the panel.
	 */
	private boolean open = true;

	public SlidingPanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the panel when hidden, hides it when shown. */
	void toggle() {
		open = !open;
		// Offsets are fractions of the panel's own height: 1 is one full height below its place, 0
		// is its place.
		final Animation slide = open ? slide(1f, 0f) : slide(0f, 1f);
		if (open) {
			// Made visible before the slide starts, or the slide-in would not be seen.
			setVisibility(View.VISIBLE);
		} else {
			// Hiding waits for the slide-out to end before the panel leaves the layout.
			slide.setAnimationListener(new HidePanelListener(this));
		}
		startAnimation(slide);
	}

	private static Animation slide(final float fromY, final float toY) {
		final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		slide.setDuration(300);
		return slide;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.open = open;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		// Only state made by onSaveInstanceState is expected here; any other Parcelable fails the
		// cast.
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		open = saved.open;
		setVisibility(open ? View.VISIBLE : View.GONE);
	}

	/** The panel's saved state: whether it is shown. */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SlidingPanelStateCreator();
		boolean open;

		SavedState(final Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: the super state first, then the open flag.
		 */
		SavedState(final Parcel in) {
			super(in);
			open = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(final Parcel out, final int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(open ? 1 : 0);
		}
	}
}
