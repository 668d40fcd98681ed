/*
 * Header view for pull to refresh that shows a label with either a rotating arrow or a progress
 * spinner. Callers step it through the pull, release and refreshing states with the show and flip
 * methods, which set the label and arrow together. The label setters only store text for the next
 * such call.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeaderLayout extends FrameLayout {
	private final TextView label;
	private final ImageView arrow;
	private final ProgressBar progress;
	private final Animation flipUpAnimation, flipDownAnimation;
	private String pullLabel, refreshingLabel, releaseLabel;

	public PullToRefreshHeaderLayout(final Context context, final int mode,
			final String releaseLabel, final String pullLabel,
			final String refreshingLabel) {
		super(context);
		// The layout is inflated into this FrameLayout itself, and the three child views are
		// looked up in it.
		final ViewGroup header = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.pull_to_refresh_header, this);
		this.label = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		this.arrow = (ImageView) header
				.findViewById(R.id.pull_to_refresh_image);
		this.progress = ((ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress));
		final LinearInterpolator interpolator = new LinearInterpolator();
		// Both animations turn the arrow half a turn about its centre in 150 ms, and fillAfter
		// holds it at the end angle until the next animation or clearAnimation.
		this.flipUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.flipUpAnimation.setInterpolator(interpolator);
		this.flipUpAnimation.setDuration(150L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0f,
				0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.flipDownAnimation.setInterpolator(interpolator);
		this.flipDownAnimation.setDuration(150L);
		this.flipDownAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		// Mode 2 selects the up arrow; every other mode uses the down arrow.
		switch (mode) {
		default:
			this.arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		case 2:
			this.arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		}
	}

	public final void showPullLabel() {
		this.label.setText(this.pullLabel);
		// The arrow replaces the spinner.
		this.arrow.setVisibility(View.VISIBLE);
		this.progress.setVisibility(View.GONE);
	}

	public final void showReleaseLabel() {
		this.label.setText(this.releaseLabel);
		// Clearing first drops any running or held rotation, so the flip starts from its own start
		// angle.
		this.arrow.clearAnimation();
		this.arrow.startAnimation(this.flipUpAnimation);
	}

	public final void showRefreshing() {
		this.label.setText(this.refreshingLabel);
		// Clearing here drops a held rotation, so the arrow is upright when shown again.
		this.arrow.clearAnimation();
		// Invisible, so the arrow keeps its space while the spinner shows.
		this.arrow.setVisibility(View.INVISIBLE);
		this.progress.setVisibility(View.VISIBLE);
	}

	public final void flipToPull() {
		this.label.setText(this.pullLabel);
		this.arrow.clearAnimation();
		// Turns the arrow back from -180 to 0 degrees, undoing showReleaseLabel's flip.
		this.arrow.startAnimation(this.flipDownAnimation);
	}

	public final void setTextColor(final int color) {
		this.label.setTextColor(color);
	}

	public final void setPullLabel(final String pullLabel) {
		// The new text appears only at the next showPullLabel or flipToPull call.
		this.pullLabel = pullLabel;
	}

	public final void setRefreshingLabel(final String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public final void setReleaseLabel(final String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
