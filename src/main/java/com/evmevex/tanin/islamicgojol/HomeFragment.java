/*
 * Home screen with two buttons that swap Audiolist or Videolist into containerFrag, each change
 * added to the back stack so Back returns here. On view creation it hands the ad placeholder frame
 * to MainActivity.refreshAd and opens the "gojolData" preferences. s_inter tracks whether the
 * fragment sits between onResume and onPause.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class HomeFragment extends Fragment {

   private static final String TOPIC_GLOBAL = "second_global_sample";

    MainActivity mainActivity;
    LinearLayout audioBut, videoBut;
    /**
     * Starts true, so it reads true before the first resume as well; onPause sets it false and
     * onResume sets it back.
     */
    boolean s_inter = true;

    private UnifiedNativeAd nativeAd;
    FrameLayout frameLayout;

    private DataSave dataSave;

    SharedPreferences pref_back;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmenthome, container, false);
        getActivity().setTitle(getString(R.string.home_page_title));

        // The cast assumes the host is a MainActivity, whose orientation is then locked to
        // portrait.
        mainActivity = ((MainActivity) getActivity());
        if (mainActivity != null) {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        audioBut= rootView.findViewById(R.id.audioBut);
        videoBut= rootView.findViewById(R.id.videoBut);


        frameLayout = rootView.findViewById(R.id.fl_adplaceholder);

        // The same "gojolData" file FavouriteVideolist opens, in private mode.
        pref_back = getActivity().getSharedPreferences("gojolData", Context.MODE_PRIVATE);
        editor = pref_back.edit();



        audioBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Audiolist audiolist = new Audiolist();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing removes this fragment's view from containerFrag; addToBackStack(null) lets
            // Back restore it.
            transaction.replace(R.id.containerFrag, audiolist, "Audiolist");
            transaction.addToBackStack(null);
            transaction.commit();
            }
        });

        videoBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Videolist videolist = new Videolist();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.containerFrag, videolist, "Videolist");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Called on every view creation, so coming back here through the back stack calls it again
        // with the new placeholder frame.
        mainActivity.refreshAd(frameLayout, 2);

        return rootView;
    }


    @Override
    public void onResume() {

        s_inter = true;
        super.onResume();
    }

    @Override
    public void onPause() {

        s_inter = false;

        super.onPause();
    }
}
