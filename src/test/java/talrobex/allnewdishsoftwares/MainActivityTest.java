/*
 * Checks MainActivity under Robolectric: its layout widgets, the four receiver buttons, the drawer
 * and options menu items, and the back-button exit flow. Navigation is checked by popping the
 * intents the activity started, one per action and in order, and comparing Bisskey extras, the
 * share chooser or view data. Drawer moves are animated, so tests run settle before reading drawer
 * state. The static helpers silencedAd, click and latestDialog are also used by BisskeyTest.
 */
package talrobex.allnewdishsoftwares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call consumes one started intent, so calls must follow the actions in the order they
     * happened.
     */
    private static void assertOpensBisskey(Activity from, String link, String text) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Bisskey.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("LINK"));
        assertEquals(text, next.getStringExtra("TEXT"));
    }

    /** The screen's loaded interstitial with its reload silenced, so that a show leaves none loaded. */
    static InterstitialAd silencedAd(Activity screen) {
        // Asserting loaded first means a later false from isLoaded can only come from show.
        InterstitialAd ad = ReflectionHelpers.getField(screen, "fulladd");
        assertTrue(ad.isLoaded());
        // An anonymous listener with no overrides keeps the stub's empty onAdClosed, replacing the
        // screen's listener, which closedInterstitialIsReplaced expects to load a new ad.
        ad.setAdListener(new AdListener() {});
        return ad;
    }

    private static void assertShares(Activity from, String text) {
        // A share goes out as a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT; the text
        // is matched with contains, so the expected string must appear exactly, spaces and line
        // breaks included.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text));
    }

    /** Runs the drawer's slide to its end, as drawn frames would. */
    private static void settle(DrawerLayout drawer) {
        // The clock moves first so the scroller's duration has passed; computeScroll then lands at
        // the end, and the last idle runs the idle-state task the drag helper posts when settling
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View button) {
        button.performClick();
        // AlertDialog buttons post their listener call and dismiss to the main looper, so the
        // click is followed by an idle to run them before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        // Idles first so queued main-looper tasks, such as a posted dialog show, have run;
        // Robolectric clears the latest dialog between tests, so null means none was shown in this
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainScreenOpens() {
        MainActivity main = start();
        assertTrue(main.findViewById(R.id.mysidedrawer) instanceof DrawerLayout);
        assertTrue(main.findViewById(R.id.mysideview) instanceof NavigationView);
        // A missing id would make findViewById return null and fail instanceof.
        for (int id : new int[] {R.id.news, R.id.btnnews, R.id.button2, R.id.exitapp}) {
            assertTrue(main.findViewById(id) instanceof Button);
        }
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        // Home-as-up must be on, since the home item is what toggles the drawer in the options
        // test.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Menu options = shadowOf(main).getOptionsMenu();
        assertNotNull(options.findItem(R.id.biss));
    }

    @Test
    public void receiverButtonsOpenBisskeyWithTheirExtras() {
        MainActivity main = start();
        main.findViewById(R.id.news).performClick();
        assertOpensBisskey(main, "http://www.khansat.com/all-neosat-hd-receiver-software-2018/", "Neosat Receiver");
        main.findViewById(R.id.btnnews).performClick();
        assertOpensBisskey(main, "http://swdw.net/", "All China Receiver");
        main.findViewById(R.id.button2).performClick();
        assertOpensBisskey(main, "http://srtsw.org/gpEasy/", "StarTrack Receiver");
        // The fourth button is expected to show the interstitial as well as open Bisskey;
        // silencing first makes a false isLoaded the proof.
        InterstitialAd ad = silencedAd(main);
        main.findViewById(R.id.exitapp).performClick();
        assertOpensBisskey(main, "http://cwdw.net/", "Other Brand Receiver");
        assertFalse(ad.isLoaded());
    }

    @Test
    public void drawerMenuSharesOpensRatesAndExits() {
        MainActivity main = start();
        Menu drawer = ((NavigationView) main.findViewById(R.id.mysideview)).getMenu();
        // performIdentifierAction runs the item as a tap would, reaching the navigation listener;
        // 0 passes no flags.
        drawer.performIdentifierAction(R.id.share, 0);
        assertShares(main, "https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares");
        drawer.performIdentifierAction(R.id.i_camera, 0);
        assertOpensBisskey(main, "http://www.todayfootball.info/", "Select Your BissKey");
        drawer.performIdentifierAction(R.id.aboutkapil, 0);
        // The caption's leading space is part of the expected extra and must match exactly.
        assertOpensBisskey(main, "http://sonyhdsport.blogspot.com/2017/10/all-strong-satellite-frequency.html", " Frequency");
        drawer.performIdentifierAction(R.id.sensorcheck, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares"), view.getData());
        drawer.performIdentifierAction(R.id.exitbyside, 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuSharesOpensExitsAndHomeTogglesDrawer() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.mysidedrawer);
        NavigationView side = main.findViewById(R.id.mysideview);
        // Each home click toggles the drawer, closed to open and back; settle between clicks
        // finishes the slide so isDrawerOpen reports the end state.
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(side));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(side));
        shadowOf(main).clickMenuItem(R.id.share);
        // Exact text: two spaces after the name, line breaks, and a trailing space after the link.
        assertShares(main, "Dish Softwares  \nPlease Install and Share:\n https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares ");
        shadowOf(main).clickMenuItem(R.id.biss);
        assertOpensBisskey(main, "http://satellite-keys.ru/biss-keys", "Biss Keys list");
        shadowOf(main).clickMenuItem(R.id.exitbyhome);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndYesFinishes() {
        MainActivity main = start();
        main.onBackPressed();
        AlertDialog dialog = latestDialog();
        // alertTitle is the AppCompat dialog's title view.
        assertEquals("Exit Confirmation", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstAndNoStays() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.mysidedrawer);
        NavigationView side = main.findViewById(R.id.mysideview);
        // Opened without animation so the drawer is open at once and the first back meets an open
        // drawer.
        drawer.openDrawer(side, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(side));
        // The first back only closes the drawer; no exit dialog may appear.
        assertNull(latestDialog());
        main.onBackPressed();
        AlertDialog dialog = latestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // No dismisses the dialog and keeps the activity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void closedInterstitialIsReplaced() {
        // Trace with the stub: show sets loaded false and calls onAdClosed; the activity's
        // listener must call loadAd, turning loaded back to true.
        InterstitialAd ad = ReflectionHelpers.getField(start(), "fulladd");
        ad.show();
        assertTrue(ad.isLoaded());
    }
}
