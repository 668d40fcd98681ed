/*
 * Animation listener that sets a view to GONE when the animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.mivorio.dev3.app1625;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener
{

    public HideOnAnimationEnd(View v)
    {
        viewRef = new WeakReference<>(v);
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // If the view has already been collected, the weak reference returns null and nothing is
        // hidden.
        View v = viewRef.get();
        if(v != null)
            v.setVisibility(hiddenVisibility);
    }

    /**
     * A weak reference, so this listener does not keep the view reachable by itself.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;
}
