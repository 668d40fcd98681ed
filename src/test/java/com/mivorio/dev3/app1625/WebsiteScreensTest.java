/*
 * Runs every test once for each of the three web screens, which are loaded by class name. Each
 * test builds a screen, optionally passing a navigation page extra, and inspects its WebView
 * through Robolectric's shadow: the start page and settings, refresh, back and home, asset pages
 * that refuse to climb out of their folder, hand-off of other schemes and downloads to other apps,
 * JavaScript alerts, and the refresh item's progress view.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Website766, Website767 and Website774 share their code, so each test runs on all three. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebsiteScreensTest {
    /**
     * The "{0}" pattern labels each run with the screen's class name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {{"Website766"}, {"Website767"}, {"Website774"}});
    }

    private final Class<? extends Activity> screen;

    public WebsiteScreensTest(String name) throws ClassNotFoundException {
        // asSubclass throws at once if a named class is not an Activity.
        screen = Class.forName("com.mivorio.dev3.app1625." + name).asSubclass(Activity.class);
    }

    private Activity start(String page) {
        // A null page still adds the extra with a null value. The screens then open their start
        // page.
        Intent intent = new Intent().putExtra("com.mivorio.dev3.app1625.NAVIGATION_PAGE", page);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView webView(Activity a) {
        return (WebView) a.findViewById(R.id.webView1);
    }

    /**
     * The start page comes from a string resource named "<class name>_webview_content", so
     * renaming a screen class means renaming its resource too. If the resource is missing,
     * getIdentifier returns 0 and getString throws.
     */
    private String startPage(Activity a) {
        String name = screen.getSimpleName() + "_webview_content";
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    /**
     * Sends both halves of the key press, so the screen sees a complete back press.
     */
    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensTheStartPageReloadsStepsBackThenLeavesAndHomeGoesToTheGrid() {
        Activity a = start(null);
        WebView w = webView(a);
        ShadowWebView web = shadowOf(w);
        // Each start page points at a loopback host with a port.
        assertTrue(startPage(a).startsWith("http://127.0.0.1:"));
        assertEquals(startPage(a), web.getLastLoadedUrl());
        WebSettings s = w.getSettings();
        assertTrue(s.getJavaScriptEnabled() && s.getDomStorageEnabled() && s.getBuiltInZoomControls()
                && s.getUseWideViewPort());

        assertTrue(shadowOf(a).clickMenuItem(R.id.refresh));
        assertEquals(1, web.getReloadInvocations());

        // Faking WebView history: with history, back steps back in the page and the screen stays;
        // without it, back finishes the screen.
        web.setCanGoBack(true);
        pressBack(a);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        pressBack(a);
        assertTrue(a.isFinishing());

        // The home (up) item starts the launcher grid.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertEquals(HomeGridActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationPageLoadsFromTheScreensAssetsUnlessItClimbsOut() throws Exception {
        // A navigation page resolves inside the asset folder named after the screen class.
        Activity a = start("/index.html");
        assertEquals("file:///android_asset/" + screen.getSimpleName() + "/index.html",
                shadowOf(webView(a)).getLastLoadedUrl());
        // Opening the asset proves the loaded URL names a file that really exists; open throws if
        // it is missing.
        a.getAssets().open(screen.getSimpleName() + "/index.html").close();

        // Climbing out with "..", written with either slash, is refused, and the screen falls back
        // to its start page.
        for (String page : new String[] {"/../secret.html", "\\..\\secret.html"}) {
            a = start(page);
            assertEquals(startPage(a), shadowOf(webView(a)).getLastLoadedUrl());
        }
    }

    @Test
    public void otherSchemesAndDownloadsGoToOtherApps() {
        Activity a = start(null);
        WebView w = webView(a);
        WebViewClient client = shadowOf(w).getWebViewClient();
        // Each non-web scheme is taken out of the WebView and handed on as an ACTION_VIEW with the
        // same URI.
        for (String url : new String[] {"tel:5550100", "mailto:a@example.com", "geo:1,2", "market://details?id=x"}) {
            assertTrue(client.shouldOverrideUrlLoading(w, url));
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(url), started.getData());
        }
        // Ordinary http links stay in the WebView and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(w, "http://127.0.0.1/other.html"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A download is also handed to another app, as a view of its URL.
        shadowOf(w).getDownloadListener().onDownloadStart("http://127.0.0.1/f.zip", "", "", "application/zip", 3);
        assertEquals(Uri.parse("http://127.0.0.1/f.zip"), shadowOf(a).getNextStartedActivity().getData());

        // From here on, starting an activity that nothing resolves throws. The screen still claims
        // the URL and shows the error toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(w, "geo:1,2"));
        assertEquals(a.getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJavaScriptAlertShowsInTheWebMessageDialog() {
        Activity a = start(null);
        WebView w = webView(a);
        // The result's receiver does nothing. getResult being true shows the client confirmed the
        // result at once, while the dialog is still showing.
        JsResult result = new JsResult(r -> { });
        assertTrue(shadowOf(w).getWebChromeClient().onJsAlert(w, "http://127.0.0.1/", "Hello", result));
        assertTrue(result.getResult());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void progressAskedBeforeTheMenuExistsShowsOnItsRefreshItem() {
        // create() alone starts the page loading before any options menu exists, so progress is
        // reported before there is an item to show it on.
        Activity a = Robolectric.buildActivity(screen).create().get();
        WebView w = webView(a);
        shadowOf(w).getWebViewClient().onPageStarted(w, startPage(a), null);
        RoboMenu menu = new RoboMenu(a);
        // A menu made after loading started must still show the progress view on the refresh item,
        // and finishing the page removes it.
        a.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.refresh).getActionView());
        shadowOf(w).getWebViewClient().onPageFinished(w, startPage(a));
        assertNull(menu.findItem(R.id.refresh).getActionView());
    }
}
