/*
 * Subclass of ViewPager that only forwards both standard constructors, so the pager can be created
 * in code or inflated from XML.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The article pager's ViewPager (declared in rss_content_pager).
 */
public class WebViewPager extends ViewPager {
	public WebViewPager(Context context) {
		super(context);
	}

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
