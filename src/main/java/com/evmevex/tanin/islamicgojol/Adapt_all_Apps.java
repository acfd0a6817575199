/*
 * Shows a list of apps, each row giving a title from app_title and a logo that Glide loads from
 * the string at the same index in app_logo. The constructor casts the Context to MainActivity,
 * which then serves as Glide's lifecycle owner. No click handling is attached here.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.LinkedList;

public class Adapt_all_Apps extends ArrayAdapter<String> {
    LayoutInflater inflater;
    Context c;
    LinkedList<String> app_title = new LinkedList<>();
    LinkedList<String> app_logo = new LinkedList<>();
    MainActivity mainActivity;


    public Adapt_all_Apps( Context c, LinkedList<String> app_title, LinkedList<String> app_logo)
    {

        super(c, R.layout.adapt_all_apps, app_title);
        this.c=c;
        mainActivity = (MainActivity) c;
        this.app_title=app_title;

        this.app_logo=app_logo;

    }


    public class ViewHolder {
        TextView tvName;
        TextView tvNo;
        TextView tvArabic;
        ImageView thumbnail;
        ImageView defaultimg;
        RelativeLayout toplg;
        FrameLayout fl_adplaceholder;
        RelativeLayout lvtsk;
    }


    /**
     * A null convertView gets a freshly inflated row; otherwise the old row is refilled. Because
     * app_logo.get runs inside the try, a failure there, such as an index past the end of
     * app_logo, is printed and the title is still set.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            inflater=(LayoutInflater)c.getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.adapt_all_apps, null);
        }

        holder=new ViewHolder();
        holder.tvName=convertView.findViewById(R.id.tvName);
        holder.toplg=convertView.findViewById(R.id.toplg);
        holder.thumbnail=convertView.findViewById(R.id.deleteIT);

        try {

            Glide.with(mainActivity)
                    .load(app_logo.get(position))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.thumbnail);
        } catch (Exception e){
            e.printStackTrace();
        }

        holder.tvName.setText(app_title.get(position));
        return convertView;
    }


}
