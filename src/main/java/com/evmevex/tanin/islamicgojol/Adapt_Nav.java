/*
 * Supplies rows for a navigation list, pairing each title in nav_title with the drawable at the
 * same index in nav_img and showing a divider above some rows. The row count comes from nav_title,
 * which is handed to the ArrayAdapter base, so nav_img must hold at least as many entries as
 * nav_title.
 */
package com.evmevex.tanin.islamicgojol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public class Adapt_Nav extends ArrayAdapter<String> {
    LayoutInflater inflater;
    Context c;
    int[] logo;
    LinkedList<String> nav_title = new LinkedList<>();
    LinkedList<Drawable> nav_img = new LinkedList<>();


    /**
     * Keeps the caller's lists by reference. The base class is given R.layout.adapt_all, but
     * getView inflates R.layout.adapt_nav, so adapt_nav is the layout the rows show.
     */
    public Adapt_Nav( Context c, LinkedList<String> nav_title, LinkedList<Drawable> nav_img)
    {

        super(c, R.layout.adapt_all, nav_title );
        this.c=c;
        this.nav_img=nav_img;
        this.nav_title=nav_title;
        this.logo=logo;

    }


    public class ViewHolder {
        TextView tvName;
        TextView tvNo;
        TextView tvArabic;
        ImageView rightLogo;
        ImageView nav_ic;
        LinearLayout nav_break;
    }


    /**
     * Reuses convertView when it is given and otherwise inflates a new row. The divider is set to
     * GONE explicitly on other rows because a recycled row keeps whatever visibility it was last
     * given.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            inflater=(LayoutInflater)c.getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.adapt_nav, null);
        }

        holder=new ViewHolder();
        holder.tvName=convertView.findViewById(R.id.tvName);
        holder.nav_ic=convertView.findViewById(R.id.nav_ic);
        holder.nav_break=convertView.findViewById(R.id.nav_break);

        // section divider above the first, third and fifth entries
        if(position==0 || position==2 || position==4) {holder.nav_break.setVisibility(View.VISIBLE);} else{holder.nav_break.setVisibility(View.GONE);}

        holder.tvName.setText(nav_title.get(position));
        holder.nav_ic.setBackground(nav_img.get(position));
        return convertView;
    }


}
