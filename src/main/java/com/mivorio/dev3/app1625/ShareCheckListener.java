/*
 * Reports whether sharing is available by asking the provider's shareEnabledCheck.
 */
package com.mivorio.dev3.app1625;

final class ShareCheckListener implements ShareMenuCallback {
    final ShareActionProvider owner;

    ShareCheckListener(ShareActionProvider provider) {
        super();
        owner = provider;
    }

    @Override
    public final boolean hasShareHandler() {
        boolean result;
        // When no check is set, the answer is false, so there is no share handler.
        if (owner.shareEnabledCheck != null) {
            ShareEnabledCheck check = owner.shareEnabledCheck;
            result = check.canShare();
        } else {
            result = false;
        }
        return result;
    }

}
