/*
 * Builds an article page from its arguments in one of two ways. In link mode it loads the entry's
 * link live and offers a refresh item that reloads it. Otherwise it assembles a page from the
 * title, date and content. Callers of showProgress and hideProgress show and hide the progress
 * view.
 */
package com.mivorio.dev3.app1625;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;

/**
 * One page of the article pager: the entry's title, date and content in a WebView, or the entry's
 * link loaded in it when links open in the app (then refresh reloads it).
 */
public class RSSContentFragment extends SherlockFragment {
	boolean loading = false;
	private WebView webView;
	private View progress;

	static RSSContentFragment newInstance(final String title, final String url, final String content,
			final String date, final boolean openLinkInApp) {
		// The values go into the arguments bundle rather than into fields, so a page the system
		// recreates reads them again in onCreateView.
		final Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		args.putString("content", content);
		args.putString("date", date);
		args.putBoolean("openLinkInApp", openLinkInApp);
		final RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
		progress = view.findViewById(R.id.progress);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.setWebViewClient(new RssWebViewClient(this));
		if (args.getBoolean("openLinkInApp")) {
			// The fragment asks for menu callbacks only in link mode, so refresh is handled only
			// where there is a live page to reload.
			setHasOptionsMenu(true);
			webView.loadUrl(args.getString("url"));
		} else {
			// The title and date are escaped, while the content goes in as HTML. The entry's url
			// is the base, so relative links and images in the content resolve against it.
			final String html = "<h2>" + TextUtils.htmlEncode(args.getString("title", "")) + "</h2><p>"
					+ TextUtils.htmlEncode(args.getString("date")) + "</p>" + args.getString("content");
			webView.loadDataWithBaseURL(args.getString("url"), html, "text/html", "utf-8", null);
		}
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			webView.reload();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progress.setVisibility(View.GONE);
	}
}
