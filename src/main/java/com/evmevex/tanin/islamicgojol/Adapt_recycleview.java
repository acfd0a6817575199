/*
 * Binds a RecyclerView of videos in which each position is either an ad slot or a video row, both
 * using the see_video_adapt_recycle layout and told apart by visibility. videoTitle and videoLink
 * are parallel lists, and the count comes from videoTitle. The video id at an index is used to
 * build the thumbnail address and is also passed to MainActivity. Favourite state is read from
 * MainActivity.fav_title, and taps on the star or on the row body are forwarded to MainActivity.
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

public class Adapt_recycleview extends RecyclerView.Adapter<Adapt_recycleview.ViewHolder> {
    private LinkedList<String> videoTitle;
    private LinkedList<String> videoLink = new LinkedList<>();
    private Context c;
    MainActivity mainActivity;
    LayoutInflater inflater;
    /**
     * Shared by all rows, so the value handed to gotoRecyclerViewItemClickTask is whatever the
     * most recent bind or star tap of any row wrote.
     */
    String fav_state = "Removed";


    public Adapt_recycleview(Context c, LinkedList<String> videoTitle, LinkedList<String> videoLink){
        this.c = c;
        mainActivity = (MainActivity) c;
        this.videoLink = videoLink;
        this.videoTitle = videoTitle;

    }


    /**
     * Looks up every child view once, when the row is created, so binding only sets values and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName;
        RelativeLayout toplg;
        ImageView thumbnail;
        RelativeLayout lvtsk;
        FrameLayout fl_adplaceholder;
        ImageView favourite;
        LinearLayout fav_carry;
        public ViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tvName);
            toplg=view.findViewById(R.id.toplg);
            thumbnail=view.findViewById(R.id.deleteIT);
            lvtsk=view.findViewById(R.id.lsttask);
            fl_adplaceholder=view.findViewById(R.id.fl_adplaceholder);
            favourite=view.findViewById(R.id.favourite);
            fav_carry=view.findViewById(R.id.favouriteCarry);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent and attachToRoot false, so the RecyclerView attaches the row
        // itself while the parent's layout params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.see_video_adapt_recycle,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 is always an ad slot, as is any position whose title is "dummy". For example,
        // titles ["x", "a", "dummy", "b"] give ad slots at 0 and 2 and video rows at 1 and 3.
        if (!videoTitle.get(position).equals("dummy") && position !=0){
            holder.fl_adplaceholder.setVisibility(View.GONE);
            holder.toplg.setVisibility(View.GONE);
            holder.lvtsk.setVisibility(View.VISIBLE);

            // check if exist in fav then change star
            if(mainActivity.fav_title.contains(videoTitle.get(position))){
                fav_state = "Added";
                holder.favourite.setBackgroundResource(R.drawable.fav_active);
            } else {
                fav_state = "Removed";
                holder.favourite.setBackgroundResource(R.drawable.fav_normal);
            }

            // The video id from videoLink is placed into the thumbnail image address. Glide errors
            // are printed, and the title is still set below.
            String imgUrl = "https://img.youtube.com/vi/" + videoLink.get(position) + "/0.jpg";
            try{

                Glide.with(mainActivity)
                        .load(imgUrl)
                        .placeholder(R.drawable.nav_header)
                        .into(holder.thumbnail);
            }catch (Exception e){
                e.printStackTrace();
            }

            holder.tvName.setText(videoTitle.get(position));
        } else {
            // Each branch sets all three visibilities because a recycled holder may still be
            // showing the other kind of row.
            holder.fl_adplaceholder.setVisibility(View.VISIBLE);
            holder.toplg.setVisibility(View.VISIBLE);
            holder.lvtsk.setVisibility(View.GONE);
            if(c instanceof MainActivity ) {
                ((MainActivity) c).refreshAdVideo( holder.fl_adplaceholder);
            }

        }

        // Listeners are attached again on each bind and capture this position, and this also
        // happens for ad slots. The star handler redraws the star from fav_title before calling
        // favourite_pressed_task.
        holder.fav_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(c instanceof MainActivity ) {

                    if(mainActivity.fav_title.contains(videoTitle.get(position))){
                        fav_state = "Added";
                        holder.favourite.setBackgroundResource(R.drawable.fav_active);
                    } else {
                        fav_state = "Removed";
                        holder.favourite.setBackgroundResource(R.drawable.fav_normal);
                    }
                    ((MainActivity) c).favourite_pressed_task( holder.favourite, position, videoTitle.get(position), videoLink.get(position), fav_state);

                }
            }
        });
        holder.lvtsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (c instanceof MainActivity) {

                    ((MainActivity) c).gotoRecyclerViewItemClickTask(position, videoTitle.get(position), videoLink.get(position), fav_state, "norm_play");
                }
            }
        });
        holder.tvName.setText(videoTitle.get(position));
    }

    @Override
    public int getItemCount() {
        return videoTitle.size();
    }
}
