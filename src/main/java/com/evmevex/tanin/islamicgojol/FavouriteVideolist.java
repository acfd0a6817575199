/*
 * Lists the user's favourite videos, parsed from the JSON string that SessionManager.getFavList
 * returns into two index-paired lists of titles and links behind a See_Video_Adapt adapter.
 * Whether the list or the noitem text shows depends on MainActivity's fav_title list, and the same
 * check-and-load runs at creation, on swipe refresh and on the retry button. Tapping a row opens
 * YoutubeFragFav with that row's link and title, skipping rows titled "dummy". When the fragment
 * is opened with "fromyoutubeplay" set to "Yes", an interstitial ad is requested at creation and,
 * if loaded by the time of a tap, shown before the video opens.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmevex.tanin.islamicgojol.helper.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteVideolist extends Fragment implements AbsListView.OnScrollListener {

    ListView listData;
    MainActivity mainActivity;

    /**
     * Holds the "fromyoutubeplay" argument; only the exact, case-sensitive string "Yes" turns on
     * the interstitial path, and it also stops loadlistdata from replacing the ad-aware click
     * listener.
     */
    public String gotoVideoList;

    private InterstitialAd mInterstitialAd;
    RelativeLayout networkerror;
    private SessionManager sessionManager;
    SharedPreferences pref_back;
    SharedPreferences.Editor editor;

    TextView noitem;

    /**
     * Index of the last loaded row, reset to 0 before each load; after loading four favourites it
     * is 3.
     */
    int rowTracker = 0;

    /**
     * Titles and links are appended together, so the same index gives one favourite's title and
     * its link.
     */
    LinkedList<String> videoTitle = new LinkedList<>();
    LinkedList<String> videoLink = new LinkedList<>();

    private See_Video_Adapt adapter;

    private ProgressBar simpleProgressBar;

    private String TAG = "FavouriteVideolist";
    /**
     * The raw JSON last read from SessionManager, replaced on every load.
     */
    private String jsonStr = "";
    AppCompatButton retry;

    SwipeRefreshLayout sw_refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_fav_videolist, container, false);

        getActivity().setTitle(getString(R.string.video_fav_view_page_title));

        mainActivity = ((MainActivity) getActivity());
        if (mainActivity != null) {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        listData = rootView.findViewById(R.id.listData);

        sw_refresh = rootView.findViewById(R.id.sw_refresh);

        networkerror = rootView.findViewById(R.id.networkerror);

        retry = rootView.findViewById(R.id.retry);
        noitem = rootView.findViewById(R.id.noitem);

        sessionManager = new SessionManager(mainActivity);

        // A new interstitial object is built each time the view is created, with its ad unit id
        // taken from string resources.
        mInterstitialAd = new InterstitialAd(mainActivity);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstiial_ad_unit));

        Bundle fragmentArguments = getArguments();

        if( fragmentArguments != null) {

            // getString returns null when the key is absent, so a fragment opened without this
            // argument leaves gotoVideoList null.
            if (fragmentArguments.getString("fromyoutubeplay") != null) {

                gotoVideoList = fragmentArguments.getString("fromyoutubeplay");
                if (gotoVideoList.equals("Yes")) {

                    Toast.makeText(mainActivity, "Requesting", Toast.LENGTH_LONG).show();
                    // The load runs asynchronously, so the ad may not be ready when the user taps
                    // a row; the tap handler checks isLoaded for that case.
                    requestNewInterstitial();
                }
            }
        }

        simpleProgressBar = rootView.findViewById(R.id.simpleProgressBar);

        networkerror.setVisibility(View.GONE);

        pref_back = getActivity().getSharedPreferences("gojolData", Context.MODE_PRIVATE);
        editor = pref_back.edit();

        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // mInterstitialAd and gotoVideoList are tested before equals is called, so a
                // missing argument cannot throw here; a "dummy" row falls to the plain branch,
                // where it is then ignored.
                if (mInterstitialAd != null && gotoVideoList != null && gotoVideoList.equals("Yes") && !videoTitle.get(position).equals("dummy")) {

                    Toast.makeText(mainActivity, "Entered Ads", Toast.LENGTH_LONG).show();

                    if (mInterstitialAd.isLoaded()) {
                        Toast.makeText(mainActivity, "Okkk", Toast.LENGTH_LONG).show();
                        // Navigation waits until the ad closes: the listener set next replaces the
                        // one from onCreateView and opens the video in onAdClosed, using the final
                        // position captured from this tap.
                        mInterstitialAd.show();

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (!videoTitle.get(position).equals("dummy") ) {
                                    YoutubeFragFav nextFrag = new YoutubeFragFav();
                                    Bundle args = new Bundle();
                                    args.putString("playvideo", videoLink.get(position));
                                    args.putString("playvideotitle", videoTitle.get(position));
                                    nextFrag.setArguments(args);
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.containerFrag, nextFrag, "YoutubeFragFav");
                                    transaction.addToBackStack(null);
                                    transaction.commit();

                                }
                                super.onAdClosed();
                            }
                        });
                    } else {

                        if (!videoTitle.get(position).equals("dummy") ) {
                            YoutubeFragFav nextFrag = new YoutubeFragFav();
                            Bundle args = new Bundle();
                            args.putString("playvideo", videoLink.get(position));
                            args.putString("playvideotitle", videoTitle.get(position));
                            nextFrag.setArguments(args);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.containerFrag, nextFrag, "YoutubeFragFav");
                            transaction.addToBackStack(null);
                            transaction.commit();

                        }
                    }

                } else {

                    if (!videoTitle.get(position).equals("dummy") ) {
                        YoutubeFragFav nextFrag = new YoutubeFragFav();
                        Bundle args = new Bundle();
                        args.putString("playvideo", videoLink.get(position));
                        args.putString("playvideotitle", videoTitle.get(position));
                        nextFrag.setArguments(args);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.containerFrag, nextFrag, "YoutubeFragFav");
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }
                }
            }
        });

        // A listener that only calls super; it stays in place until a tap with a loaded ad
        // replaces it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        listData.setOnScrollListener(this);

        // Visibility is decided by MainActivity's in-memory fav_title list while the rows come
        // from the stored JSON, so both must describe the same favourites; a null or empty list
        // shows noitem and skips loading.
        if(mainActivity.fav_title != null) {
            if (mainActivity.fav_title.size() < 1) {
                sw_refresh.setVisibility(View.GONE);
                noitem.setVisibility(View.VISIBLE);
            } else {
                sw_refresh.setVisibility(View.VISIBLE);
                noitem.setVisibility(View.GONE);

                jsonStr = sessionManager.getFavList();
                loadlistdata(jsonStr);
            }
        } else {
            sw_refresh.setVisibility(View.GONE);
            noitem.setVisibility(View.VISIBLE);
        }

        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(mainActivity.fav_title != null) {
                    if (mainActivity.fav_title.size() < 1) {
                        sw_refresh.setVisibility(View.GONE);
                        noitem.setVisibility(View.VISIBLE);
                    } else {
                        sw_refresh.setVisibility(View.VISIBLE);
                        noitem.setVisibility(View.GONE);

                        jsonStr = sessionManager.getFavList();
                        loadlistdata(jsonStr);
                    }
                } else {
                    sw_refresh.setVisibility(View.GONE);
                    noitem.setVisibility(View.VISIBLE);
                }

                // Loading is synchronous, so the refresh spinner is stopped right after it, in
                // every branch.
                sw_refresh.setRefreshing(false);
            }
        });

        // Same check-and-load as a swipe refresh, without a spinner to stop.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mainActivity.fav_title != null) {
                    if (mainActivity.fav_title.size() < 1) {
                        sw_refresh.setVisibility(View.GONE);
                        noitem.setVisibility(View.VISIBLE);
                    } else {
                        sw_refresh.setVisibility(View.VISIBLE);
                        noitem.setVisibility(View.GONE);

                        jsonStr = sessionManager.getFavList();
                        loadlistdata(jsonStr);
                    }
                } else {
                    sw_refresh.setVisibility(View.GONE);
                    noitem.setVisibility(View.VISIBLE);
                }

            }
        });

        return rootView;

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount){

        int lastInScreen = firstVisibleItem + visibleItemCount;
        if (lastInScreen != videoTitle.size()) {
            videoLink.size();
        }
    }

    /**
     * position must be valid in both lists; the link goes under "playvideo" and the title under
     * "playvideotitle".
     */
    private void gotoYoutube(final int position)
    {
        YoutubeFragFav nextFrag = new YoutubeFragFav();
        Bundle args = new Bundle();
        args.putString("playvideo", videoLink.get(position));
        args.putString("playvideotitle", videoTitle.get(position));
        nextFrag.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerFrag, nextFrag, "YoutubeFragFav");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showDialog() {
        simpleProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        simpleProgressBar.setVisibility(View.GONE);
    }



    /**
     * Clears both lists and rowTracker first, then appends one title and link per array entry, so
     * each load replaces the rows rather than adding to them.
     */
    private void loadlistdata(String data)
    {
        videoTitle.clear();
        videoLink.clear();
        rowTracker = 0;
        try{
            JSONArray dataArray = new JSONArray(data);
            for(int i = 0; i<dataArray.length(); i++)
            {
                JSONObject obj = dataArray.getJSONObject(i);
                String title = obj.getString("fav_title");
                String link = obj.getString("fav_link");
                videoTitle.add(title);
                videoLink.add(link);
                rowTracker = videoTitle.size() - 1;
                    // The adapter is created on the first entry and only notified after that: for
                    // three entries it is built at i = 0 with one row, notified at i = 1 and i =
                    // 2, and rowTracker ends at 2. An empty array sets and notifies no adapter.
                    if(i == 0)
                    {
                        adapter = new See_Video_Adapt(mainActivity, videoTitle,videoLink);
                        listData.setAdapter(adapter);
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();
                    }


            }

            // Without the "Yes" flag this replaces the listener from onCreateView, and taps go
            // straight to gotoYoutube. With it, the interstitial branch stays.
            if (gotoVideoList == null || !gotoVideoList.equals("Yes")) {
                listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        if (!videoTitle.get(position).equals("dummy") ) {
                            gotoYoutube(position);
                        }
                    }
                });
            }
            // Reached only when the whole array parsed; a malformed string or an entry missing
            // "fav_title" or "fav_link" jumps to the catch, keeping the rows added before the
            // failure and leaving the progress bar and network error panel as they were.
            hideDialog();
            networkerror.setVisibility(View.GONE);


        } catch(JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Starts an asynchronous ad load; any exception thrown while building or starting the request
     * is printed and swallowed, leaving the ad unloaded.
     */
    public void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mInterstitialAd.loadAd(adRequest);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume()
    {
        // MainActivity.AdShowLogic runs on every resume, before super.onResume.
        mainActivity.AdShowLogic();
        super.onResume();
    }

    /**
     * Builds a one-button dialog from the alert_dialog_congrats layout showing the
     * no_favourite_video_found_text string; the detail text uses a typeface whose asset path comes
     * from a string resource, and the cancel button dismisses the dialog.
     */
    public void No_Data_Found() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_congrats, null);

        final TextView tvDetail = alertLayout
                .findViewById(R.id.tvDetail);

        final AppCompatButton cancel = alertLayout
                .findViewById(R.id.cancel);

        tvDetail.setTypeface((Typeface.createFromAsset(getResources().getAssets(), getString(R.string.typeface_1))));

        tvDetail.setText(R.string.no_favourite_video_found_text);

        alertDialog.setView(alertLayout);

        final AlertDialog dialog = alertDialog.create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
