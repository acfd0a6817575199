package com.evmevex.tanin.islamicgojol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evmevex.tanin.islamicgojol.volley.Config_URL;
import com.google.android.gms.ads.AdRequest;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;

/**
 * Starts the app as its host does: the back-end replacement from stubs/ on this machine, media
 * info for the raw clips (Robolectric's MediaPlayer opens no file), and MainActivity launched.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int PORT = URI.create(Config_URL.URL_DATA_LOADER).getPort();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void hostSetUp() throws Exception {
        BackendServer.start(PORT);
        AdRequest.fill = null;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** The activity made anew, as after a restart; saved state lives on. */
    MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the server come on it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Starts the app and waits for the back end's ad settings (show_reward_ads "Yes"), then puts
     * it inside the reward window, so that favourites open and toggle at once.
     */
    MainActivity startUnlocked() throws InterruptedException {
        start();
        waitFor(() -> "Yes".equals(activity.show_reward_ad_state));
        activity.last_reward_shown_time = System.currentTimeMillis();
        return activity;
    }

    /** The drawer as the user swipes it open (Robolectric draws no animation frames). */
    void openDrawer() {
        ((DrawerLayout) view(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /** Taps a drawer row, then ends the closing animation that the tap starts. */
    void clickDrawerRow(int position) {
        clickRow(view(R.id.listDataNav), position);
        ((DrawerLayout) view(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Home's Audio entry, then the list once its background thread has filled it. */
    ListView openAudiolist() throws InterruptedException {
        click(view(R.id.audioBut));
        ListView list = view(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
        return list;
    }

    /** Home's Video entry, then the list once the server's (or the cached) rows are in. */
    ListView openVideolist() throws InterruptedException {
        click(view(R.id.videoBut));
        ListView list = view(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        return list;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** A view inside the row at that position, bound as the list binds it. */
    static View inRow(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    <T extends Fragment> T visible(String tag) {
        idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        org.junit.Assert.assertTrue(tag + " is not showing", fragment != null && fragment.isVisible());
        return fragment;
    }

    <T extends View> T view(int id) {
        idle();
        return activity.findViewById(id);
    }
}
