package com.mivorio.dev3.app1625;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

/**
 * Pager screen that shows entries using ClassicPagerAdapter over the cursor loaded by the base
 * class.
 */
public class RSSClassicContentActivity extends RSSContentActivity {
    @Override
    protected final ContentPagerAdapter createPagerAdapter() {
        return new ClassicPagerAdapter(this, this, getSupportFragmentManager(), cursor);
    }

    @Override
    protected final void handleExtras(Bundle extras) {
    }

    @Override
    protected final ViewPager findPager() {
        return (WebViewPager) findViewById(R.id.pager);
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.rss_content_pager;
    }

    @Override
    protected final int getMenuResource() {
        // Reads the link of the page being shown; when the cursor or pager is not ready yet, or
        // the channel has no entries, an empty or missing link selects the menu without refresh.
        final String link;
        if (cursor != null && viewPager != null && cursor.moveToPosition(viewPager.getCurrentItem())) {
            int linkColumn = cursor.getColumnIndexOrThrow("link");
            link = cursor.getString(linkColumn);
        } else {
            link = "";
        }
        return (openLinkInApp && link != null && !link.equals("")) ? R.menu.rss_content_options_menu : R.menu.rss_content_options_menu_no_refresh;
    }
}
