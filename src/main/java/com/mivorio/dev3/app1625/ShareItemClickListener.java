/*
 * On a menu click, builds a ShareIntentFactory from the provider's context and history name, then
 * asks it for the intent matching the item id.
 */
package com.mivorio.dev3.app1625;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider owner;

    ShareItemClickListener(ShareActionProvider provider) {
        super();
        owner = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent chosenIntent = ShareIntentFactory.create(owner.context, owner.historyName).intentFor(item.getItemId());
        // If no intent matches the id, nothing is started.
        if (chosenIntent != null) {
            owner.context.startActivity(chosenIntent);
        }
        // Returns true even when nothing starts, so the click always counts as handled.
        return true;
    }

}
