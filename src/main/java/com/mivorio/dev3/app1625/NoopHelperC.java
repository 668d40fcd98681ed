package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad helper that never shows anything: show and both canShow overloads return false, and its
 * priority is 0.
 */
public final class NoopHelperC extends AdHelperBase {
    @Override
    public final boolean show(Activity activity, ViewGroup adContent, AdContainer container) {
        return false;
    }
    @Override
    protected final int getPriority() {
        return 0;
    }
    @Override
    protected final boolean canShow() {
        return false;
    }
    @Override
    protected final boolean canShow(Activity activity, View rootView) {
        return false;
    }
}
