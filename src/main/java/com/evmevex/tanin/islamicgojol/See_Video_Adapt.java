/*
 * List adapter for video rows, fed by two index-aligned lists: titles and video ids. A row whose
 * title is "dummy" becomes an ad slot, with its placeholder frame handed to the activity to fill.
 * Every other row shows the title, a thumbnail loaded with Glide from the video id, and a
 * favourite icon chosen by whether the title is in the activity's fav_title. Tapping the favourite
 * area re-reads that membership and passes the icon, position, title, id and state to the
 * activity's favourite_pressed_task.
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

public class See_Video_Adapt extends ArrayAdapter<String> {
    LayoutInflater inflater;
    MainActivity mainActivity;
    /**
     * One value shared by all rows: each bind and each tap overwrites it with "Added" or
     * "Removed", and the click handler recomputes it just before passing it on.
     */
    String fav_state = "Removed";

    private Context c;
    /**
     * Both lists are replaced by the constructor arguments, and getView reads them by the same
     * position, so a link list shorter than the title list throws IndexOutOfBoundsException.
     */
    private LinkedList<String> videoTitle, videoLink = new LinkedList<String>();
    public See_Video_Adapt(Context c, LinkedList<String> videoTitle, LinkedList<String> videoLink)
    {
        // The row count comes from videoTitle, the list given to ArrayAdapter.
        super(c, R.layout.see_video_adapt, videoTitle);
        this.c=c;
        mainActivity = (MainActivity) c;
        this.videoLink =videoLink;
        this.videoTitle =videoTitle;

    }
    public View getView(final int position, View row, final ViewGroup parent)
    {
        // Recycled rows are reused; only a missing row is inflated, with no parent, so the list's
        // layout params are not applied at inflation.
        if(row==null)
        {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.see_video_adapt, null);
        }

        // A new holder is made on every call and not stored on the row, so all view lookups repeat
        // for each bind.
        final See_Video_Adapt.ViewHolder holder = new See_Video_Adapt.ViewHolder();
        holder.tvName = row.findViewById(R.id.tvName);
        holder.toplg = row.findViewById(R.id.toplg);
        holder.thumbnail = row.findViewById(R.id.deleteIT);
        holder.lvtsk = row.findViewById(R.id.lsttask);
        holder.fl_adplaceholder = row.findViewById(R.id.fl_adplaceholder);
        holder.favourite = row.findViewById(R.id.favourite);
        holder.fav_carry = row.findViewById(R.id.favouriteCarry);


        // Ad slot: the list row is hidden, the ad frame is shown, and this branch reads no video
        // link.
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

            // Membership is tested by title, so videos sharing a title also share favourite
            // status.
            if(mainActivity.fav_title.contains(videoTitle.get(position)))
            {
                fav_state = "Added";
                holder.favourite.setBackgroundResource(R.drawable.fav_active);
            }else {
                fav_state = "Removed";
                holder.favourite.setBackgroundResource(R.drawable.fav_normal);

            }

            // The link list holds bare video ids; each id is placed in the fixed thumbnail path.
            String image_url = "https://img.youtube.com/vi/" +videoLink.get(position)+ "/0.jpg";

            try {
                // Glide.with throws if the activity is already destroyed; the catch keeps getView
                // returning a row.
                Glide.with(mainActivity).load(image_url).fitCenter()
                        .placeholder(R.drawable.nav_header).into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvName.setText(videoTitle.get(position));

        }

        // Each bind attaches a new listener, so a recycled row reports the position it currently
        // shows.
        holder.fav_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(c instanceof MainActivity)
                {
                    // Favourite state is read again at tap time, and the icon is reset to it
                    // before the activity's handler receives it.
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
        // Runs for ad slots too, so tvName always holds the row's title.
        holder.tvName.setText(videoTitle.get(position));
        return row;
    }
    /**
     * Inner, non-static holder, used only within one getView call.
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
