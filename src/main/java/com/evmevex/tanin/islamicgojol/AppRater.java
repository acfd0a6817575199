package com.evmevex.tanin.islamicgojol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Shown on Back from Home instead of leaving at once: asks the user to rate the app. Rate opens
 * the app's store page, Exit finishes the activity and Cancel only closes the dialog.
 */
class AppRater {

    static void app_launched(final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appPackage = mContext.getPackageName();
                        try {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                        } catch (ActivityNotFoundException anfe) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                        }
                    }
                })
                .setNegativeButton(R.string.exit_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                })
                .setNeutralButton(R.string.cancel_button, null)
                .show();
    }
}
