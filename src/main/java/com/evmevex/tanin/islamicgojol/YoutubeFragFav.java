package com.evmevex.tanin.islamicgojol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * YoutubeFrag for the favourites: it plays playvideo the same way, and lists the favourite videos
 * beneath it instead of the whole list. A row tap plays that favourite.
 */
public class YoutubeFragFav extends YoutubeFrag {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(R.string.video_fav_view_page_title);
        return view;
    }

    /**
     * The favourites take the place of the cached list...
     */
    @Override
    void loadlistdata(String jsonvalue) {
        loadFavourites();
    }

    /**
     * ...and of the server's.
     */
    @Override
    public void dataLoad() {
        loadFavourites();
    }

    private void loadFavourites() {
        videoTitle.clear();
        videoLink.clear();
        String favList = sessionManager.getFavList();
        try {
            JSONArray dataArray = new JSONArray(favList == null ? "[]" : favList);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                videoTitle.add(obj.getString("fav_title"));
                videoLink.add(obj.getString("fav_link"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MainActivity mainActivity = (MainActivity) getActivity();
        listData.setAdapter(new See_Video_Adapt_youtube_player(mainActivity, videoTitle, videoLink));
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mainActivity.gotoRecyclerViewItemClickTask(position, videoTitle.get(position), videoLink.get(position), "Added", "fav_play");
            }
        });
    }
}
