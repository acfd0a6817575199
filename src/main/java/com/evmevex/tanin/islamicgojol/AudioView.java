/*
 * Plays bundled raw audio tracks one at a time through a single MediaPlayer, with a title, a seek
 * bar in milliseconds, play/pause, a repeat mode, a favourite toggle and next/previous buttons.
 * onCreateView restores the repeat mode, prepares the track given by the "position" argument (or
 * track 0) and starts the half-second seek polling. prepareTrack() replaces the player, and
 * checkMusic() then starts or pauses it to match playit, attaching the completion listener that
 * applies the repeat mode. Next and previous go through nextTask()/prevTask(), first showing an
 * interstitial once enough time has passed since the activity's shared startTime. Lifecycle and
 * audio-focus callbacks pause playback and adjust playit, and onDestroy releases the player.
 */
package com.evmevex.tanin.islamicgojol;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AudioView extends Fragment implements
        View.OnClickListener, AudioManager.OnAudioFocusChangeListener {


    SeekBar seekBar;
    ImageView start;
    ImageView repeat;

    ImageView prevP;
    ImageView nextP;
    MediaPlayer mediaPlayer;
    ListView listData;
    /**
     * Read at trackIndex, so it needs at least as many entries as gojol; a "dummy" entry marks a
     * slot that next/previous step over.
     */
    String[] gojol_title;
    TextView trackTitle;
    DataSave dataSave;
    SharedPreferences pref_back;

    /**
     * While true, onPause() and the focus-loss cases pause the player without clearing playit, so
     * a later checkMusic() resumes it; the first ad listener resets it to false on close.
     */
    private boolean adshown=false;

    private UnifiedNativeAd nativeAd;
    MainActivity mainActivity;

    InterstitialAd mInterstitialAd;
    /**
     * Milliseconds from System.currentTimeMillis(), copied from and written back to
     * mainActivity.startTime, so the interval between ads carries across screens.
     */
    Long startTime;
    /**
     * In seconds; compared as show_inter_duration*1000 against elapsed milliseconds, and
     * overwritten from the activity in onCreateView.
     */
    int show_inter_duration = 60;
    LinearLayout favouriteCarry;
    ImageView favourite;
    LinearLayout lvvvvcarry;
    FrameLayout frameLayout;
    Handler seekHandler = new Handler();
    /**
     * The wanted play state; checkMusic() makes the player match it, and pause paths clear it so a
     * resume does not restart playback.
     */
    boolean playit = true;
    /**
     * Repeat mode, persisted under "replymode": 10 advances to the next track, 20 replays the same
     * track, 30 stops at the end.
     */
    int reply = 10;

    SharedPreferences.Editor editor;

    RelativeLayout mediaViewMake;
    int[] gojol = new int[]{
            R.raw.ai_prithibi_sristy_tumar,
            R.raw.akti_pakhi,
            R.raw.allah_tumi,
            R.raw.allah_tumi_oporup,
            R.raw.ashay_achi_dui_noyone,
            R.raw.biday_belay,
            R.raw.ha_rasul_bujhina,
            R.raw.janina_koto_sundor,
            R.raw.kemne_thakbo_kobore,
            R.raw.khoda_tumi,
            R.raw.khoma_kore_daw,
            R.raw.nobi_mor,
            R.raw.romjaner_roja,
            R.raw.tawhideri_murshid,
            R.raw.tora_dekhe_ja,
            R.raw.ya_rasulallah,
    };
    /**
     * Shared index into both gojol and gojol_title.
     */
    int trackIndex = 0;
    private boolean s_inter =true;

    public AudioView() {
        // Required empty public constructor
    }

    /**
     * "Added" or "Removed", computed from the favourites list before each press and handed to the
     * activity.
     */
    private String fav_state = "Removed";




    /**
     * loadTracks() must run before the title lookup, and the views must be found before
     * prepareTrack(), which writes the seek bar maximum.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootview = inflater.inflate(R.layout.fragment_audio_view, container, false);
        // The "gojolData" preferences hold the "replymode" key read here and in readyTask().
        pref_back = getActivity().getSharedPreferences("gojolData", Context.MODE_PRIVATE);
        editor = pref_back.edit();

        getActivity().setTitle(getString(R.string.audio_view_page_title));

        mainActivity = (MainActivity) getActivity();

        if (mainActivity != null)

        {

            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        loadTracks();
        listData = rootview.findViewById(R.id.listData);
        mediaViewMake = rootview.findViewById(R.id.mediaViewMake);
        lvvvvcarry = rootview.findViewById(R.id.lvvvcarry);
        seekBar = rootview.findViewById(R.id.seekbar);
        start = rootview.findViewById(R.id.btnstart);
        repeat = rootview.findViewById(R.id.btnreply);

        prevP = rootview.findViewById(R.id.prevPl);
        nextP = rootview.findViewById(R.id.nextPl);

        trackTitle = rootview.findViewById(R.id.ttltl);

        frameLayout=rootview.findViewById(R.id.fl_adplaceholder);

        //favourite
        favouriteCarry = rootview.findViewById(R.id.favouriteCarry);
        favourite = rootview.findViewById(R.id.favourite);

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the music stream with this fragment as listener, so changes
        // arrive in onAudioFocusChange(); onDestroyView() abandons it.
        if (audioManager != null)
        {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        show_inter_duration=mainActivity.show_inter_ad_duration_mediaview;
        startTime = mainActivity.startTime;
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstiial_ad_unit));
        // This listener only reloads and clears adshown; readyTask()'s button handlers replace it
        // with listeners that also change track.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                adshown = false;
            }
        });
        requestNewInterstitial();

        start.setImageResource(R.drawable.ic_pause);
        repeat.setImageResource(R.drawable.ic_reply);
        // Only stored values 10 and 20 are kept; anything else, including the default 0 on a first
        // run, gives mode 30. readyTask() sets the icon again from the same key.
        if (pref_back.getInt("replymode", 0) == 10) {
            repeat.setImageResource(R.drawable.ic_reply);
            reply = 10;
        } else if (pref_back.getInt("replymode", 0) == 20) {
            repeat.setImageResource(R.drawable.ic_reply);
            reply = 20;
        } else {
            repeat.setImageResource(R.drawable.ic_repeat_one);
            reply = 30;
        }
        // Placeholder only; prepareTrack() releases it straight away.
        mediaPlayer = new MediaPlayer();


        Bundle bundle = this.getArguments();

        // With a "position" argument the chosen track is prepared and started now. Without one,
        // track 0 is only prepared, and onResume()'s checkMusic() starts it because playit is
        // still true.
        if (bundle != null) {
            Log.e("AudioView", "got: " + bundle.getInt("position"));

            trackIndex = bundle.getInt("position");

            playit = true;
            prepareTrack(bundle.getInt("position"));
            checkMusic();
        } else {
            prepareTrack(0);
        }

        trackTitle.setText(gojol_title[trackIndex]);
        checkfavouriteIconState();

        s_inter =true;
        mainActivity.refreshAd(frameLayout, 4);
        // readyTask() wires the buttons; seek_pos() starts the polling loop that runs until
        // onDestroyView().
        readyTask();
        seek_pos();

        checkfavouriteIconState();
        favouriteCarry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // fav_state reflects membership before the press and goes to the activity with the
                // icon view, index, title and raw resource.
                if (mainActivity.fav_title_audio.contains(gojol_title[trackIndex])) {
                    fav_state = "Added";
                    favourite.setBackgroundResource(R.drawable.fav_active);
                } else {
                    fav_state = "Removed";
                    favourite.setBackgroundResource(R.drawable.fav_normal);
                }


                ((MainActivity) getActivity()).favourite_audio_pressed_task(favourite, trackIndex, gojol_title[trackIndex], gojol[trackIndex], fav_state);
            }
        });

        return rootview;
    }

    /**
     * Sets the track list, gojol_title index for index with gojol. FavouriteAudioView plays the
     * favourites instead.
     */
    void loadTracks() {
        gojol_title = getActivity().getResources().getStringArray(R.array.allNameBang);
    }

    /**
     * Called whenever trackIndex changes, so the icon follows the current track.
     */
    private void checkfavouriteIconState() {
        if (mainActivity.fav_title_audio.contains(gojol_title[trackIndex])) {
            fav_state = "Added";
            favourite.setBackgroundResource(R.drawable.fav_active);
        } else {
            fav_state = "Removed";
            favourite.setBackgroundResource(R.drawable.fav_normal);
        }
    }

    /**
     * Any exception from building or loading the request is printed and swallowed, so a failed ad
     * request does not interrupt the playback controls.
     */
    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnstart:

                // Pausing clears playit first, so the onResume() and completion paths keep the
                // track paused; resuming sets it back.
                if (playit) {
                    playit = false;
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    start.setImageResource(R.drawable.ic_play);
                } else {
                    playit = true;
                    try {
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            // Each player from prepareTrack() starts without a completion listener, so
                            // the listener is attached whenever playback starts.
                            setOnCompListener();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    start.setImageResource(R.drawable.ic_pause);
                }

                break;

            case R.id.btnreply:
                // cycles: play all (10) -> repeat one (20) -> stop after track (30)
                if (reply == 10) {
                    reply = 20;
                    repeat.setImageResource(R.drawable.ic_repeat_one);
                    editor.putInt("replymode", reply);
                    editor.apply();
                } else if (reply == 20) {
                    reply = 30;
                    repeat.setImageResource(R.drawable.ic_no_reply);
                    editor.putInt("replymode", reply);
                    editor.apply();
                } else {
                    reply = 10;
                    repeat.setImageResource(R.drawable.ic_reply);
                    editor.putInt("replymode", reply);
                    editor.apply();
                }
                break;
            // Only reinstalls the seek listener; the seek itself happens in onProgressChanged().
            case R.id.seekbar:
                seekBar();
                break;

        }
    }

    /**
     * Progress is in milliseconds, because prepareTrack() sets the maximum to the track duration and
     * seek_pos() feeds getCurrentPosition(). Only user drags seek, so the periodic setProgress()
     * does not loop back into seekTo().
     */
    public void seekBar() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Polls twice a second and reposts itself through runnable until onDestroyView(). It keeps
     * rescheduling even when mediaPlayer is null, for example after stopMediaPl().
     */
    public void seek_pos() {

        if (mediaPlayer != null) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
        seekHandler.postDelayed(runnable, 500);
    }

    /**
     * The same instance is posted each time, so onDestroyView()'s removeCallbacks(runnable)
     * cancels the pending run.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seek_pos();
        }
    };

    /**
     * direction 10 moves forward and 20 moves backward; any other value does nothing. Both
     * directions wrap around: with 16 tracks, next from 15 gives 0 and previous from 0 gives 15. A
     * "dummy" title is skipped once. The index reached by skipping or wrapping is not checked
     * again, so two dummies in a row, or one at a wrap target, would still be loaded.
     */
    public void updateNextTask(int direction) {
        if (direction == 10) {
            if (trackIndex < gojol.length - 1) {
                trackIndex = trackIndex + 1;
                if (gojol_title[trackIndex].equals("dummy")) {
                    if (trackIndex < gojol.length - 1) {
                        trackIndex = trackIndex + 1;
                    } else {
                        trackIndex = 0;
                    }
                }
            } else {
                trackIndex = 0;
            }
            // Cleared before prepareTrack() sets the new maximum, so the old position does not show on
            // the new track.
            seekBar.setProgress(0);
            // Only prepares; nextTask()/prevTask() call checkMusic() afterwards to start the new
            // player when playit is true.
            prepareTrack(trackIndex);
            try {
                trackTitle.setText(gojol_title[trackIndex]);
                checkfavouriteIconState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            seekBar();
        }

        if (direction == 20) {
            if (trackIndex > 0) {
                trackIndex = trackIndex - 1;
                if (gojol_title[trackIndex].equals("dummy")) {
                    if (trackIndex > 0) {
                        trackIndex = trackIndex - 1;
                    } else {
                        trackIndex = gojol.length - 1;
                    }
                }
            } else {
                trackIndex = gojol.length - 1;
            }
            seekBar.setProgress(0);
            prepareTrack(trackIndex);
            try {
                trackTitle.setText(gojol_title[trackIndex]);
                checkfavouriteIconState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            seekBar();
        }
    }

    /**
     * Sets the repeat icon from the stored mode, then wires next/previous with the ad gate and
     * routes play and repeat to onClick().
     */
    public void readyTask() {
        if (pref_back.getInt("replymode", 0) == 10) {
            repeat.setImageResource(R.drawable.ic_reply);
        } else if (pref_back.getInt("replymode", 0) == 20) {
            repeat.setImageResource(R.drawable.ic_repeat_one);
        } else {
            repeat.setImageResource(R.drawable.ic_no_reply);
        }
        nextP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTime = mainActivity.startTime;
                // Example: with show_inter_duration 60, an ad is considered only when more than
                // 60000 ms have passed since mainActivity.startTime; otherwise the track changes
                // at once.
                if(System.currentTimeMillis() - startTime > show_inter_duration*1000 ) {
                    if (mInterstitialAd.isLoaded()) {
                        // Paused before the ad shows; after it closes, nextTask()'s checkMusic()
                        // restarts playback if playit is still true.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                nextTask();
                                // The clock restarts on both the fragment and the activity, so the
                                // next ad waits a full interval.
                                startTime = System.currentTimeMillis();
                                mainActivity.startTime = startTime;
                                requestNewInterstitial();
                                super.onAdClosed();
                            }
                        });
                    } else {
                        // No ad is ready: the track changes now and a load is requested, but
                        // startTime is kept, so the next press checks for an ad again.
                        nextTask();
                        requestNewInterstitial();
                    }
                } else {
                    nextTask();
                }
            }
        });
        prevP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTime = mainActivity.startTime;
                if(System.currentTimeMillis() - startTime > show_inter_duration*1000 ) {
                    if (mInterstitialAd.isLoaded()) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                prevTask();
                                startTime = System.currentTimeMillis();
                                mainActivity.startTime = startTime;
                                requestNewInterstitial();
                                super.onAdClosed();
                            }
                        });
                    } else {
                        prevTask();
                        requestNewInterstitial();
                    }
                } else {
                    prevTask();
                }
            }
        });
        start.setOnClickListener(this);
        repeat.setOnClickListener(this);
        seekBar();
    }

/**
 * Reapplies playit to the player when the screen returns, including after a lock, when onPause()
 * set goneSleep to 10 and left playback running.
 */
@Override
public void onResume() {
        s_inter = true;

        if (goneSleep == 10) {

            checkMusic();
        } else {
            checkMusic();
        }

        super.onResume();
        }

@Override
public void onPause() {
    s_inter =false;
        // On a locked screen the track keeps playing; otherwise it is paused and playit cleared
        // unless adshown, so onResume() leaves it paused.
        KeyguardManager myKM = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

        if (myKM != null)

        {
            if (myKM.inKeyguardRestrictedInputMode()) {
                goneSleep = 10;
            } else {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        if(!adshown) { playit = false; }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        s_inter =false;
        super.onPause();
        }

@Override
public void onStop() {
        super.onStop();
        }

/**
 * Example: while paused (playit false), the next track is prepared and left paused with the play
 * icon showing.
 */
public void nextTask() {
        updateNextTask(10);
        checkMusic();

        }

public void prevTask() {

        updateNextTask(20);
        checkMusic();
        }


/**
 * index is a position in gojol. The old player is released first so only one exists. The new one
 * is prepared but not started and has no completion listener.
 */
public void prepareTrack(int index) {
        try {
        if (mediaPlayer != null) {
        mediaPlayer.release();
        mediaPlayer = null;
        }

        // create() returns an already prepared player, or null when it fails; a null, or an index
        // outside gojol, throws here or at getDuration(), and the catch leaves the screen with
        // onBackPressed().
        mediaPlayer = MediaPlayer.create(getActivity(), gojol[index]);

        seekBar.setMax(mediaPlayer.getDuration());

        } catch (Exception e) {

        getActivity().onBackPressed();

        }


        }


/**
 * The player is stopped only while playing, then released and nulled in both cases. With playit
 * false and no player, checkMusic() only shows the play icon.
 */
public void stopMediaPl() {
        try {
        if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        } else {
        mediaPlayer.release();
        mediaPlayer = null;

        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        playit = false;

        checkMusic();

        }


    /**
     * Set to 10 by onPause() when the keyguard is active.
     */
    int goneSleep = 0;

/**
 * playit false pauses and shows the play icon; true starts a stopped player, attaches the
 * completion listener and shows pause. The icon is guarded so the method can run from lifecycle
 * callbacks too.
 */
public void checkMusic() {
        if (!playit) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        }
        if (start != null)

        {
        start.setImageResource(R.drawable.ic_play);
        }
        } else

        {
        try {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
        mediaPlayer.start();
        setOnCompListener();
        }
        } catch (
        Exception
        e)

        {
        e.printStackTrace();
        }
        if (start != null)

        {
        start.setImageResource(R.drawable.ic_pause);
        }
        }


        }

/**
 * Called after every start, because each new player from prepareTrack() comes without a listener.
 */
public void setOnCompListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()

        {
        @Override
        public void onCompletion(MediaPlayer mp)

        {
        synchronized (this)
        {

        // Mode 10 chains playback: nextTask() wraps from the last track to 0, and its checkMusic()
        // starts the next one while playit stays true.
        if (reply == 10)

        {
        if (mp != null) {

        nextTask();
        } else

        {
        prepareTrack(0);
        }

        } else if (reply == 20)

        {
        // Mode 20 rewinds and restarts the same player, whose completion listener stays attached,
        // so the track loops.
        if (mp != null) {

        if (mp.isPlaying()) {
        mp.seekTo(0);
        mp.start();
        } else {
        mp.seekTo(0);
        mp.start();
        }

        } else {

        prepareTrack(trackIndex);
        }

        } else

        {
        // Mode 30: at completion the player is normally no longer playing, so it is rewound to 0
        // and the next play press starts the track from the beginning.
        if (mp != null) {
        if (mp.isPlaying()) {
        mp.seekTo(0);
        mp.stop();
        } else {
        mp.seekTo(0);
        }
        }
        playit = false;
        start.setImageResource(R.drawable.ic_play);
        }

        }
        }
        });

        }

/**
 * 5 marks a transient focus loss or a duck while playing, and 10 a permanent loss. Only 5 lets
 * regained focus restart playback at full volume.
 */
int focusLoss = 0;

/**
 * Pauses on loss, lowers volume on a duck, and resumes on regained focus only after one of those,
 * as recorded in focusLoss.
 */
@Override
public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
        // resume only after a transient loss or a duck
        try {
        // Example: a duck sets volume 0.1 and focusLoss 5; the later gain calls start() and
        // restores volume 1, then clears focusLoss so a second gain does nothing.
        if (mediaPlayer != null && focusLoss == 5) {
        mediaPlayer.start();
        playit = true;
        mediaPlayer.setVolume(1, 1);
        focusLoss = 0;
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        break;

        case AudioManager.AUDIOFOCUS_LOSS:
        try {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        if(!adshown) { playit = false; }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        // A permanent loss clears playit whatever adshown is, and focusLoss 10 stops a later gain
        // from resuming.
        focusLoss = 10;
        playit = false;
        break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        try {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        focusLoss = 5;
        if(!adshown) { playit = false; }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        try {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

        mediaPlayer.setVolume(0.1f, 0.1f);
        focusLoss = 5;
        // Playback continues quietly but playit is cleared, so a checkMusic() before focus
        // returns, for example from onResume(), pauses it.
        if(!adshown) { playit = false; }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        break;
        }
        }

        @Override
        public void onDestroyView() {
        // The seek bar polling and the audio focus belong to this view.
        seekHandler.removeCallbacks(runnable);
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        super.onDestroyView();
        }

        /**
         * Releases the player through stopMediaPl() and destroys the native ad if one was set.
         */
        @Override
        public void onDestroy() {
        stopMediaPl();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
            super.onDestroy();
        }

    public void AdShowLogic() {
    }

    }
