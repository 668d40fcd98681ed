/*
 * Callback whose execute() tells the owning Rss31264 that loading is done by calling
 * markLoaded(true) on it.
 */
package com.mivorio.dev3.app1625;

final class FinishAfterLoadA implements ActionCallback {
    final Rss31264 owner;

    FinishAfterLoadA(Rss31264 activity) {
        super();
        owner = activity;
    }

    @Override
    public final void execute() {
        owner.markLoaded(true);
    }
}
