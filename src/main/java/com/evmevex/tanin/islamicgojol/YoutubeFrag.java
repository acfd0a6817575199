/*
 * Plays one video named in the fragment arguments in an embedded YouTube player and lists videos
 * below it, with a favourite toggle for the current one. onAttach keeps the MainActivity host;
 * onCreateView checks connectivity, reads playvideo and playvideotitle, starts the player, then
 * fills the list from the SessionManager cache or a POST fetch. List taps and the favourite button
 * pass their work to MainActivity methods. The player's fullscreen callback switches the activity
 * between landscape and portrait.
 */
package com.evmevex.tanin.islamicgojol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmevex.tanin.islamicgojol.helper.SessionManager;
import com.evmevex.tanin.islamicgojol.volley.AppController;
import com.evmevex.tanin.islamicgojol.volley.Config_URL;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeFrag extends Fragment {

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubePlayerView;
    /**
     * Built over videoTitle and videoLink themselves, so in-place edits need only
     * notifyDataSetChanged.
     */
    private See_Video_Adapt_youtube_player adapter;
    /**
     * Index-aligned title and link lists; after loadlistdata index 0 holds a dummy pair, after
     * dataLoad index 0 is the first fetched video.
     */
    LinkedList<String> videoTitle = new LinkedList<>();
    LinkedList<String> videoLink = new LinkedList<>();
    /**
     * Link and title of the playing video, copied from the arguments in checkNetwork only when a
     * connection is found.
     */
    private String currentVideo, currentVideoTitle;
    /**
     * Added or Removed, recomputed from fav_title membership before each use rather than toggled
     * here.
     */
    private String fav_state = "Removed";
    private ProgressBar simpleProgressBar;
    private long timeSpend;
    ImageView favourite;
    ListView listData;
    /**
     * Assigned only on a fresh, not restored, player initialisation.
     */
    public YouTubePlayer YPlayer;
    LinearLayout favouriteCarry;
    RelativeLayout networkerror;
    /**
     * Last loaded row index sent as the rowTracker POST field; after a cached load of three rows
     * plus the dummy it is 3, and a later retry sends 3.
     */
    int rowTracker = 0;
    SharedPreferences pref_back;
    SharedPreferences.Editor editor;
    TextView tvname;
    SessionManager sessionManager;
    /**
     * Set in onAttach only when the host is a MainActivity.
     */
    private MainActivity myContext;
    private boolean breaknow = false;
    /**
     * Written only by the fullscreen listener, holding the player's last reported fullscreen
     * state.
     */
    public boolean fullScreen;
    AppCompatButton retry;

    @Override
    public void onAttach(Context context) {
        if (context instanceof MainActivity) {
            myContext = (MainActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_youtube_play, container, false);
        Log.e("YoutubeFrag", "here;: yf");
        if(myContext!=null){
            // Forces portrait on entry; the fullscreen listener later switches to landscape and
            // back.
            myContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        tvname = view.findViewById(R.id.tvName);
        sessionManager = new SessionManager(getActivity());

        favouriteCarry = view.findViewById(R.id.favouriteCarry);
        favourite = view.findViewById(R.id.favourite);

        listData = view.findViewById(R.id.listData);
        networkerror = view.findViewById(R.id.networkerror);
        retry = view.findViewById(R.id.retry);
        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        networkerror.setVisibility(View.GONE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataLoad();
            }
        });
        // Runs after the views are found because it writes tvname and may show a dialog; it also
        // sets currentVideo and currentVideoTitle, read just below.
        checkNetwork();
        getActivity().setTitle(R.string.video_page_title);

        // The initial icon reflects whether the current title is already among the activity's
        // favourite titles.
        if (myContext.fav_title.contains(currentVideoTitle)) {
            fav_state = "Added";
            favourite.setBackgroundResource(R.drawable.fav_active);
        } else {
            fav_state = "Removed";
            favourite.setBackgroundResource(R.drawable.fav_normal);
        }
        // State is re-read from fav_title at each tap, so the value passed to
        // favourite_pressed_task is the membership before the tap: Added when the title is already
        // a favourite, Removed otherwise.
        favouriteCarry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myContext.fav_title.contains(currentVideoTitle)) {
                    fav_state = "Added";
                    favourite.setBackgroundResource(R.drawable.fav_active);
                } else {
                    fav_state = "Removed";
                    favourite.setBackgroundResource(R.drawable.fav_normal);
                }

                ((MainActivity) getActivity()).favourite_pressed_task(favourite, 0, currentVideoTitle, currentVideo, fav_state);
            }
        });

        // With a cache, the list gets a leading "dummy" row. Both paths set a click handler.
        if (sessionManager.returnjson() != null && !sessionManager.returnjson().equals("")) {
            // use the cached list when there is one
            loadlistdata(sessionManager.returnjson());
        } else {
            dataLoad();

        }


        return view;
    }

    /**
     * Puts a new YouTubePlayerSupportFragmentX into youtube_fragment and initialises it with
     * API_KEY; the success callback loads currentVideo, so checkNetwork sets it before calling
     * here.
     */
    public void goInitializetask(){
        YouTubePlayerSupportFragmentX frag;
        frag = YouTubePlayerSupportFragmentX.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, frag).commit();

        frag.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {

                // A restored player keeps its earlier state, so listeners and loadVideo are
                // applied only on a fresh initialisation.
                if (!wasRestored) {
                    YPlayer = youTubePlayer;
                    // With this flag the player manages the system bars in fullscreen, while
                    // orientation is handled by the listener below.
                    YPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                    YPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            // True rotates to landscape and false back to portrait; both are
                            // skipped when there is no MainActivity host.
                            fullScreen = b;
                            if (b) {
                                if(myContext!=null){
                                    myContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                if(myContext!=null){
                                    myContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        }
                    });
                    youTubePlayer.loadVideo(currentVideo);
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {

                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {
                            // Once video is completed set seek to zero
                            youTubePlayer.seekToMillis(0);
                            // Pause the video
                            youTubePlayer.pause();
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }

        });
    }

    /**
     * Uses the active network's isConnected; a missing ConnectivityManager or no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * When connected and the arguments are non-empty, copies link and title from them, shows the
     * title and starts the player; an absent or empty bundle does neither. When offline, shows a
     * dialog that cannot be cancelled.
     */
    public void checkNetwork() {
        if (isNetworkAvailable()) {
            Log.e("YoutubeFrag", "insidecheck");
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (!bundle.isEmpty()) {
                    Log.e("YoutubeFrag", "ok: " + bundle.getString("playvideo"));
                    currentVideo = bundle.getString("playvideo");
                    currentVideoTitle = bundle.getString("playvideotitle");
                    tvname.setText(currentVideoTitle);
                    goInitializetask();
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
            builder.setMessage("No Wifi/Data Connection!!!")
                    .setCancelable(false)
                    .setPositiveButton("Exit",
                            new DialogInterface.OnClickListener() {
                                // Exit leaves through the activity's back handling.
                                public void onClick(DialogInterface dialog, int id) {
                                    myContext.onBackPressed();
                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton("Retry",
                            new DialogInterface.OnClickListener() {
                                // Retry runs the whole check again, which opens a new dialog if
                                // still offline.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    checkNetwork();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Refetches the list. Unlike Videolist, rowTracker is not reset here, so the POST carries the
     * last index from the previous load. No "dummy" row is added on this path.
     */
    public void dataLoad() {
        videoTitle.clear();
        videoLink.clear();
        final String tag_string_req = "req_register";
        showDialog();
        networkerror.setVisibility(View.GONE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_DATA_LOADER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("YoutubeFrag", "Register Response: " + response.toString());

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String video_title = obj.getString("video_title");
                        String video_link = obj.getString("video_link");
                        videoTitle.add(video_title);
                        videoLink.add(video_link);

                        // A favourite title whose stored link is not among fav_link takes the
                        // fetched link at that title's index, then both lists are saved.
                        if (myContext.fav_title.contains(video_title) && !myContext.fav_link.contains(video_link)) {
                            int index_title = myContext.fav_title.indexOf(video_title);
                            myContext.fav_link.set(index_title, video_link);
                            sessionManager.setFavList(myContext.fav_title, myContext.fav_link);
                        }
                        rowTracker = videoTitle.size() - 1;
                        // An empty response creates no adapter and leaves rowTracker at its
                        // earlier value.
                        if (i == 0) {
                            adapter = new See_Video_Adapt_youtube_player(myContext, videoTitle, videoLink);
                            listData.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    sessionManager.saveJson(response);
                    sessionManager.saveDate(System.currentTimeMillis());
                    Log.e("YoutubeFrag", " ok: vy " + videoLink.peekFirst());
                    listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Passes position, title and link to the activity with fixed Added and
                            // norm_play arguments instead of opening a new YoutubeFrag.
                            if (!videoTitle.get(position).equals("dummy")) {
                                myContext.gotoRecyclerViewItemClickTask(position, videoTitle.get(position), videoLink.get(position), "Added", "norm_play");
                            }
                        }
                    });
                    hideDialog();
                    networkerror.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                    networkerror.setVisibility(View.VISIBLE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("YoutubeFrag", "Registration Error: " + error.getMessage());
                hideDialog();
                networkerror.setVisibility(View.VISIBLE);
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                // rowTracker is read when Volley builds the body, so it carries whatever the last
                // load left there.
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "loadata");
                params.put("rowTracker", String.valueOf(rowTracker));
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Opens another YoutubeFrag on the activity's container with this row's link and title, added
     * to the back stack so Back returns here.
     */
    public void gotoYoutube(int position) {
        YoutubeFrag nextFrag = new YoutubeFrag();
        Bundle bundle = new Bundle();
        bundle.putString("playvideo", videoLink.get(position));
        bundle.putString("playvideotitle", videoTitle.get(position));
        // set Fragmentclass Arguments
        nextFrag.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerFrag, nextFrag, "YoutubeFrag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showDialog() {
        simpleProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        simpleProgressBar.setVisibility(View.GONE);
    }

    void loadlistdata(String jsonvalue) {
        videoTitle.clear();
        videoLink.clear();
        // The dummy pair takes index 0, so list position n shows JSON row n-1 and a tap on
        // position 0 does nothing; with three cached rows the lists hold four entries and
        // rowTracker ends at 3.
        videoTitle.add("dummy");
        videoLink.add("dummy");
        rowTracker = 0;
        try {
            JSONArray jsonArray = new JSONArray(jsonvalue);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String video_title = obj.getString("video_title");
                String video_link = obj.getString("video_link");
                videoTitle.add(video_title);
                videoLink.add(video_link);
                rowTracker = videoTitle.size() - 1;
                // The dummy is already in the lists, so the adapter created at the first JSON row
                // shows it too; an empty array creates no adapter.
                if (i == 0) {
                    adapter = new See_Video_Adapt_youtube_player(myContext, videoTitle, videoLink);
                    listData.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (!videoTitle.get(position).equals("dummy")) {
                        myContext.gotoRecyclerViewItemClickTask(position, videoTitle.get(position), videoLink.get(position), "Added", "norm_play");
                    }
                }
            });

            hideDialog();
            networkerror.setVisibility(View.GONE);
        } catch (JSONException e) {
            // The exception is only printed; rows parsed before it remain in the list.
            e.printStackTrace();
        }
    }

    private static final String YoutubeDeveloperKey = "xyz";
    /**
     * Key passed to initialize in goInitializetask.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

}
