package com.mivorio.dev3.app1625;

final class ShareCheckListener implements ShareMenuCallback {
    final ShareActionProvider owner;

    private ShareCheckListener(ShareActionProvider this$0) {
        super();
        owner = this$0;
    }

    /**
     * The byte argument only tells this constructor apart from the private one.
     */
    ShareCheckListener(ShareActionProvider this$0, byte b) {
        this(this$0);
    }

    @Override
    public final boolean hasShareHandler() {
        boolean result;
        // With no check set, no share handler is reported.
        if (owner.shareEnabledCheck != null) {
            ShareEnabledCheck check = owner.shareEnabledCheck;
            ShareActionProvider provider = owner;
            result = check.canShare();
        } else {
            result = false;
        }
        return result;
    }

}
