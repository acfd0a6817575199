/*
 * Robolectric tests that drive MainActivity from start through the Home screen, the navigation
 * drawer, the favourite and apps menu items, Back handling and the back-end fetches made at start.
 * Each test begins with start() or startUnlocked() from AppTestBase, then checks which fragment is
 * visible, which intents the activity starts and which dialogs it shows. The data comes from the
 * local back end: two apps, ad settings, and videos with ids from vidGojol001 onward. The cache
 * tests seed SessionManager with JSON and a save date before start(), so the age of each cache
 * decides whether it is used or fetched again.
 */
package com.evmevex.tanin.islamicgojol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evmevex.tanin.islamicgojol.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Start, Home, the drawer, the options menu, Back, and the back-end sync at start. */
public class HomeTest extends AppTestBase {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); the cache test sets saved dates a minute on
     * either side of this age.
     */
    static final long DAY = 86400000L;

    @Test
    public void startShowsHomeWithItsEntriesAndAdSlots() {
        start();
        visible("HomeFragment");
        assertEquals(activity.getString(R.string.home_page_title), activity.getTitle().toString());
        assertEquals(View.VISIBLE, view(R.id.audioBut).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.videoBut).getVisibility());
        // Only the ad containers are checked to exist, since no ad fills unless a test sets
        // AdRequest.fill.
        assertNotNull(view(R.id.fl_adplaceholder));
        assertNotNull(view(R.id.dtadViewmain));
    }

    @Test
    public void notificationExtraOpensVideolist() {
        // The extra fromyoutubeplay=Yes on the launch intent makes MainActivity open Videolist in
        // place of Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fromyoutubeplay", "Yes");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        visible("Videolist");
    }

    @Test
    public void drawerRowsSwapScreensOnceClosedAndStartOutsideIntents() throws Exception {
        startUnlocked();
        ListView rows = view(R.id.listDataNav);
        // There are nine drawer rows, and the last one, at index 8, is the share entry.
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals(activity.getString(R.string.nav_share), rows.getAdapter().getItem(8));
        openDrawer();
        // Row 3 is picked while the drawer is open, so Home stays until the drawer has closed, and
        // only then is Videolist shown.
        clickRow(rows, 3);
        visible("HomeFragment");
        ((DrawerLayout) view(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Closing without animation (false) ends the close at once, so the swap to Videolist has
        // happened by this check.
        visible("Videolist");
        openDrawer();
        clickDrawerRow(1);
        visible("Audiolist");
        openDrawer();
        clickDrawerRow(2);
        visible("FavouriteAudiolist");
        // Rows 5, 6 and 8 leave the app: a store page for this package, a web page, and a share
        // chooser. Each is read off the queue of started activities.
        clickRow(rows, 5);
        assertEquals("market://details?id=com.evmevex.tanin.islamicgojol", shadowOf(activity).getNextStartedActivity().getDataString());
        clickRow(rows, 6);
        assertEquals("https://www.facebook.com/100000000000001", shadowOf(activity).getNextStartedActivity().getDataString());
        clickRow(rows, 8);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void favouriteButtonOpensTheListOfTheVisibleScreenAndAppsButtonTheAppList() throws Exception {
        startUnlocked();
        // The favourite item opens the favourites of whichever list is showing: audio after
        // audioBut, video after videoBut.
        click(view(R.id.audioBut));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteAudiolist");
        activity.onBackPressed();
        click(view(R.id.videoBut));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteVideolist");

        // The home item shows a dialog that lists the fetched apps, and tapping row 1 opens the
        // store page of that app's package.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.homeButton));
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.listData);
        assertEquals("Hadith", apps.getAdapter().getItem(1));
        clickRow(apps, 1);
        assertEquals("market://details?id=com.example.hadith", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesToTheParentScreenAndAnOpenDrawerJustCloses() {
        start();
        click(view(R.id.audioBut));
        // Row 0 of the audio list opens its player, so Back is checked across two levels:
        // AudioView to Audiolist, then Audiolist to Home.
        clickRow(view(R.id.listData), 0);
        visible("AudioView");
        activity.onBackPressed();
        visible("Audiolist");
        activity.onBackPressed();
        visible("HomeFragment");

        openDrawer();
        // With the drawer open, Back only closes it: no rate dialog appears and Home stays.
        activity.onBackPressed();
        assertEquals(null, ShadowDialog.getLatestDialog());
        visible("HomeFragment");
    }

    @Test
    public void backOnHomeAsksToRate() {
        start();
        // Each Back on Home shows a new rate dialog, so each button is taken from the latest
        // dialog. Neutral just dismisses it, positive opens this app's store page, and negative
        // finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(dialog.isShowing());
        visible("HomeFragment");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.evmevex.tanin.islamicgojol", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startFetchesAppListAdSettingsAndVideoCache() throws Exception {
        start();
        SessionManager session = new SessionManager(activity);
        // The three fetches end after start() returns, so the test polls until all have landed:
        // two app titles, the reward-ad flag, and a non-empty video cache.
        waitFor(() -> activity.app_title.size() == 2 && "Yes".equals(activity.show_reward_ad_state)
                && !session.returnjson().isEmpty());
        assertEquals("com.example.quran", activity.app_link.get(0));
        // 172800000 ms is two days, read from the ad-settings response along with the 60 below.
        assertEquals(172800000L, activity.reward_unlock_duration);
        assertEquals(60, activity.show_inter_ad_duration_mediaview);
        assertTrue(session.returnjson().contains("vidGojol001"));
    }

    @Test
    public void cachesYoungerThanADayAreUsedAndOlderOnesFetchedAgain() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The app cache is a minute short of a day old, so start() shows "Cached" without a fetch.
        // The ad cache is fresh, so its 5 and 7 are used at once.
        session.saveJsonapp("[{\"app_link\":\"cached.app\",\"app_title\":\"Cached\",\"app_logo_url\":\"\"}]");
        session.saveDateapp(System.currentTimeMillis() - DAY + 60000);
        session.saveJsonapp_ads("[{\"show_inter_ad_duration\":5,\"show_inter_ad_duration_mediaview\":7}]");
        session.saveDateapp_ads(System.currentTimeMillis());
        // The video cache is a minute past a day old, so it is fetched again, and the waitFor
        // below sees vidGojol001 in it.
        session.saveJson("[]");
        session.saveDate(System.currentTimeMillis() - DAY - 60000);
        start();
        assertEquals("Cached", activity.app_title.get(0));
        assertEquals(5, activity.show_inter_ad_duration);
        assertEquals(7, activity.show_inter_ad_duration_mediaview);
        waitFor(() -> session.returnjson().contains("vidGojol001"));

        // Aging the app cache past a day makes the restarted activity fetch it. The server's two
        // titles, with Quran first, then replace the one cached title.
        session.saveDateapp(System.currentTimeMillis() - DAY - 60000);
        restart();
        waitFor(() -> activity.app_title.size() == 2);
        assertEquals("Quran", activity.app_title.get(0));
    }
}
