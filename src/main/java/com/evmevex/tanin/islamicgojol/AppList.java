/*
 * Shows a dialog listing apps built from MainActivity's app_title and app_logo_url lists, and
 * opens the store page of the tapped app using app_link at the same position. app_launched is the
 * entry point: it stores the MainActivity and a preferences editor in static fields, builds the
 * adapter and passes it to showRateDialog. The context passed in must be a MainActivity, since it
 * is cast without a check.
 */
package com.evmevex.tanin.islamicgojol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

class AppList {
    private static MainActivity mainActivity;
    private static SharedPreferences.Editor editor;

    static void app_launched(Context mContext) {

        mainActivity = (MainActivity) mContext;
        editor = mainActivity.getSharedPreferences("UserSaveData", Context.MODE_PRIVATE).edit();

        Adapt_all_Apps adapt_all_apps=new Adapt_all_Apps(mainActivity,mainActivity.app_title,mainActivity.app_logo_url);
        showRateDialog(mainActivity,mContext,adapt_all_apps);
    }


    private static void showRateDialog(final MainActivity mainActivity, final Context mContext, Adapt_all_Apps adapt_all_apps) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = mainActivity.getLayoutInflater();
        View rateView = inflater.inflate(R.layout.app_list_dialog, null);

        ListView applist=rateView.findViewById(R.id.listData);

        AppCompatButton closeButton = rateView.findViewById(R.id.closeit);

        applist.setAdapter(adapt_all_apps);

        applist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // app_link must have an entry at every position the adapter shows, matching the
                // title and logo order.
                String appPackage=mainActivity.app_link.get(position);
                // The market scheme opens the store app; when no activity can handle it, the catch
                // opens the same package's web page in a browser instead.
                try {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }

            }
        });

        builder.setView(rateView);

        final AlertDialog dialog = builder.create();

        // The dialog is shown only while the activity is not finishing, since showing a window for
        // a finishing activity can throw.
        if(!((Activity)mContext).isFinishing())
        {
            //show dialog
            dialog.show();
        }
        else if(((Activity)mContext).isFinishing())
        {
            dialog.dismiss();
        }

        // The listener is attached after show, which still works because the button belongs to the
        // inflated view the dialog displays.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }


}
