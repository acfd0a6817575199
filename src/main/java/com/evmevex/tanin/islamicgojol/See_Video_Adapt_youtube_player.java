/*
 * Adapter that fills a list of video entries from two parallel lists: titles and YouTube video
 * ids, matched by index. An entry titled "dummy" is an advert slot: its frame is made visible and
 * MainActivity's refreshAdVideo is asked to fill it. A real entry gets its title, a thumbnail
 * fetched by Glide and a favourite icon reflecting membership of the activity's fav_title. A tap
 * on the favourite container recomputes that membership and forwards the icon, position, title, id
 * and state string to favourite_pressed_task.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.LinkedList;

public class See_Video_Adapt_youtube_player extends ArrayAdapter<String> {
    LayoutInflater inflater;
    MainActivity mainActivity;
    /**
     * Adapter-wide rather than per row: overwritten with "Added" or "Removed" during each bind and
     * each tap, and refreshed right before every favourite_pressed_task call.
     */
    String fav_state = "Removed";

    private Context c;
    /**
     * The constructor swaps in the caller's lists; getView indexes both by position, so the id
     * list must be at least as long as the title list.
     */
    private LinkedList<String> videoTitle, videoLink = new LinkedList<String>();
    public See_Video_Adapt_youtube_player(Context c, LinkedList<String> videoTitle, LinkedList<String> videoLink)
    {
        // ArrayAdapter gets the title list, so the number of rows equals videoTitle's size.
        super(c, R.layout.see_video_adapt, videoTitle);
        this.c=c;
        // Plain cast: a context that is not MainActivity fails here with ClassCastException.
        mainActivity = (MainActivity) c;
        this.videoLink =videoLink;
        this.videoTitle =videoTitle;

    }
    public View getView(final int position, View row, final ViewGroup parent)
    {
        // Only a new row is inflated; a recycled one keeps its views and is re-bound below.
        if(row==null)
        {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.see_video_adapt, null);
        }

        // Holder built fresh per bind and never set as the row tag, so every call runs all seven
        // lookups.
        final See_Video_Adapt_youtube_player.ViewHolder holder = new See_Video_Adapt_youtube_player.ViewHolder();
        holder.tvName = row.findViewById(R.id.tvName);
        holder.toplg = row.findViewById(R.id.toplg);
        holder.thumbnail = row.findViewById(R.id.deleteIT);
        holder.lvtsk = row.findViewById(R.id.lsttask);
        holder.fl_adplaceholder = row.findViewById(R.id.fl_adplaceholder);
        holder.favourite = row.findViewById(R.id.favourite);
        holder.fav_carry = row.findViewById(R.id.favouriteCarry);


        // Advert row: the ad frame is visible, the video row is gone, and no id is read in this
        // branch.
        if (videoTitle.get(position).equals("dummy")) {
            holder.fl_adplaceholder.setVisibility(View.VISIBLE);

            holder.toplg.setVisibility(View.VISIBLE);
            holder.lvtsk.setVisibility(View.GONE);

            if (c instanceof MainActivity) {
                ((MainActivity)c).refreshAdVideo(holder.fl_adplaceholder);
            }


        } else {
            holder.fl_adplaceholder.setVisibility(View.GONE);
            holder.toplg.setVisibility(View.GONE);
            holder.lvtsk.setVisibility(View.VISIBLE);

            // Matched by title text, so equal titles share one favourite state.
            if(mainActivity.fav_title.contains(videoTitle.get(position)))
            {
                fav_state = "Added";
                holder.favourite.setBackgroundResource(R.drawable.fav_active);
            }else {
                fav_state = "Removed";
                holder.favourite.setBackgroundResource(R.drawable.fav_normal);

            }

            // The stored value is just the video id, inserted into the fixed thumbnail path.
            String image_url = "https://img.youtube.com/vi/" +videoLink.get(position)+ "/0.jpg";

            try {
                // The placeholder image shows while loading; an exception such as Glide.with on a
                // destroyed activity is only printed.
                Glide.with(mainActivity).load(image_url).fitCenter()
                        .placeholder(R.drawable.nav_header).into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvName.setText(videoTitle.get(position));

        }
        // Rebinding replaces the listener, so a reused row sends its current position, not an
        // earlier one.
        holder.fav_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(c instanceof MainActivity)
                {
                    // Rechecked on tap because fav_title may have changed since binding; the icon
                    // matches that state before the activity acts.
                    if(mainActivity.fav_title.contains(videoTitle.get(position)))
                    {
                        fav_state = "Added";
                        holder.favourite.setBackgroundResource(R.drawable.fav_active);
                    }else {
                        fav_state = "Removed";
                        holder.favourite.setBackgroundResource(R.drawable.fav_normal);

                    }

                    ((MainActivity)c).favourite_pressed_task(holder.favourite ,
                            position, videoTitle.get(position), videoLink.get(position),fav_state);
                }
            }
        });
        // Also applies to advert rows, whose tvName then holds their title.
        holder.tvName.setText(videoTitle.get(position));
        return row;
    }
    /**
     * Inner class holding one bind's views; each instance refers to its adapter.
     */
    public class ViewHolder {
        TextView tvName;

        RelativeLayout toplg, lvtsk;
        FrameLayout fl_adplaceholder;
        ImageView thumbnail;
        ImageView favourite;
        LinearLayout fav_carry;

    }
}
