/*
 * WebViewClient for an RSSContentFragment that mirrors page loading into the fragment's loading
 * flag and progress indicator and routes clicked links: dial, mail, map and store schemes go to
 * other apps, other tapped page links go to BrowserLauncher, and the rest load in the WebView.
 */
package com.mivorio.dev3.app1625;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient {
   final RSSContentFragment fragment;

   RssWebViewClient(final RSSContentFragment fragment) {
      super();
      this.fragment = fragment;
   }

   public final void onPageFinished(final WebView view, final String url) {
      this.fragment.loading = false;
      this.fragment.hideProgress();
   }

   public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
      this.fragment.loading = true;
      this.fragment.showProgress();
   }

   public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
      // tel: links open the dialer; if starting it throws, the URL is loaded in the WebView
      // instead.
      if (url.startsWith("tel:")) {
         try {
            this.fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
         } catch (Exception ex) {
            view.loadUrl(url);
         }
      } else if (url.startsWith("mailto:")
            || url.startsWith("geo:")
            || url.startsWith("market://")) {
         try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
         } catch (Exception ex2) {
            view.loadUrl(url);
         }
      } else {
         // A null hit test result is handled like no hit, loading in the WebView.
         final WebView.HitTestResult result = view.getHitTestResult();
         // UNKNOWN_TYPE: no element was hit, so the load stays in the WebView.
         if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
            // a hit on the page: open non-asset links outside the WebView
            try {
               if (!URLUtil.isAssetUrl(url)) {
                  try {
                     // An ActivityNotFoundException falls back to loading in the WebView, as does
                     // any other exception from the asset check or the launch.
                     BrowserLauncher.openUrl(view.getContext(), url);
                  } catch (ActivityNotFoundException ex4) {
                     view.loadUrl(url);
                  }
               } else {
                  view.loadUrl(url);
               }
            } catch (Exception ex3) {
               view.loadUrl(url);
            }
         } else {
            view.loadUrl(url);
         }
      }
      // Returning true means the WebView never loads a URL on its own; each URL kept in it goes
      // through loadUrl above.
      return true;
   }
}
