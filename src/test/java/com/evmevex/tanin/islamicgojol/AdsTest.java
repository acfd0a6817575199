/*
 * Exercises the reward gate that stands in front of favourites, and the interstitials, by driving
 * MainActivity through the AppTestBase helpers. The back end's ad settings switch the gate on
 * (show_reward_ad_state "Yes"). Ad loads succeed only after adsFill; otherwise AdRequest.fill
 * stays null from hostSetUp and every load fails. The interstitial tests shift activity.startTime
 * back by 61000 ms to pass the interval and by 30000 ms to stay inside it.
 */
package com.evmevex.tanin.islamicgojol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevex.tanin.islamicgojol.helper.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The reward gate in front of favourites, and the interstitials. */
public class AdsTest extends AppTestBase {

    /** The test's own call that makes the ad stand-in fill. */
    static void adsFill() {
        // Loads fail until this is set; hostSetUp clears it before each test.
        AdRequest.fill = new UnifiedNativeAd("Test headline", "Install", "Advertiser", null);
    }

    MainActivity startGated() throws InterruptedException {
        start();
        // The flag turns "Yes" only once the ad settings have arrived on the main looper. Unlike
        // startUnlocked, last_reward_shown_time is left alone here, so the gate stays closed.
        waitFor(() -> "Yes".equals(activity.show_reward_ad_state));
        return activity;
    }

    static String dialogText() {
        // Reads tvDetail from the newest dialog, which is the one opened or changed by the last
        // click.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDetail)).getText().toString();
    }

    static void clickInDialog(int id) {
        // Looking the id up in the latest dialog means a button from an earlier, closed dialog is
        // never the one clicked.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void rewardGateOpensFavouritesOnlyAfterAnEarnedReward() throws Exception {
        adsFill();
        startGated();
        openDrawer();
        // With the gate closed, drawer row 4 shows the reward dialog instead of opening the
        // favourites.
        clickDrawerRow(4);
        // Only a fixed fragment of the dialog text is checked, not the whole message.
        assertTrue(dialogText().contains(" 2 দিনের"));
        // With an ad filled, Watch shows it, the reward is earned and the same dialog switches to
        // its congratulation text.
        clickInDialog(R.id.watch);
        assertTrue("congratulated", dialogText().contains("প্রিমিয়াম"));
        // Earning the reward does not navigate anywhere, so Home is still the visible fragment.
        visible("HomeFragment");
        assertTrue(new SessionManager(activity).return_last_time() > 0);
        clickInDialog(R.id.cancel);

        openDrawer();
        // The second attempt falls inside the reward window just saved, so the favourites open
        // with no dialog.
        clickDrawerRow(4);
        visible("FavouriteVideolist");
    }

    @Test
    public void anEarnedRewardAppliesThePendingStarAndLaterStarsNeedNoAd() throws Exception {
        adsFill();
        startGated();
        ListView list = openAudiolist();
        // While the gate is closed, the star is only held back, so the favourites stay empty until
        // the reward arrives.
        click(inRow(list, 0, R.id.favouriteCarry));
        assertTrue(activity.fav_title_audio.isEmpty());
        clickInDialog(R.id.watch);
        // The held star is applied once the reward is earned: row 0's raw id is now the only
        // favourite.
        assertEquals(Arrays.asList(R.raw.ai_prithibi_sristy_tumar), activity.fav_link_audio);
        clickInDialog(R.id.cancel);

        // The window is now open, so the next star applies at once and the list grows to two.
        click(inRow(list, 1, R.id.favouriteCarry));
        assertEquals(2, activity.fav_link_audio.size());
    }

    @Test
    public void cancelOrAMissingAdChangesNothingAndWithoutTheGateStarsApplyAtOnce() throws Exception {
        startGated();
        ListView list = openVideolist();
        click(inRow(list, 0, R.id.favouriteCarry));
        // Cancelling drops the held star.
        clickInDialog(R.id.cancel);
        assertTrue(activity.fav_title.isEmpty());

        click(inRow(list, 0, R.id.favouriteCarry));
        // No ad was filled, so Watch only reports reward_video_not_found; neither the favourites
        // nor last_reward_time change.
        clickInDialog(R.id.watch);
        assertEquals(activity.getString(R.string.reward_video_not_found), dialogText());
        assertTrue(activity.fav_title.isEmpty());
        assertEquals(0, new SessionManager(activity).return_last_time());

        // With the gate turned off, a star opens no new dialog (the latest one is unchanged) and
        // row 0's video id is added at once.
        activity.show_reward_ad_state = "No";
        Dialog before = ShadowDialog.getLatestDialog();
        click(inRow(list, 0, R.id.favouriteCarry));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("vidGojol001"), activity.fav_link);
    }

    @Test
    public void aVideoTapPastTheIntervalShowsALoadedInterstitialFirst() throws Exception {
        adsFill();
        start();
        ListView list = openVideolist();
        clickRow(list, 0);
        YoutubeFrag player = visible("YoutubeFrag");
        // Shifting back 61000 ms puts the last ad more than the 60 s interval behind, so the next
        // video tap should show an interstitial first.
        activity.startTime -= 61000;
        long before = activity.startTime;
        // Row 4 of the list under the player is tapped. The ad is shown and closed during idle,
        // which restarts startTime, and only then does a new YoutubeFrag play vidGojol003.
        clickRow(view(R.id.listData), 4);
        YoutubeFrag next = visible("YoutubeFrag");
        assertTrue("the ad was closed first", activity.startTime > before);
        assertEquals("vidGojol003", VideoTest.playing(next));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("InterstitialDisplayFragment"));
        assertTrue(player != next);
    }

    @Test
    public void adShowLogicWaitsForTheIntervalAndALoadedAd() throws Exception {
        start();
        long start = activity.startTime;
        activity.startTime = start - 61000;
        // Past the interval but with nothing loaded, nothing is shown and startTime is left as it
        // was.
        activity.AdShowLogic();
        idle();
        assertEquals("nothing loaded: the timer stays", start - 61000, (long) activity.startTime);

        adsFill();
        activity.startTime = start - 30000;
        // Now that fill is set, this load succeeds, but the 30000 ms shift is still inside the
        // interval, so nothing is shown.
        activity.requestNewInterstitial();
        activity.AdShowLogic();
        idle();
        assertEquals("inside the interval", start - 30000, (long) activity.startTime);
        activity.startTime = start - 61000;
        activity.AdShowLogic();
        idle();
        // Past the interval with an ad loaded, it is shown and closed, startTime is set to now,
        // and a fresh interstitial is requested and loaded.
        assertTrue("shown and closed: the timer restarts", activity.startTime >= start);
        assertTrue("and the next one loads", activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void audioNextPastTheIntervalChangesTrackWhenTheAdCloses() throws Exception {
        adsFill();
        start();
        ListView list = openAudiolist();
        clickRow(list, 0);
        AudioView player = visible("AudioView");
        activity.startTime -= 61000;
        // Past the interval, Next first shows the ad, so the track is unchanged until the looper
        // runs.
        player.nextP.performClick();
        assertEquals(R.raw.ai_prithibi_sristy_tumar, shadowOf(player.mediaPlayer).getSourceResId());
        idle();
        // Once idle lets the ad close, the next track plays and startTime is within 10 s of now.
        assertEquals(R.raw.akti_pakhi, shadowOf(player.mediaPlayer).getSourceResId());
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(System.currentTimeMillis() - activity.startTime < 10000);
    }
}
