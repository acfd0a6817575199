/*
 * Lists track titles from mainActivity.gojolList and opens AudioView for the row that is tapped.
 * The rows are built from a background thread, which posts each addition to the UI thread so the
 * adapter and its two lists are only touched there. A tap looks up the title at that position in
 * R.array.allNameBang, ignores "dummy" entries, and otherwise replaces the container fragment with
 * an AudioView that receives the position as its starting track.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

public class Audiolist extends Fragment {

    ListView listData;

    Adapt_all adapter;
    String[] gojolList;
    /**
     * Same resources in the same order as AudioView.gojol, so a row position is also AudioView's
     * track index.
     */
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
     * Parallel lists passed to Adapt_all, one title and one raw resource per row, changed only
     * inside UI-thread runnables.
     */
    LinkedList<String> gojolTitles = new LinkedList<>();
    LinkedList<Integer> gojolRaw = new LinkedList<>();


    public Audiolist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_audiolist, container, false);

        getActivity().setTitle(getString(R.string.audio_page_title));
        listData = rootview.findViewById(R.id.listData);

        final MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null)

        {

            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        // The titles are walked on a background thread, and each row is added to the lists on the
        // UI thread together with the adapter's creation or notify. gojol must have at least as
        // many entries as mainActivity.gojolList. An empty title list never sets an adapter.
        gojolTitles.clear();
        gojolRaw.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {

                    // Read on the worker thread; the loop then only posts work, so the list fills
                    // without blocking onCreateView.
                    gojolList = mainActivity.gojolList;

                for (int i = 0; i < gojolList.length; i++) {

                    final int index = i;






                    // The first row creates the adapter on the UI thread. Later notify calls are
                    // posted after it, in order, so adapter is already set when they run.
                    if (i == 0) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gojolTitles.add(gojolList[index]);
                                gojolRaw.add(gojol[index]);
                                adapter = new Adapt_all(mainActivity, gojolTitles, gojolRaw);
                                listData.setAdapter(adapter);
                            }
                        });
                    } else {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gojolTitles.add(gojolList[index]);
                                gojolRaw.add(gojol[index]);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                }
            }
        }).start();

        // The "dummy" test uses R.array.allNameBang, the array AudioView takes its titles from, at
        // the tapped position rather than the row text from gojolList.
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String title= getActivity().getResources().getStringArray(R.array.allNameBang)[position];

                if(!title.equals("dummy")) {
                    AudioView details = new AudioView();

                    Bundle bundle = new Bundle();
                    // AudioView.onCreateView reads this back as trackIndex.
                    bundle.putInt("position", position);
                    details.setArguments(bundle);
                    Log.e("Audiolist", "sent: " + position);

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    // Added to the back stack so back returns to this list; AudioView's
                    // onBackPressed() after a failed prepare also lands here.
                    transaction.replace(R.id.containerFrag, details, "AudioView");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return rootview;
    }


}
