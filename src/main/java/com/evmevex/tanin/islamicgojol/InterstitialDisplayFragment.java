/*
 * Sends the user on to a video player screen, showing the activity's interstitial ad first when
 * one is loaded. The "cur_fragment" argument sets the activity title and picks the target:
 * YoutubeFragFav for "fav_play", YoutubeFrag for anything else. Each target gets this fragment's
 * own argument bundle and replaces containerFrag on the back stack. With a loaded ad, navigation
 * waits until the ad closes; at that point the activity's start time is reset and a new
 * interstitial is requested. Otherwise the replacement is committed during onCreateView, and
 * without a "cur_fragment" value the title stays unchanged and no screen is opened.
 */
package com.evmevex.tanin.islamicgojol;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;

public class InterstitialDisplayFragment extends Fragment {
    /**
     * Host activity, cast once in onCreateView; the ad object, the fragment manager and the
     * ad-close bookkeeping are all reached through it.
     */
    MainActivity mainActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inter_view, container, false);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        final Bundle finalBundle = getArguments();



        // Stays null when there are no arguments or no "cur_fragment" key.
        String cur_fragment = null;

        if(finalBundle!=null)
        {
            cur_fragment =  finalBundle.getString("cur_fragment");
        }

        if (cur_fragment != null) {
            // Only the exact value "fav_play" selects the favourites title (and later
            // YoutubeFragFav); every other non-null value gets the regular video title and
            // YoutubeFrag.
            if (cur_fragment.equals("fav_play"))
            {
                getActivity().setTitle(R.string.video_fav_view_page_title);

            }else{
                getActivity().setTitle(R.string.video_page_title);
            }
        }


        if(mainActivity!=null)
        {
            if(mainActivity.mInterstitialAd!=null)
            {
                if (mainActivity.mInterstitialAd.isLoaded())
                {
                    // The ad is shown before the listener is attached, and on this path nothing is
                    // committed here: the screen change happens in onAdClosed.
                    mainActivity.mInterstitialAd.show();
                    Log.e("InterstitialDisplayFragment","hereshow: "+cur_fragment);


                    // Effectively-final copy for the anonymous listener, since cur_fragment is
                    // assigned twice above and so cannot be captured.
                    final String cur_fragment2 = cur_fragment;

                    // Set the ad listener
                    mainActivity.mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            // Runs when the user dismisses the ad: the activity records the
                            // current time and is asked for a fresh interstitial before navigation
                            // starts.
                            mainActivity.startTime = System.currentTimeMillis();
                            mainActivity.requestNewInterstitial();
                            Log.e("InterstitialDisplayFragment","here;: "+cur_fragment2);
                            if (cur_fragment2 !=null) {
                                if(cur_fragment2.equals("fav_play"))
                                {
                                    YoutubeFragFav frag = new YoutubeFragFav();
                                    // The same argument bundle, "cur_fragment" included, is handed
                                    // on to the player fragment.
                                    frag.setArguments(finalBundle);
                                    FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                                    t.replace(R.id.containerFrag, frag,"YoutubeFragFav");
                                    t.addToBackStack(null);
                                    // commitAllowingStateLoss does not throw if the activity has
                                    // already saved its state by the time the ad closes; in that
                                    // case the replacement can be lost when the state is restored.
                                    t.commitAllowingStateLoss();
                                }else {

                                    Log.e("InterstitialDisplayFragment","here;:goo "+cur_fragment2);
                                    YoutubeFrag frag = new YoutubeFrag();
                                    frag.setArguments(finalBundle);
                                    FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                                    t.replace(R.id.containerFrag, frag,"YoutubeFrag");
                                    t.addToBackStack(null);
                                    t.commitAllowingStateLoss();

                                    Log.e("InterstitialDisplayFragment","here;:end "+cur_fragment2);

                                }

                            }
                            super.onAdClosed();
                        }
                    });
                }else
                {
                    // An ad object exists but has not finished loading, so the player is opened at
                    // once with no ad.
                    if (cur_fragment !=null) {
                        if(cur_fragment.equals("fav_play"))
                        {
                            YoutubeFragFav frag = new YoutubeFragFav();
                            frag.setArguments(finalBundle);
                            FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                            t.replace(R.id.containerFrag, frag,"YoutubeFragFav");
                            t.addToBackStack(null);
                            t.commitAllowingStateLoss();


                        }else{
                            YoutubeFrag frag = new YoutubeFrag();
                            frag.setArguments(finalBundle);
                            FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                            t.replace(R.id.containerFrag, frag,"YoutubeFrag");
                            t.addToBackStack(null);
                            t.commitAllowingStateLoss();

                        }

                    }
                }
            }else
            {
                // The activity holds no ad object, so navigation is immediate, by the same rule of
                // "fav_play" versus anything else.
                if (cur_fragment !=null) {
                    if(cur_fragment.equals("fav_play"))
                    {
                        YoutubeFragFav frag = new YoutubeFragFav();
                        frag.setArguments(finalBundle);
                        FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                        t.replace(R.id.containerFrag, frag,"YoutubeFragFav");
                        t.addToBackStack(null);
                        t.commitAllowingStateLoss();


                    }else{
                        YoutubeFrag frag = new YoutubeFrag();
                        frag.setArguments(finalBundle);
                        FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                        t.replace(R.id.containerFrag, frag,"YoutubeFrag");
                        t.addToBackStack(null);
                        t.commitAllowingStateLoss();

                    }

                }
            }

            }
        else {
            if (cur_fragment !=null) {
                if(cur_fragment.equals("fav_play"))
                {
                    YoutubeFragFav frag = new YoutubeFragFav();
                    frag.setArguments(finalBundle);
                    FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                    t.replace(R.id.containerFrag, frag,"YoutubeFragFav");
                    t.addToBackStack(null);
                    t.commitAllowingStateLoss();


                }else{
                    YoutubeFrag frag = new YoutubeFrag();
                    frag.setArguments(finalBundle);
                    FragmentTransaction t = mainActivity.getSupportFragmentManager().beginTransaction();
                    t.replace(R.id.containerFrag, frag,"YoutubeFrag");
                    t.addToBackStack(null);
                    t.commitAllowingStateLoss();

                }

            }
        }

        // The returned view is the inflated inter_view layout; any committed transaction runs
        // later, after this method returns.
        return view;

    }

    }
