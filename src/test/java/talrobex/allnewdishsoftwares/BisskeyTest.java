/*
 * Drives the Bisskey screen under Robolectric, reaching it as users do: a click on MainActivity's
 * first receiver button, then replaying the intent that click started so the screen gets the same
 * extras. Tests then pull the chrome client, view client and download listener that the screen
 * installed on its WebView out of the Robolectric shadow and call them directly, checking the
 * loads, back calls and queued downloads it records. The dialog and click helpers are shared with
 * MainActivityTest, and the interstitial is read from the private field fulladd by reflection.
 */
package talrobex.allnewdishsoftwares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talrobex.allnewdishsoftwares.MainActivityTest.click;
import static talrobex.allnewdishsoftwares.MainActivityTest.latestDialog;
import static talrobex.allnewdishsoftwares.MainActivityTest.silencedAd;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BisskeyTest {
    /**
     * Expected link carried by the first receiver button's intent, checked on arrival in the
     * WebView.
     */
    private static final String NEOSAT = "http://www.khansat.com/all-neosat-hd-receiver-software-2018/";

    /** Opens Bisskey as the app does, from the main screen's first receiver button. */
    private static ActivityController<Bisskey> open() {
        // setup runs create, start and resume, so the buttons are wired and ready to click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news).performClick();
        // getNextStartedActivity pops the intent the click recorded, so Bisskey is built with the
        // app's own extras; the controller is returned already set up so a test can still pause
        // it.
        return Robolectric.buildActivity(Bisskey.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static WebView web(Bisskey screen) {
        return screen.findViewById(R.id.bissweb);
    }

    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what the screen treats as offline; it must run before open,
        // since the offline toast and dialog appear while the screen is set up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void opensLinkWithCaptionSettingsAndAds() {
        Bisskey screen = open().get();
        assertEquals("Neosat Receiver", ((TextView) screen.findViewById(R.id.textupper)).getText().toString());
        assertEquals(NEOSAT, shadowOf(web(screen)).getLastLoadedUrl());
        WebSettings settings = web(screen).getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertTrue(settings.getUseWideViewPort());
        // With the stub ad, isLoaded turns true only through loadAd, so this shows the screen
        // requested an ad during setup.
        assertTrue(ReflectionHelpers.<InterstitialAd>getField(screen, "fulladd").isLoaded());
    }

    @Test
    public void opensWithoutExtras() {
        // Robolectric's default intent carries no LINK or TEXT extra; the screen must still start,
        // with an empty caption and nothing loaded.
        Bisskey screen = Robolectric.buildActivity(Bisskey.class).setup().get();
        assertEquals("", ((TextView) screen.findViewById(R.id.textupper)).getText().toString());
        assertNull(shadowOf(web(screen)).getLastLoadedUrl());
    }

    @Test
    public void onlineToastsLoadingWithoutDialog() {
        open();
        assertEquals("Loading Please Wait...", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
    }

    @Test
    public void offlineWarnsWithDialogThatEnablesWifiOrCancels() {
        goOffline();
        Bisskey screen = open().get();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = latestDialog();
        // Back must leave the warning up, so the dialog is expected not to be cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent wifi = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", wifi.getAction());
        // Masking keeps only the new-task bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, wifi.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The positive click dismissed the first dialog, so the warning is raised again to test
        // the negative button.
        screen.showinnternet();
        dialog = latestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // The positive click's intent was already popped, so null here shows Cancel started
        // nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void progressShowsBarThenPageTitleAndZeroChangesNothing() {
        Bisskey screen = open().get();
        WebChromeClient chrome = shadowOf(web(screen)).getWebChromeClient();
        View frame = screen.findViewById(R.id.fram);
        // Below 100 the frame shows, the bar takes the value and the title reads Loading...; at
        // 100 the frame hides and the page title is copied.
        chrome.onProgressChanged(web(screen), 40);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(40, ((ProgressBar) screen.findViewById(R.id.progressbarline)).getProgress());
        assertEquals("Loading...", screen.getTitle());
        chrome.onProgressChanged(web(screen), 100);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(web(screen).getTitle(), screen.getTitle());
        // Zero is expected to change nothing: the frame stays gone and the title stays the page's.
        chrome.onProgressChanged(web(screen), 0);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(web(screen).getTitle(), screen.getTitle());
    }

    @Test
    public void followedLinksStayInTheWebView() {
        Bisskey screen = open().get();
        WebViewClient client = shadowOf(web(screen)).getWebViewClient();
        // True means the client handled the URL itself, and the last loaded URL shows it went into
        // this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web(screen), "http://swdw.net/"));
        assertEquals("http://swdw.net/", shadowOf(web(screen)).getLastLoadedUrl());
    }

    @Test
    public void downloadsAreQueuedWithTheDownloadManager() {
        Bisskey screen = open().get();
        // Arguments are URL, user agent, content disposition, MIME type and length; agent and
        // disposition are left empty.
        shadowOf(web(screen)).getDownloadListener().onDownloadStart("http://swdw.net/a.zip", "", "", "application/zip", 1);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("http://swdw.net/a.zip"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void backImageAndBackShowLoadedInterstitialAndClose() {
        Bisskey screen = open().get();
        // silencedAd drops the screen's reloading listener, so after the stub's show clears loaded
        // nothing reloads; false afterwards proves the click showed the ad.
        InterstitialAd ad = silencedAd(screen);
        screen.findViewById(R.id.bk).performClick();
        assertFalse(ad.isLoaded());
        assertTrue(screen.isFinishing());
        // A new screen is opened because the first is finishing and its ad is used up.
        screen = open().get();
        ad = silencedAd(screen);
        screen.onBackPressed();
        assertFalse(ad.isLoaded());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithHistoryGoesBackInsteadOfClosing() {
        Bisskey screen = open().get();
        WebView web = web(screen);
        // With history, back should call goBack and keep the screen open rather than finish.
        shadowOf(web).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // onKeyDown returns true for BACK, meaning the key was consumed, and takes the same goBack
        // path, so the count reaches 2.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheWebView() {
        ActivityController<Bisskey> controller = open();
        // setup already resumed the activity, and the screen is expected to forward that to the
        // WebView.
        assertTrue(shadowOf(web(controller.get())).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(web(controller.get())).wasOnPauseCalled());
    }

    @Test
    public void progressDialogShowsOnceAndHides() {
        Bisskey screen = open().get();
        // Hiding before any dialog exists must do nothing, neither throwing nor showing a dialog.
        screen.hideprogressDialog();
        assertNull(ShadowDialog.getLatestDialog());
        screen.showprogressDialog("Please wait");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please wait", shadowOf(dialog).getMessage());
        screen.showprogressDialog("Again");
        // A second show while one is up reuses the same dialog instead of stacking another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        screen.hideprogressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closedInterstitialIsReplaced() {
        InterstitialAd ad = ReflectionHelpers.getField(open().get(), "fulladd");
        // Trace with the stub: show sets loaded false and calls onAdClosed; true here means the
        // screen's listener called loadAd again.
        ad.show();
        assertTrue(ad.isLoaded());
    }
}
