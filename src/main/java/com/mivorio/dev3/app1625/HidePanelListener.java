/*
 * Animation listener that sets the given SlidingPanel to GONE when the animation ends; start and
 * repeat are ignored.
 */
package com.mivorio.dev3.app1625;

import android.view.animation.Animation;

final class HidePanelListener implements Animation.AnimationListener {
    /**
     * Held strongly, so the panel stays reachable as long as this listener is.
     */
    final SlidingPanel panel;

    HidePanelListener(SlidingPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.setVisibility(android.view.View.GONE);
    }
}
