/*
 * Stand-in for the YouTube Android Player API's player fragment (see YouTubePlayer), in place of a
 * video renderer: once created it hands the listener given to initialize() a player, which keeps
 * the video it was asked to load and shows its id, and tells its OnFullscreenListener when full
 * screen is switched.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener initializedListener;
    private TextView screen;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        initializedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (initializedListener != null) {
            initializedListener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private class Player implements YouTubePlayer {
        private OnFullscreenListener fullscreenListener;

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            screen.setText(videoId);
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }

        @Override
        public void seekToMillis(int milliSeconds) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
