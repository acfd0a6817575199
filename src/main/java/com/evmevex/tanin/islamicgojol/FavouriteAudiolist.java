/*
 * Shows the user's favourite audio items in a list that reads straight from MainActivity's
 * fav_title_audio and fav_link_audio lists. onCreateView and thisViewTaskForList run the same
 * check: a null or empty title list hides the list and shows the empty-state text, otherwise an
 * Adapt_all_fav adapter is built over those shared lists. Tapping a row replaces the fragment in
 * containerFrag with FavouriteAudioView, passing only the row index, and adds the change to the
 * back stack so Back returns here. loadlistdata fills the titles from a JSON string instead, and
 * its taps go through gotoAudioFavView.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evmevex.tanin.islamicgojol.helper.SessionManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteAudiolist extends Fragment {

    ListView listData;
    /**
     * Starts as an empty list of this fragment's own but is repointed at MainActivity's
     * fav_title_audio once favourites exist, from then on being the same object.
     */
    LinkedList<String> gojolTitles = new LinkedList<>();
    String[] gojolList;
    /**
     * Paired by index with gojolTitles and repointed at MainActivity's fav_link_audio together
     * with the titles.
     */
    LinkedList<Integer> gojol = new LinkedList<>();
    Adapt_all_fav adapter;
    MainActivity mainActivity;
    TextView noitem;

    SessionManager sessionManager;

    private String jsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_fav_audiolist, container, false);

        getActivity().setTitle(getString(R.string.audio_fav_view_page_title));

        listData = rootView.findViewById(R.id.listData);

        noitem = rootView.findViewById(R.id.noitem);

        // The cast assumes the host is a MainActivity; any other host type throws
        // ClassCastException.
        mainActivity = ((MainActivity) getActivity());
        if (mainActivity != null) {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        sessionManager = new SessionManager(mainActivity);

        // A null list and an empty list are treated alike: both hide the list and show the noitem
        // text.
        if(mainActivity.fav_title_audio != null) {
            if (mainActivity.fav_title_audio.size() < 1) {
                listData.setVisibility(View.GONE);
                noitem.setVisibility(View.VISIBLE);
            } else {
                listData.setVisibility(View.VISIBLE);
                noitem.setVisibility(View.GONE);

                // These are reference assignments, so this fragment and MainActivity share the
                // same list objects rather than separate copies.
                gojolTitles = mainActivity.fav_title_audio;
                gojol = mainActivity.fav_link_audio;

                adapter = new Adapt_all_fav(mainActivity, gojolTitles, gojol);
                listData.setAdapter(adapter);
            }
        } else {
            listData.setVisibility(View.GONE);
            noitem.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the list is hidden; it can only fire once rows exist.
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavouriteAudioView nextFrag = new FavouriteAudioView();
                Bundle args = new Bundle();
                // Only the row index travels in the arguments, under the key "position"; no title
                // or link is passed.
                args.putInt("position", position);
                nextFrag.setArguments(args);
                Log.e("FavouriteAudiolist", "sent: " + position);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                transaction.replace(R.id.containerFrag, nextFrag, "FavouriteAudioView");
                // With a null back-stack name, Back pops this replace and brings this list back.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return rootView;
    }

    /**
     * Re-runs the visibility, adapter and click setup from onCreateView so the screen can be
     * refreshed after the favourites change; it must only be called after onCreateView has set
     * listData, noitem and mainActivity, or it throws NullPointerException.
     */
    public void thisViewTaskForList() {

        if(mainActivity.fav_title_audio != null) {
            if (mainActivity.fav_title_audio.size() < 1) {
                listData.setVisibility(View.GONE);
                noitem.setVisibility(View.VISIBLE);
            } else {
                listData.setVisibility(View.VISIBLE);
                noitem.setVisibility(View.GONE);

                gojolTitles = mainActivity.fav_title_audio;
                gojol = mainActivity.fav_link_audio;

                adapter = new Adapt_all_fav(mainActivity, gojolTitles, gojol);
                listData.setAdapter(adapter);

            }
        }else {
            listData.setVisibility(View.GONE);
            noitem.setVisibility(View.VISIBLE);
        }

        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavouriteAudioView nextFrag = new FavouriteAudioView();
                Bundle args = new Bundle();
                args.putInt("position", position);
                nextFrag.setArguments(args);
                Log.e("FavouriteAudiolist", "sent: " + position);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                transaction.replace(R.id.containerFrag, nextFrag, "FavouriteAudioView");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }

    /**
     * Expects a JSON array of objects, each with a "fav_title_audio" key. If gojolTitles has
     * already been pointed at mainActivity.fav_title_audio, the clear below empties that shared
     * list too.
     */
    private void loadlistdata(String data)
    {
        gojolTitles.clear();
        try{
            JSONArray dataArray = new JSONArray(data);
            for(int i = 0; i<dataArray.length(); i++)
            {
                JSONObject obj = dataArray.getJSONObject(i);
                String title = obj.getString("fav_title_audio");
                gojolTitles.add(title);
                // The adapter is built on the first entry and only notified for later ones: for an
                // array of three objects it is created at i = 0 and notified at i = 1 and i = 2.
                // An empty array creates and notifies nothing.
                if(i == 0)
                {
                    adapter = new Adapt_all_fav(mainActivity, gojolTitles, gojol);
                    listData.setAdapter(adapter);
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
            }

            // Attached only after every entry parsed; a malformed string or an entry missing
            // "fav_title_audio" throws JSONException, skipping this and keeping the titles added
            // before the failure.
            listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    gotoAudioFavView(position);

                }
            });

        } catch(JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same navigation as the inline listeners: FavouriteAudioView gets the index under "position",
     * is swapped into containerFrag with the slide animations, and the change is added to the back
     * stack.
     */
    private void gotoAudioFavView(int position)
    {
        FavouriteAudioView nextFrag = new FavouriteAudioView();
        Bundle args = new Bundle();
        args.putInt("position", position);
        nextFrag.setArguments(args);

        Log.e("FavouriteAudiolist", "sent: " + position);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
        transaction.replace(R.id.containerFrag, nextFrag, "FavouriteAudioView");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
