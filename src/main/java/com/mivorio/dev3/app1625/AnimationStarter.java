/*
 * Runnable that starts an animation on a view it holds only weakly, so a queued run does not keep
 * a discarded view alive. It does nothing if the view was collected, the animation is null, or the
 * view is GONE.
 */
package com.mivorio.dev3.app1625;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final  Animation animation;

	public AnimationStarter(View v, Animation a) {
		viewRef = new WeakReference<>(v);
		animation = a;
	}

	@Override
	public final void run() {
		View v = viewRef.get();
		if (v != null && animation != null) {
			if (v.getVisibility() != View.GONE) {
				v.startAnimation(animation);
			}
		}
	}
}
