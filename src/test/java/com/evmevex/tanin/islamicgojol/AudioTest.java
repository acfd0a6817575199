/*
 * Exercises the audio list, the AudioView player and the audio favourites through the AppTestBase
 * helpers. Every clip reports a 1000 ms length from the media info set in hostSetUp, so trackEnds
 * can run a track to its end by idling the looper. The current track is identified by the raw
 * resource id that Robolectric records on the MediaPlayer, and icons by the drawable's resource
 * id. The favourite tests start inside the reward window so that stars apply at once, and they
 * restart the activity to check what is kept.
 */
package com.evmevex.tanin.islamicgojol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The audio list, the player, the audio favourites and their player. */
public class AudioTest extends AppTestBase {

    AudioView play(int row) throws InterruptedException {
        // openAudiolist waits until all 16 rows are in; the row tap then opens AudioView on that
        // index.
        clickRow(openAudiolist(), row);
        return visible("AudioView");
    }

    int playingRawId(AudioView player) {
        // Robolectric records the raw resource the player was given, so the track is known without
        // any audio being decoded.
        return shadowOf(player.mediaPlayer).getSourceResId();
    }

    static int icon(ImageView view) {
        // Compares icons by the drawable resource they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void trackEnds() {
        // Clips last 1000 ms, so idling for 1100 ms passes the end and fires the completion
        // handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void audiolistShowsTheSixteenTitlesAndARowOpensItsTrack() throws Exception {
        start();
        ListView list = openAudiolist();
        String[] titles = activity.getResources().getStringArray(R.array.allNameBang);
        // The rows follow allNameBang in order; index 15 is the last of the 16.
        assertEquals(titles[15], list.getAdapter().getItem(15));
        clickRow(list, 3);
        AudioView player = visible("AudioView");
        assertEquals(titles[3], ((TextView) view(R.id.ttltl)).getText().toString());
        assertEquals(R.raw.allah_tumi_oporup, playingRawId(player));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void playerPlaysPausesSeeksAndStepsThroughTracks() throws Exception {
        start();
        AudioView player = play(3);
        click(view(R.id.btnstart));
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(view(R.id.btnstart)));
        click(view(R.id.btnstart));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(view(R.id.btnstart)));

        // Calls the listener directly with fromUser true, as a drag would, so the player seeks to
        // 400 ms.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 400, true);
        idle();
        assertEquals(400, player.mediaPlayer.getCurrentPosition());

        // From row 3, Next moves to row 4; the two Prev clicks below then land on row 2.
        click(view(R.id.nextPl));
        assertEquals(R.raw.ashay_achi_dui_noyone, playingRawId(player));
        assertTrue(player.mediaPlayer.isPlaying());
        click(view(R.id.prevPl));
        click(view(R.id.prevPl));
        assertEquals(R.raw.allah_tumi, playingRawId(player));
        assertEquals(activity.getResources().getStringArray(R.array.allNameBang)[2],
                ((TextView) view(R.id.ttltl)).getText().toString());
    }

    @Test
    public void nextAndPreviousWrapAroundAndSkipDummyRows() throws Exception {
        start();
        AudioView player = play(15);
        // From the last row, 15, Next wraps round to row 0 and Prev wraps back to 15.
        click(view(R.id.nextPl));
        assertEquals(R.raw.ai_prithibi_sristy_tumar, playingRawId(player));
        click(view(R.id.prevPl));
        assertEquals(R.raw.ya_rasulallah, playingRawId(player));

        // A title of "dummy" makes the row skipped, so Prev from 15 passes over 14, and Next from
        // there passes over it again back to 15.
        player.gojol_title[14] = "dummy";
        click(view(R.id.prevPl));
        assertEquals(R.raw.tawhideri_murshid, playingRawId(player));
        click(view(R.id.nextPl));
        assertEquals(R.raw.ya_rasulallah, playingRawId(player));
    }

    @Test
    public void repeatModeCyclesIsKeptAndRulesTheTrackEnd() throws Exception {
        start();
        AudioView player = play(3);
        ImageView repeat = view(R.id.btnreply);
        // The default mode, 30, shows ic_no_reply; at the end of the track playback stops on the
        // same track.
        assertEquals(R.drawable.ic_no_reply, icon(repeat));
        trackEnds();
        assertFalse("mode 30 stops after the track", player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(view(R.id.btnstart)));
        assertEquals(R.raw.allah_tumi_oporup, playingRawId(player));

        click(repeat);
        assertEquals(R.drawable.ic_reply, icon(repeat));
        // The mode is saved in the "gojolData" preferences under "replymode"; one tap from 30
        // gives 10.
        assertEquals(10, activity.getSharedPreferences("gojolData", Context.MODE_PRIVATE).getInt("replymode", 0));
        // Playback is started again because mode 30 stopped it at the end of the track.
        click(view(R.id.btnstart));
        trackEnds();
        assertEquals("mode 10 plays the next track", R.raw.ashay_achi_dui_noyone, playingRawId(player));
        assertTrue(player.mediaPlayer.isPlaying());

        // A second tap gives mode 20, so the finished track starts again.
        click(repeat);
        assertEquals(R.drawable.ic_repeat_one, icon(repeat));
        trackEnds();
        assertEquals("mode 20 repeats the track", R.raw.ashay_achi_dui_noyone, playingRawId(player));
        assertTrue(player.mediaPlayer.isPlaying());

        activity.onBackPressed();
        clickRow(view(R.id.listData), 0);
        // A newly opened AudioView reads 20 back from the preferences.
        assertEquals("the mode outlives the screen", 20, ((AudioView) visible("AudioView")).reply);
        // A third tap completes the cycle 30, 10, 20, 30.
        click(view(R.id.btnreply));
        assertEquals(R.drawable.ic_no_reply, icon(view(R.id.btnreply)));
        assertEquals(30, activity.getSharedPreferences("gojolData", Context.MODE_PRIVATE).getInt("replymode", 0));
    }

    @Test
    public void playerPausesWhenLeftAndFollowsAudioFocus() throws Exception {
        start();
        AudioView player = play(0);
        // Going back pauses the player and removes the seek bar polling runnable from its handler.
        activity.onBackPressed();
        idle();
        assertFalse(player.mediaPlayer.isPlaying());
        assertFalse("the seek bar polling ends with the view", player.seekHandler.hasCallbacks(player.runnable));

        clickRow(view(R.id.listData), 1);
        player = visible("AudioView");
        // as on a device, a call that the player's state does not allow fails instead of playing
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A transient loss pauses the player, and regaining focus resumes it.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.mediaPlayer.isPlaying());
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("a transient loss resumes", player.mediaPlayer.isPlaying());
        // A duckable loss lowers the volume to 0.1 instead of pausing; the next gain restores 1.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadowOf(player.mediaPlayer).getLeftVolume(), 0.001f);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("regained focus ends the duck", 1f, shadowOf(player.mediaPlayer).getLeftVolume(), 0.001f);
        // After a lasting loss, regaining focus does not resume play, but the play button still
        // does.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse("a lasting loss does not", player.mediaPlayer.isPlaying());
        click(view(R.id.btnstart));
        assertTrue("play works after a lasting loss", player.mediaPlayer.isPlaying());
    }

    @Test
    public void starredSongsAreKeptAcrossARestartAndUnstarredFromTheirList() throws Exception {
        // Starts inside the reward window so that stars apply at once, with no dialog.
        startUnlocked();
        ListView list = openAudiolist();
        click(inRow(list, 4, R.id.favouriteCarry));
        assertEquals(Arrays.asList(list.getAdapter().getItem(4)), activity.fav_title_audio);

        // After a restart the favourites are read back from SessionManager, and row 4's raw id is
        // still there.
        restart();
        assertEquals(Arrays.asList(R.raw.ashay_achi_dui_noyone), activity.fav_link_audio);
        // Puts the new activity back inside the reward window before the favourites are opened.
        activity.last_reward_shown_time = System.currentTimeMillis();
        click(view(R.id.audioBut));
        // Opens the favourites through the options item, as the toolbar button would.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteAudiolist");
        ListView favourites = view(R.id.listData);
        assertEquals(list.getAdapter().getItem(4), favourites.getAdapter().getItem(0));
        // Removing the only favourite shows noitem and hides the list.
        click(inRow(favourites, 0, R.id.favouriteCarry));
        assertEquals(View.VISIBLE, view(R.id.noitem).getVisibility());
        assertEquals(View.GONE, favourites.getVisibility());

        // The removal is saved as well, so the favourites are still empty after another restart.
        restart();
        assertTrue(activity.fav_title_audio.isEmpty());
    }

    @Test
    public void unstarringKeepsTitlesAndRawIdsAligned() throws Exception {
        startUnlocked();
        ListView list = openAudiolist();
        for (int row : new int[]{7, 2, 9}) {
            click(inRow(list, row, R.id.favouriteCarry));
        }
        // Unstarring row 2 from the middle leaves rows 7 and 9 in order, and each raw id stays
        // paired with its title.
        click(inRow(list, 2, R.id.favouriteCarry));
        assertEquals(Arrays.asList(list.getAdapter().getItem(7), list.getAdapter().getItem(9)), activity.fav_title_audio);
        assertEquals(Arrays.asList(R.raw.janina_koto_sundor, R.raw.khoda_tumi), activity.fav_link_audio);
    }

    @Test
    public void favouriteAudioViewPlaysTheFavouritesInTurn() throws Exception {
        startUnlocked();
        ListView list = openAudiolist();
        for (int row : new int[]{2, 5, 9}) {
            click(inRow(list, row, R.id.favouriteCarry));
        }
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.favouriteButton));
        visible("FavouriteAudiolist");
        // Row 1 of the favourites is the second song starred, row 5, which plays biday_belay.
        clickRow(view(R.id.listData), 1);
        AudioView player = visible("FavouriteAudioView");
        assertEquals(activity.getString(R.string.audio_fav_view_page_title), activity.getTitle().toString());
        assertEquals(list.getAdapter().getItem(5), ((TextView) view(R.id.ttltl)).getText().toString());
        assertEquals(R.raw.biday_belay, playingRawId(player));
        // Next follows the order of the favourites, going on to row 9 and then wrapping round to
        // row 2.
        click(view(R.id.nextPl));
        assertEquals(R.raw.khoda_tumi, playingRawId(player));
        click(view(R.id.nextPl));
        assertEquals(R.raw.allah_tumi, playingRawId(player));
        assertEquals(list.getAdapter().getItem(2), ((TextView) view(R.id.ttltl)).getText().toString());
        // Back returns to the favourites list rather than the full audio list.
        activity.onBackPressed();
        visible("FavouriteAudiolist");
    }
}
