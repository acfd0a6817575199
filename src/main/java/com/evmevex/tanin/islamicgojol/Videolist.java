/*
 * Shows a list of video titles fetched by a form POST to the data loader URL, parsed from a JSON
 * array of objects with video_title and video_link fields. On creation it fills the list from the
 * JSON cached in SessionManager when one is stored, and otherwise fetches it; swipe-to-refresh and
 * the retry button both refetch. The two LinkedLists are index-aligned and shared with the
 * adapter, so each change to them is followed by notifyDataSetChanged. Tapping a row not titled
 * dummy opens YoutubeFrag with that row's link and title, pushed onto the back stack.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmevex.tanin.islamicgojol.helper.SessionManager;
import com.evmevex.tanin.islamicgojol.volley.AppController;
import com.evmevex.tanin.islamicgojol.volley.Config_URL;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's scroll listener in onCreateView.
 */
public class Videolist extends Fragment implements AbsListView.OnScrollListener {
    ListView listData;
    /**
     * Index of the last row loaded, kept as size minus one after each parsed row (five rows leave
     * it at 4), and sent as the rowTracker POST field.
     */
    int rowTracker = 0;
    RelativeLayout networkerror;
    AppCompatButton retry;
    public String gotoVideoList;
    SwipeRefreshLayout sw_refresh;
    MainActivity mainActivity;
    /**
     * The title and link at the same index describe one video; the adapter is built over these
     * same list objects, so they are cleared and refilled in place rather than replaced.
     */
    LinkedList<String> videoTitle = new LinkedList<>();
    LinkedList<String> videoLink = new LinkedList<>();
    private See_Video_Adapt adapter;
    private String TAG = "Videolist";
    private SessionManager sessionManager;
    SharedPreferences pref_back;
    SharedPreferences.Editor editor;
    private ProgressBar simpleProgressBar;

    public Videolist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videolist, container, false);
        getActivity().setTitle(getString(R.string.video_page_title));
        // The cast needs a MainActivity host; its fav_title and fav_link lists are read and
        // updated when a fetch arrives.
        mainActivity = (MainActivity) getActivity();
        // Locks the screen to portrait while this list is created.
        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listData = view.findViewById(R.id.listData);
        sw_refresh = view.findViewById(R.id.sw_refresh);
        networkerror = view.findViewById(R.id.networkerror);
        retry = view.findViewById(R.id.retry);
        sessionManager = new SessionManager(mainActivity);
        Bundle bundler = this.getArguments();
        if (bundler != null) {
            bundler.getString("fromyoutubeplay");
        }
        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        networkerror.setVisibility(View.GONE);

        pref_back = getActivity().getSharedPreferences("gojolData", Context.MODE_PRIVATE);
        editor = pref_back.edit();

        // Handles taps on rows before any load finishes; each successful load installs a handler
        // that does the same through gotoYoutube. Rows titled dummy open nothing.
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!videoTitle.get(position).equals("dummy")) {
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
            }
        });
        listData.setOnScrollListener(this);
        // Only a non-null, non-empty cached string is parsed; an empty or missing cache triggers a
        // network fetch instead.
        if (sessionManager.returnjson() != null && !sessionManager.returnjson().equals("")) {
            // use the cached list when there is one
            loadlistdata(sessionManager.returnjson());
        } else {
            dataLoad();

        }

        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataLoad();
                // Runs right after the request is queued, so the swipe spinner stops at once and
                // the progress bar from showDialog marks the load instead.
                sw_refresh.setRefreshing(false);
            }
        });

        retry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataLoad();
                    }
                }
        );

        return view;

    }


    /**
     * Clears both lists, tells the shown list so, and refetches the whole list. rowTracker is reset
     * to 0 first, so a fresh load always sends rowTracker=0.
     */
    public void dataLoad() {
        videoTitle.clear();
        videoLink.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        rowTracker = 0;
        // Volley tag for this request in the app-wide queue.
        final String tag_string_req = "req_register";
        showDialog();
        networkerror.setVisibility(View.GONE);

        // Volley delivers both listeners on the main thread, which is why they touch views
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_DATA_LOADER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "Register Response: " + response.toString());

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An earlier request's answer may have filled the lists since dataLoad.
                    videoTitle.clear();
                    videoLink.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String video_title = obj.getString("video_title");
                        String video_link = obj.getString("video_link");
                        videoTitle.add(video_title);
                        videoLink.add(video_link);

                        // fav_title and fav_link are matched by index: when a fetched title is a
                        // favourite but its link is not among the favourite links, the link at
                        // that title's index is replaced and the lists are saved, e.g. favourite A
                        // stored with link L1 and fetched with L2 becomes A with L2.
                        if (mainActivity.fav_title.contains(video_title) && !mainActivity.fav_link.contains(video_link)) {
                            int index_title = mainActivity.fav_title.indexOf(video_title);
                            mainActivity.fav_link.set(index_title, video_link);
                            sessionManager.setFavList(mainActivity.fav_title, mainActivity.fav_link);
                        }
                        // After five rows this is 4; an empty array leaves it at the 0 set in
                        // dataLoad.
                        rowTracker = videoTitle.size() - 1;
                        // The adapter is created on the first row and notified on later ones; an
                        // empty array creates none, so the list keeps its previous adapter,
                        // already told in dataLoad that the lists are empty.
                        if (i == 0) {
                            adapter = new See_Video_Adapt(mainActivity, videoTitle, videoLink);
                            listData.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // The cache and its timestamp are written only after every row has parsed. A
                    // JSONException skips them and shows the error panel.
                    sessionManager.saveJson(response);
                    sessionManager.saveDate(System.currentTimeMillis());
                    Log.e(TAG, " ok: vy " + videoLink.peekFirst());
                    listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (!videoTitle.get(position).equals("dummy")) {
                                gotoYoutube(position);
                            }
                        }
                    });

                    // Success hides the progress bar and the error panel together.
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
                // A network or server failure shows the error panel, whose retry button calls
                // dataLoad again.
                Log.e(TAG, "Registration Error: " + error.getMessage());
                hideDialog();
                networkerror.setVisibility(View.VISIBLE);
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields: tag is always loadata, and rowTracker is read at the moment
                // Volley builds the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "loadata");
                params.put("rowTracker", String.valueOf(rowTracker));
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem != videoTitle.size()) {
            videoLink.size();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * Builds YoutubeFrag arguments playvideo and playvideotitle from index k, replaces
     * containerFrag and adds the change to the back stack so Back returns to this list.
     */
    private void gotoYoutube(int k) {
        YoutubeFrag nextFrag = new YoutubeFrag();
        Bundle bundle = new Bundle();
        bundle.putString("playvideo", videoLink.get(k));
        bundle.putString("playvideotitle", videoTitle.get(k));
        // set Fragmentclass Arguments
        nextFrag.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerFrag, nextFrag, "YoutubeFrag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "resume_videolist");
        super.onResume();
    }

    /**
     * Shown while a fetch is in flight; both response listeners hide it again.
     */
    private void showDialog() {
        simpleProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        simpleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Parses a cached JSON array like a fetched response but leaves favourites and the cache
     * untouched, resetting rowTracker to 0 first. A JSONException is only printed, and rows parsed
     * before it stay in the list.
     */
    private void loadlistdata(String jsonvalue) {
        videoTitle.clear();
        videoLink.clear();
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
                if (i == 0) {
                    adapter = new See_Video_Adapt(mainActivity, videoTitle, videoLink);
                    listData.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            Log.e(TAG, " ok: vy " + videoLink.peekFirst());
            listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (!videoTitle.get(position).equals("dummy")) {
                        gotoYoutube(position);
                    }
                }
            });

            hideDialog();
            networkerror.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
