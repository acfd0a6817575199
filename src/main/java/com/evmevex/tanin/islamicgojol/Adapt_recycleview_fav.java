/*
 * Feeds a RecyclerView of favourite videos from two parallel lists, titles and video ids, both
 * read at the same position. Each row is either an ad slot (position 0 or any title equal to
 * "dummy"), whose FrameLayout is handed to MainActivity to fill, or a video row showing the title,
 * a thumbnail and a heart icon chosen by whether MainActivity.fav_title contains the title. Taps
 * on a video row and on the favourite holder are forwarded to MainActivity with the position,
 * title, id and fav_state. The constructor casts the context to MainActivity, so the adapter must
 * be built from one.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.LinkedList;

public class Adapt_recycleview_fav extends RecyclerView.Adapter<Adapt_recycleview_fav.ViewHolder> {

    private LinkedList<String> videoTitle;   //this keeps title of all link
    private Context c;

    private LinkedList<String> videoLink=new LinkedList<>();  //this keeps link of all video
    LayoutInflater inflater;
    MainActivity mainActivity;

    /**
     * Set to "Added" or "Removed" on each bind or favourite tap and sent to MainActivity along
     * with the tapped row's data.
     */
    String fav_state="Removed";


    public Adapt_recycleview_fav(Context ctx, LinkedList<String> list_videoTitle, LinkedList<String> list_videoLink) {

        c=ctx;
        mainActivity= (MainActivity) ctx;
        // The caller's lists are kept by reference, not copied, so changes to them show here once
        // the adapter is notified; both must be the same length, since only the title list sets
        // the count.
        videoLink=list_videoLink;
        videoTitle=list_videoTitle;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_video_adapt_recycle, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each branch sets all three views' visibility because a recycled holder keeps whatever
        // its previous row showed; the title is read before the position check, so the position
        // must exist in the title list.
        if(videoTitle.get(position).equals("dummy") || position==0)
        {
            holder.fl_adplaceholder.setVisibility(View.VISIBLE);
            holder.toplg.setVisibility(View.VISIBLE);
            holder.lvtsk.setVisibility(View.GONE);

            if(c instanceof MainActivity)
            {
                mainActivity.refreshAdVideo(holder.fl_adplaceholder);
            }

        }
        else {

            holder.fl_adplaceholder.setVisibility(View.GONE);
            holder.toplg.setVisibility(View.GONE);
            holder.lvtsk.setVisibility(View.VISIBLE);

            // The heart reflects whether this title is already in MainActivity's favourite titles
            // at bind time.
            if(mainActivity.fav_title.contains(videoTitle.get(position)))
            {
                fav_state="Added";
                holder.favourite.setBackgroundResource(R.drawable.fav_active);
            }
            else
            {
                fav_state="Removed";
                holder.favourite.setBackgroundResource(R.drawable.fav_normal);
            }

            // The link list holds bare video ids put into the thumbnail path, e.g. id "abc" gives
            // ".../vi/abc/0.jpg".
            String url = "https://img.youtube.com/vi/" + videoLink.get(position) + "/0.jpg";


            // A failed image load is only printed, so the row still gets its title below.
            try {
                Glide.with(mainActivity).load(url).fitCenter()
                        .placeholder(R.drawable.nav_header)
                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvName.setText(videoTitle.get(position));

        }

        holder.fav_carry.setVisibility(View.GONE);

        holder.fav_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (c instanceof MainActivity) {

                    // Favourites are checked again at tap time, so the state sent matches any
                    // change made after the row was bound.
                    if (mainActivity.fav_title.contains(videoTitle.get(position))) {
                        fav_state = "Added";
                        holder.favourite.setBackgroundResource(R.drawable.fav_active);
                    } else {
                        fav_state = "Removed";
                        holder.favourite.setBackgroundResource(R.drawable.fav_normal);
                    }

                    mainActivity.favourite_pressed_task(holder.favourite, position, videoTitle.get(position), videoLink.get(position),fav_state);

                }
            }
        });




        holder.lvtsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (c instanceof MainActivity) {
                    mainActivity.gotoRecyclerViewItemClickTask(position,videoTitle.get(position),videoLink.get(position),fav_state,"fav_play");

                }
            }
        });


        holder.tvName.setText(videoTitle.get(position));

    }


    @Override
    public int getItemCount() {

        // Only the title list sets the count, and videoLink is read at the same positions.
        return videoTitle.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName ;
        ImageView thumbnail;

        RelativeLayout lvtsk;
        RelativeLayout toplg;
        FrameLayout fl_adplaceholder;
        ImageView favourite;
        LinearLayout fav_carry;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            toplg = itemView.findViewById(R.id.toplg);
            thumbnail = itemView.findViewById(R.id.deleteIT);
            lvtsk = itemView.findViewById(R.id.lsttask);
            fl_adplaceholder=itemView.findViewById(R.id.fl_adplaceholder);

            favourite=itemView.findViewById(R.id.favourite);
            fav_carry=itemView.findViewById(R.id.favouriteCarry);

        }
    }


}
