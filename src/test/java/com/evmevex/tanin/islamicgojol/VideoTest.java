/*
 * Robolectric tests for the video side of MainActivity: Videolist with its cache, swipe refresh
 * and network-error panel, the YoutubeFrag player with its list below, and the favourites with the
 * YoutubeFragFav player. The data comes from BackendServer, which tests stop and restart on PORT
 * so that fetches fail and then succeed. Caches and favourites are seeded through SessionManager
 * before start(). The helpers here read which video id the player was given, save favourites as
 * title/link pairs, and fire a swipe refresh without a gesture.
 */
package com.evmevex.tanin.islamicgojol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmevex.tanin.islamicgojol.helper.SessionManager;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The video list, its player, the video favourites and their player. */
public class VideoTest extends AppTestBase {
    /**
     * These are the titles the back end gives vidGojol001 and vidGojol002, as the assertions below
     * pair them.
     */
    static final String FIRST = "প্রথম গজল", SECOND = "দ্বিতীয় গজল";

    /** What the player shows: the id of the video it was asked to load. */
    static String playing(YoutubeFrag player) {
        // Finds the child fragment at R.id.youtube_fragment and casts its view to TextView; the
        // cast fails if that view is anything else.
        return ((TextView) player.getChildFragmentManager().findFragmentById(R.id.youtube_fragment).getView()).getText().toString();
    }

    /**
     * Arguments come in title, link order. For example, (A, a, B, b) gives titles [A, B] and links
     * [a, b], and an odd count throws on the missing link. It is called before start() so the
     * activity reads the saved list.
     */
    static void saveFavourites(String... titlesAndLinks) {
        LinkedList<String> titles = new LinkedList<>(), links = new LinkedList<>();
        for (int i = 0; i < titlesAndLinks.length; i += 2) {
            titles.add(titlesAndLinks[i]);
            links.add(titlesAndLinks[i + 1]);
        }
        new SessionManager(RuntimeEnvironment.getApplication()).setFavList(titles, links);
    }

    /**
     * Reads the app's listener from the private field mListener by reflection and calls it, so the
     * refresh runs with no touch gesture. Renaming that field in the library would break this.
     */
    static void swipe(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void videolistShowsTheServersVideosAndCachesThem() throws Exception {
        start();
        ListView list = openVideolist();
        assertEquals(FIRST, list.getAdapter().getItem(0));
        // Row 2 is an ad slot: its placeholder shows and the video row view is gone, so row 3
        // holds the third video.
        assertEquals(View.VISIBLE, inRow(list, 2, R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, inRow(list, 2, R.id.lsttask).getVisibility());
        // The fetched list is saved as the video cache, checked here by the fourth video's id.
        assertTrue(new SessionManager(activity).returnjson().contains("vidGojol004"));
        clickRow(list, 3);
        assertEquals("vidGojol003", playing(visible("YoutubeFrag")));
    }

    @Test
    public void videolistShowsTheCacheAndASwipeFetchesAgain() throws Exception {
        // A fresh one-entry cache is shown as one row with no fetch, and only the swipe loads the
        // server's list.
        new SessionManager(RuntimeEnvironment.getApplication()).saveJson("[{\"video_title\":\"Cached\",\"video_link\":\"cachedId\"}]");
        new SessionManager(RuntimeEnvironment.getApplication()).saveDate(System.currentTimeMillis());
        start();
        click(view(R.id.videoBut));
        ListView list = view(R.id.listData);
        assertEquals(1, list.getAdapter().getCount());
        swipe(view(R.id.sw_refresh));
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void videolistTakesAnEmptyListAndARefreshThatFails() throws Exception {
        // An empty cached list saved just now gives no rows, and the swipe then fills the list.
        new SessionManager(RuntimeEnvironment.getApplication()).saveJson("[]");
        new SessionManager(RuntimeEnvironment.getApplication()).saveDate(System.currentTimeMillis());
        start();
        click(view(R.id.videoBut));
        visible("Videolist");
        swipe(view(R.id.sw_refresh));
        ListView list = view(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // With the server down, a refresh shows the error panel and leaves the list with no row
        // views.
        BackendServer.stop();
        swipe(view(R.id.sw_refresh));
        waitFor(() -> view(R.id.networkerror).getVisibility() == View.VISIBLE);
        assertEquals("no row left to tap that the list no longer holds", 0, list.getChildCount());
    }

    @Test
    public void videolistShowsTheErrorPanelWhileTheServerIsDownAndRetryLoads() throws Exception {
        // The server is stopped before start, so the list's first fetch fails.
        BackendServer.stop();
        start();
        click(view(R.id.videoBut));
        View error = view(R.id.networkerror);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        BackendServer.start(PORT);
        // Retry hides the panel at once, before the new fetch has ended; the rows arrive later.
        click(view(R.id.retry));
        assertEquals(View.GONE, error.getVisibility());
        ListView list = view(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
    }

    @Test
    public void favouriteLinksAreRefreshedFromTheServersList() throws Exception {
        // SECOND has a stale link and "Gone" is not on the server. At start only SECOND's link
        // becomes vidGojol002, while goneId stays.
        saveFavourites(SECOND, "oldId", "Gone", "goneId");
        start();
        waitFor(() -> activity.fav_link.contains("vidGojol002"));
        assertEquals(Arrays.asList("vidGojol002", "goneId"), activity.fav_link);

        // Reverting the in-memory link shows that a swipe refresh repeats the update and also
        // saves it to SessionManager.
        activity.fav_link.set(0, "oldId");
        openVideolist();
        swipe(view(R.id.sw_refresh));
        waitFor(() -> activity.fav_link.get(0).equals("vidGojol002"));
        assertTrue(new SessionManager(activity).getFavList().contains("vidGojol002"));
    }

    @Test
    public void youtubeFragPlaysListsTheVideosAndGoesFullScreenAndBack() throws Exception {
        start();
        clickRow(openVideolist(), 1);
        YoutubeFrag player = visible("YoutubeFrag");
        // Row 1 is the second video, and the player screen shows its title and the video page
        // title.
        assertEquals("vidGojol002", playing(player));
        assertEquals(SECOND, ((TextView) view(R.id.tvName)).getText().toString());
        assertEquals(activity.getString(R.string.video_page_title), activity.getTitle().toString());
        ListView below = view(R.id.listData);
        assertEquals(6, below.getAdapter().getCount());

        // Going fullscreen locks landscape. Back first leaves fullscreen, restores portrait and
        // keeps the same fragment instance instead of leaving the screen.
        player.YPlayer.setFullscreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(player, visible("YoutubeFrag"));

        // In the list under the player, row 4 holds vidGojol003, unlike row 3 in Videolist. A
        // second Back then returns to Videolist.
        clickRow(below, 4);
        assertEquals("vidGojol003", playing(visible("YoutubeFrag")));
        activity.onBackPressed();
        visible("Videolist");
    }

    @Test
    public void youtubeFragWithoutACacheLoadsTheListRetriesAndPlaysARow() throws Exception {
        start();
        ListView list = openVideolist();
        // With the cache emptied and the server stopped, the player screen fetches the list itself
        // and shows the error panel. Retry after the restart loads five rows.
        new SessionManager(activity).saveJson("");
        BackendServer.stop();
        clickRow(list, 0);
        View error = view(R.id.networkerror);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        BackendServer.start(PORT);
        click(view(R.id.retry));
        ListView below = view(R.id.listData);
        waitFor(() -> below.getAdapter() != null && below.getAdapter().getCount() == 5);
        clickRow(below, 3);
        assertEquals("vidGojol003", playing(visible("YoutubeFrag")));
    }

    @Test
    public void youtubeFragAsksForANetworkWhenOffline() throws Exception {
        start();
        ListView list = openVideolist();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes a row tap ask for a connection, and the saved info is
        // put back later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickRow(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Wifi/Data Connection!!!", shadowOf(dialog).getMessage().toString());
        // The negative button checks again, and while still offline a new dialog is shown.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("still offline: asked again", dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, the same button lets the tap through and row 0 plays.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        YoutubeFrag player = visible("YoutubeFrag");
        assertEquals("vidGojol001", playing(player));
    }

    @Test
    public void starredVideosAreKeptAcrossARestartAndListedAmongFavourites() throws Exception {
        startUnlocked();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteVideolist");
        assertEquals(View.VISIBLE, view(R.id.noitem).getVisibility());
        activity.onBackPressed();

        ListView list = openVideolist();
        // Starring rows 1 and 3 and then row 1 again toggles row 1 off, leaving only the third
        // video.
        click(inRow(list, 1, R.id.favouriteCarry));
        click(inRow(list, 3, R.id.favouriteCarry));
        click(inRow(list, 1, R.id.favouriteCarry));
        assertEquals(Arrays.asList("vidGojol003"), activity.fav_link);

        // The starred video survives a restart because it was saved, and the new activity reads it
        // back.
        restart();
        assertEquals(Arrays.asList("তৃতীয় গজল"), activity.fav_title);
        // restart() gives a new activity, so the reward time is set on that one before the
        // favourites item is used.
        activity.last_reward_shown_time = System.currentTimeMillis();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteVideolist");
        ListView favourites = view(R.id.listData);
        assertEquals(1, favourites.getAdapter().getCount());
        clickRow(favourites, 0);
        // A favourite row opens YoutubeFragFav rather than YoutubeFrag.
        assertEquals("vidGojol003", playing(visible("YoutubeFragFav")));
    }

    @Test
    public void youtubeFragFavPlaysAFavouriteAndListsOnlyTheFavourites() throws Exception {
        // Two favourites are saved before start, and the list under YoutubeFragFav holds only
        // these two, not the server's videos.
        saveFavourites(FIRST, "vidGojol001", SECOND, "vidGojol002");
        startUnlocked();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favouriteButton));
        clickRow(view(R.id.listData), 1);
        YoutubeFrag player = visible("YoutubeFragFav");
        assertEquals("vidGojol002", playing(player));
        assertEquals(SECOND, ((TextView) view(R.id.tvName)).getText().toString());
        assertEquals(activity.getString(R.string.video_fav_view_page_title), activity.getTitle().toString());
        ListView below = view(R.id.listData);
        assertEquals(2, below.getAdapter().getCount());

        // Tapping another row below changes what plays, so the player is read again from the
        // visible fragment.
        clickRow(below, 0);
        player = visible("YoutubeFragFav");
        assertEquals("vidGojol001", playing(player));
        player.YPlayer.setFullscreen(true);
        // As on YoutubeFrag, the first Back leaves fullscreen on the same fragment and the second
        // returns to the favourites list.
        activity.onBackPressed();
        assertEquals(player, visible("YoutubeFragFav"));
        activity.onBackPressed();
        visible("FavouriteVideolist");
    }
}
