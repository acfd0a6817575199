/*
 * Fills the favourites list of audio entries using R.layout.adapt_all_fav. Each row shows a title
 * from gojol_n and a star that is active when MainActivity.fav_title_audio contains that title.
 * Star taps go to MainActivity.favourite_audio_pressed_task_fav_list with the row index, the
 * title, the integer at the same index of gojol_n_link, and the current state string. The Context
 * must be a MainActivity, or the constructor's cast throws ClassCastException.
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

public class Adapt_all_fav extends ArrayAdapter<String> {
    LayoutInflater inflater;
    Context c;
    LinkedList<String> gojol_n = new LinkedList<>();
    LinkedList<Integer> gojol_n_link = new LinkedList<>();
    /**
     * Held by the adapter, not by each row, so it reflects the last row bound or tapped. getView
     * and the click handler both rewrite it before it is read.
     */
    private String fav_state = "Removed";
    MainActivity mainActivity;


    public Adapt_all_fav( Context c, LinkedList<String> gojol_n, LinkedList<Integer> gojol_n_link)
    {

        super(c, R.layout.adapt_all_fav, gojol_n);
        this.c=c;
        mainActivity = (MainActivity) c;
        this.gojol_n=gojol_n;

        this.gojol_n_link=gojol_n_link;

    }


    public class ViewHolder {
        TextView tvName;
        TextView tvNo;
        TextView tvArabic;
        ImageView thumbnail;
        ImageView defaultimg;
        ImageView favourite;
        LinearLayout fav_carry;
        FrameLayout fl_adplaceholder;
        RelativeLayout lvtsk;
        RelativeLayout toplg;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            inflater=(LayoutInflater)c.getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.adapt_all_fav, null);
        }

        holder=new ViewHolder();
        holder.tvName=convertView.findViewById(R.id.tvName);
        holder.thumbnail=convertView.findViewById(R.id.deleteIT);
        holder.favourite=convertView.findViewById(R.id.favourite);
        holder.fav_carry=convertView.findViewById(R.id.favouriteCarry);

        holder.tvName.setText(gojol_n.get(position));
        // Evaluated again on each bind because convertView may be a row that showed another
        // title's star.
        if(mainActivity.fav_title_audio.contains(gojol_n.get(position))){
            fav_state = "Added";
            holder.favourite.setBackgroundResource(R.drawable.fav_active);
        } else {
            fav_state = "Removed";
            holder.favourite.setBackgroundResource(R.drawable.fav_normal);
        }
        try {

            // A fixed launcher icon stands in for every thumbnail, with nav_header shown while it
            // loads. Exceptions are printed and do not stop the row from being returned.
            Glide.with(mainActivity)
                    .load(R.mipmap.ic_launcher)
                    .placeholder(R.drawable.nav_header)
                    .into(holder.thumbnail);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The state is read again when the row is tapped. If the title has left fav_title_audio
        // since binding, "Removed" is sent and the star is drawn normal before the call.
        holder.fav_carry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(c instanceof MainActivity ) {

                    if(mainActivity.fav_title_audio.contains(gojol_n.get(position))){
                        fav_state = "Added";
                        holder.favourite.setBackgroundResource(R.drawable.fav_active);
                    } else {
                        fav_state = "Removed";
                        holder.favourite.setBackgroundResource(R.drawable.fav_normal);
                    }
                    ((MainActivity) c).favourite_audio_pressed_task_fav_list( holder.favourite, position, gojol_n.get(position), gojol_n_link.get(position), fav_state);

                }
            }
        });


        return convertView;
    }


}
