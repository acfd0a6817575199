package com.evmevex.tanin.islamicgojol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * AudioView for the favourite songs: the "position" argument indexes MainActivity.fav_title_audio
 * and fav_link_audio, and next and previous move through the favourites.
 */
public class FavouriteAudioView extends AudioView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(getString(R.string.audio_fav_view_page_title));
        return rootview;
    }

    /**
     * Copies of the favourites, so that removing the playing song from them keeps the indexes of
     * this screen in step.
     */
    @Override
    void loadTracks() {
        MainActivity mainActivity = (MainActivity) getActivity();
        gojol_title = mainActivity.fav_title_audio.toArray(new String[0]);
        gojol = new int[mainActivity.fav_link_audio.size()];
        for (int i = 0; i < gojol.length; i++) {
            gojol[i] = mainActivity.fav_link_audio.get(i);
        }
    }
}
