/*
 * Callback whose execute() tells the owning Rss32190 that loading is done by calling
 * markLoaded(true) on it.
 */
package com.mivorio.dev3.app1625;

final class FinishAfterLoadB implements ActionCallback {
    final Rss32190 owner;

    FinishAfterLoadB(Rss32190 activity) {
        super();
        owner = activity;
    }

    @Override
    public final void execute() {
        owner.markLoaded(true);
    }
}
