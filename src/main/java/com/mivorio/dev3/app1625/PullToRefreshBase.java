package com.mivorio.dev3.app1625;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header over a scrolling view. The header sits above the top edge (negative top padding);
 * pulling the view down at its top scrolls the header in, and letting go past the header's height
 * asks the screen for a refresh.
 */
public abstract class PullToRefreshBase extends LinearLayout {
	private final PullToRefreshHeaderLayout header;
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler();
	private HeaderScrollRunnable scroller;
	private float startY;
	private boolean refreshing;
	private boolean releaseShown;

	PullToRefreshBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new PullToRefreshHeaderLayout(context, 1, context.getString(R.string.pull_to_refresh_release),
				context.getString(R.string.pull_to_refresh_pull), context.getString(R.string.pull_to_refresh_refreshing));
		header.showPullLabel();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Measured now, before any layout, so that its height is known for the negative padding.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		// Negative top padding hides the header above the visible area. A scroll of −headerHeight
		// shows it whole.
		setPadding(0, -headerHeight, 0, 0);
	}

	/** True when the scrolling view shows its top, so a pull down reveals the header. */
	protected abstract boolean isReadyForPull();

	final void setHeaderScroll(final int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(final int y) {
		// Stops any scroll still running, so two scrolls never move the header at once.
		if (scroller != null) {
			scroller.stop();
		}
		scroller = new HeaderScrollRunnable(this, handler, getScrollY(), y);
		handler.post(scroller);
	}

	/** Shows the header refreshing. */
	final void setRefreshing() {
		refreshing = true;
		header.showRefreshing();
		// A negative scroll shows what lies above the top, which is where the header is.
		smoothScrollTo(-headerHeight);
	}

	/** Hides the header again once the refresh is over. */
	final void onRefreshComplete() {
		refreshing = false;
		releaseShown = false;
		header.showPullLabel();
		smoothScrollTo(0);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		}
		// Takes the gesture from the list only for a downward drag past the touch slop, at the
		// list's top, and not while refreshing.
		return event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull()
				&& event.getY() - startY > touchSlop;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Half the finger's travel, with upward moves ignored. For example, a 300 px pull scrolls
		// −150.
		final int scroll = Math.round(Math.min(startY - event.getY(), 0) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			// Takes the gesture only when a pull could start here.
			return !refreshing && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			setHeaderScroll(scroll);
			// The label changes only when the pull crosses the header's height, not on every move.
			if (releaseShown != (-scroll > headerHeight)) {
				releaseShown = !releaseShown;
				if (releaseShown) {
					header.showReleaseLabel();
				} else {
					header.flipToPull();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The scroll is half the pull, so with a 100 px header the pull must go past 200 px to
			// refresh.
			if (-scroll > headerHeight) {
				// The view must sit in an RSSActivityBase, or the cast on the next line throws.
				setRefreshing();
				((RSSActivityBase) getContext()).refresh(true);
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			return false;
		}
	}
}
