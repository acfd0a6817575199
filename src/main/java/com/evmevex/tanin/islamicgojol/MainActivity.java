/*
 * Hosts a screen made of a nine-row navigation drawer, one fragment container and the ad and
 * favourites logic that its audio, video, favourite and player fragments call back into. On
 * creation it reads saved reward settings from SessionManager, starts interstitial, banner and
 * rewarded ad loads, chooses the first fragment, and either reuses or refetches three cached JSON
 * payloads: video links, an app list and ad timing. Video and audio favourites are each kept as a
 * pair of index-aligned title and link lists, and every change is written back through
 * SessionManager. When the reward state is "Yes", favourite features lock once
 * reward_unlock_duration milliseconds have passed since the last earned reward, and watching a
 * rewarded ad reopens them. Navigation calls AdShowLogic, which shows an interstitial only after
 * show_inter_ad_duration seconds have passed since startTime.
 */
package com.evmevex.tanin.islamicgojol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmevex.tanin.islamicgojol.helper.SessionManager;
import com.evmevex.tanin.islamicgojol.volley.AppController;
import com.evmevex.tanin.islamicgojol.volley.Config_URL;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent extras captured in onCreate; only the "fromyoutubeplay" key is read from them, to
     * choose the first fragment.
     */
    Bundle bundle;
    /**
     * Drawer list whose row positions 0 to 8 are matched by the click handler in onCreate, so its
     * rows must stay in the order nav_title is filled.
     */
    ListView listData;
    /**
     * A single Bundle reused for every drawer fragment that is swapped in after the drawer closes;
     * each click overwrites its "position" entry before handing it over.
     */
    private Bundle arguments;
    /**
     * Used by the row click handler to close the drawer, which is what triggers the deferred
     * fragment swap in onDrawerClosed.
     */
    private DrawerLayout drawer;
    /**
     * Created and first loaded in adsLoadTask; AdShowLogic and gotoRecyclerViewItemClickTask call
     * isLoaded on it, so adsLoadTask has to run before either of them.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Millisecond timestamp that the interstitial wait is measured from. It is set in onCreate,
     * after an interstitial closes and after a reward is earned, so each of these restarts the
     * full wait. It is a boxed Long and is unboxed in AdShowLogic, so it must be set before that
     * method first runs.
     */
    Long startTime;
    /**
     * Wait in seconds before an interstitial may show, 60 until the ads JSON is parsed. It is
     * multiplied by 1000 in int arithmetic, so values must stay at or below 2147483 for the
     * product not to wrap.
     */
    int show_inter_ad_duration=60;
    /**
     * Filled from the same ads JSON entries as show_inter_ad_duration.
     */
    int show_inter_ad_duration_mediaview=60;

    /**
     * Icons for the drawer rows; index i must match nav_title index i, since Adapt_Nav receives
     * both lists.
     */
    LinkedList<Drawable> nav_img=new LinkedList<>();
    LinkedList<String> nav_title=new LinkedList<>();
    /**
     * Titles of favourite videos. fav_link holds the link for the same index, so every add, remove
     * and set touches both lists at the same position before they are saved together.
     */
    LinkedList<String> fav_title=new LinkedList<>();
    LinkedList<String> fav_link=new LinkedList<>();
    /**
     * Titles of favourite audio items, index-aligned with the integer links in fav_link_audio in
     * the same way as the video pair.
     */
    LinkedList<String> fav_title_audio=new LinkedList<>();
    LinkedList<Integer> fav_link_audio=new LinkedList<>();
    /**
     * App link, title and logo URL for each entry of the app-list JSON, kept index-aligned;
     * loadappData and dataLoadapp clear all three before refilling them.
     */
    LinkedList<String> app_link=new LinkedList<>();
    LinkedList<String> app_title=new LinkedList<>();
    LinkedList<String> app_logo_url=new LinkedList<>();
    private String TAG = "MainActivity";

    /**
     * Item names read from the allNameBang string array resource in onCreate.
     */
    String[] gojolList;
    /**
     * Sixteen raw audio resource IDs; onCreate wraps them in audioLinkList.
     */
    Integer[] gojol = {R.raw.ai_prithibi_sristy_tumar,
            R.raw.akti_pakhi,
            R.raw.allah_tumi,
            R.raw.allah_tumi_oporup,
            R.raw.ashay_achi_dui_noyone,
            R.raw.biday_belay,
            R.raw.ha_rasul_bujhina,
            R.raw.janina_koto_sundor,
            R.raw.kemne_thakbo_kobore,
            R.raw.khoda_tumi,
            R.raw.khoma_kore_daw,
            R.raw.nobi_mor,
            R.raw.romjaner_roja,
            R.raw.tawhideri_murshid,
            R.raw.tora_dekhe_ja,
            R.raw.ya_rasulallah};

    /**
     * Both lists come from Arrays.asList, so they are fixed-size views over their arrays: set
     * works, but add or remove throws UnsupportedOperationException.
     */
    List<String> audioList;
    List<Integer> audioLinkList;
    boolean s_inter = true;
    /**
     * Sent as the "rowTracker" POST parameter by dataLoad and dataLoadapp; every assignment in
     * this class sets it to 0.
     */
    private int rowTracker = 0;
    /**
     * Fragment picked by a drawer row and waiting for the drawer to finish closing; onDrawerClosed
     * commits it only when tagfrag is also non-null, then clears both.
     */
    Fragment fragment=null;
    private String tagfrag=null;
    /**
     * Millisecond time of the last earned reward, loaded from and saved to SessionManager; the
     * unlock window is measured from it.
     */
    long last_reward_shown_time;
    SessionManager sessionManager;
    private RewardedAd rewardedAd;
    private UnifiedNativeAd nativeAd;
    /**
     * Unlock window in milliseconds, as the divisions by 1000, 60, 60 and 24 used to show it in
     * days assume.
     */
    long reward_unlock_duration;
    /**
     * "Yes" turns on the reward gate for favourites; any other value leaves them open. Callers
     * invoke equals on it, so it must not be null.
     */
    String show_reward_ad_state;
    private AdView dtAdViewmain;
    /**
     * FCM registration token; it stays empty until the asynchronous fetch in onCreate succeeds,
     * and dataLoadapp_ads sends it only when non-empty.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The session values below are read straight after this, so the manager has to exist
        // before any of them.
        sessionManager=new SessionManager(MainActivity.this);
        arguments = new Bundle();
        // Must be set before AdShowLogic, which can run further down in this method when the
        // activity is opened from a video player.
        startTime = System.currentTimeMillis();
        // The reward gate's three inputs are loaded before any fragment or drawer action can
        // consult them.
        last_reward_shown_time=sessionManager.return_last_time();
        show_reward_ad_state=sessionManager.return_reward_state();
        reward_unlock_duration=sessionManager.get_reward_unlock_duration();
        gojolList=getResources().getStringArray(R.array.allNameBang);
        audioList= Arrays.asList(gojolList);
        audioLinkList=Arrays.asList(gojol);
        listData = findViewById(R.id.listDataNav);
        // Runs before the fragment choice below, because the "fromyoutubeplay" branch calls
        // AdShowLogic, which needs mInterstitialAd to exist.
        adsLoadTask();
        bundle = getIntent().getExtras();
        // Only the exact string "Yes" under "fromyoutubeplay" opens Videolist; no extras, a
        // missing key or any other value all fall through to HomeFragment.
        if (bundle != null) {
            if (bundle.getString("fromyoutubeplay") != null) {
                if (bundle.getString("fromyoutubeplay").equals("Yes")) {
                    final Bundle arg = new Bundle();
                    arg.putString("fromyoutubeplay", "Yes");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Videolist fragment = new Videolist();
                    fragment.setArguments(arg);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // This first fragment is committed at once rather than being left for
                    // onDrawerClosed, since the drawer is not involved here.
                    fragmentTransaction.replace(R.id.containerFrag, fragment, "Videolist");
                    fragmentTransaction.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    AdShowLogic();
                }else{
                    gotoHomeFragment();
                }
            }else{
                gotoHomeFragment();
            }
        }else{
            gotoHomeFragment();
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        drawer = findViewById(R.id.drawer_layout);
        // The toggle syncs the toolbar's drawer icon with the drawer state; it is added as a
        // listener before the second listener that performs deferred swaps.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Swapping fragments only after the drawer has closed keeps the replacement and its
            // animation from running while the drawer is still sliding. Only rows 0, 1 and 3 set
            // both fragment and tagfrag, so only they reach this path.
            @Override
            public void onDrawerClosed(View drawerView) {
                if(fragment!=null && tagfrag!=null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, fragment, tagfrag);
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                    // Clearing both fields stops a later close of the drawer, for example after a
                    // row that opens an external app, from replacing the container again with the
                    // same fragment.
                    fragment=null;
                    tagfrag=null;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The order of these titles defines the positions tested in the click handler: 0 home, 1
        // audio, 2 audio favourites, 3 video, 4 video favourites, 5 rate, 6 social page, 7 more
        // apps, 8 share. nav_img below must be added in the same order.
        nav_title.add(getString(R.string.nav_home));
        nav_title.add(getString(R.string.nav_audio));
        nav_title.add(getString(R.string.nav_audio_favourite));
        nav_title.add(getString(R.string.nav_video));
        nav_title.add(getString(R.string.nav_favourite));
        nav_title.add(getString(R.string.nav_rate));
        nav_title.add(getString(R.string.nav_facebook));
        nav_title.add(getString(R.string.nav_more_apps));
        nav_title.add(getString(R.string.nav_share));
        nav_img.add(getResources().getDrawable(R.drawable.ic_home_nav));
        nav_img.add(getResources().getDrawable(R.drawable.ic_audio_nav));
        nav_img.add(getResources().getDrawable(R.drawable.fav_active));
        nav_img.add(getResources().getDrawable(R.drawable.ic_video_nav));
        nav_img.add(getResources().getDrawable(R.drawable.fav_active));
        nav_img.add(getResources().getDrawable(R.drawable.ic_rate_nav));
        nav_img.add(getResources().getDrawable(R.drawable.fbi));
        nav_img.add(getResources().getDrawable(R.drawable.ic_plus_1));
        nav_img.add(getResources().getDrawable(R.drawable.ic_share_black_24dp));

        // Adapt_Nav receives both parallel lists, so they must have equal length.
        final Adapt_Nav adapt_nav=new Adapt_Nav(this,nav_title,nav_img);
        listData.setAdapter(adapt_nav);
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset first so that rows not deferred to onDrawerClosed cannot revive a fragment
                // left in the field by an earlier click.
                tagfrag = null;
                if (position == 0) {
                    fragment = new HomeFragment();
                    tagfrag = "HomeFragment";
                } else if (position == 1) {
                    fragment = new Audiolist();
                    tagfrag = "Audiolist";
                } else if (position == 2) {


                    // Row 2 is the first of several places with the same reward gate: with the
                    // state "Yes" and the unlock window expired, a dialog offers a rewarded ad;
                    // otherwise the favourite list opens directly.
                    if(show_reward_ad_state.equals("Yes")) {
                        // Example: with reward_unlock_duration 86400000 (one day) and a reward
                        // earned 10 hours ago, mills is 36000000, which is not greater, so the
                        // list opens; after 25 hours mills is 90000000 and the dialog appears
                        // instead.
                        long mills = System.currentTimeMillis() - last_reward_shown_time;

                        if (mills > reward_unlock_duration) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                            TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                            AppCompatButton watch = dialogView.findViewById(R.id.watch);
                            AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                            // Integer division truncates: 86400000 gives "1", 259200000 gives "3",
                            // and 129600000 (a day and a half) also gives "1".
                            String unlock_days = String.valueOf((int) (reward_unlock_duration / 1000 / 60 / 60 / 24));
                            tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে " + unlock_days + " দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");
                            dialogBuilder.setView(dialogView);

                            final AlertDialog dialog = dialogBuilder.create();
                            watch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The rewarded ad loads asynchronously, so isLoaded stays
                                    // false until its load finishes; a tap before that goes to the
                                    // else branch.
                                    if (rewardedAd.isLoaded()) {

                                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                                            @Override
                                            public void onRewardedAdOpened() {
                                            }
                                            @Override
                                            public void onRewardedAdClosed() {
                                                // A RewardedAd can only be shown once, so a fresh
                                                // one is created and loaded when this one closes.
                                                rewardedAd = createAndLoadRewardedAd();
                                            }
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                                // Restarting startTime postpones the next
                                                // interstitial by a full show_inter_ad_duration
                                                // after the user has just watched a rewarded ad.
                                                startTime = System.currentTimeMillis();
                                                rewardedAd = createAndLoadRewardedAd();
                                                // The new reward time is saved so the unlock
                                                // survives a restart; onCreate reads it back through
                                                // return_last_time. This row only unlocks the
                                                // feature; the user has to tap the row again to open
                                                // the list.
                                                last_reward_shown_time = System.currentTimeMillis();
                                                sessionManager.save_last_reward_time(last_reward_shown_time);
                                                congratulateAlert();

                                            }
                                            @Override
                                            public void onRewardedAdFailedToShow(AdError adError) {
                                                No_reward_found();
                                            }
                                        };
                                        // When a reward is earned and the ad then closes, both
                                        // callbacks create a new ad in turn, and the later one
                                        // replaces the earlier in the rewardedAd field.
                                        rewardedAd.show(MainActivity.this, adCallback);

                                    } else {
                                        // Starts a new load so a later tap may find an ad ready,
                                        // then tells the user none is available now.
                                        rewardedAd = createAndLoadRewardedAd();
                                        No_reward_found();
                                    }
                                    // The offer dialog is dismissed in both branches right after
                                    // the ad is shown or refused, without waiting for the ad's
                                    // result.
                                    dialog.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();

                        } else {

                            // Unlock window still running: the favourite list opens at once, with
                            // no interstitial check.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                            ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                            ft.addToBackStack(null);
                            ft.commit();
                        }

                    }else{
                        // Reward gate switched off: favourites are always open.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                } else if (position == 3) {
                    // Deferred like row 0 and 1; the swap and AdShowLogic happen in
                    // onDrawerClosed.
                    fragment = new Videolist();
                    tagfrag = "Videolist";
                } else if (position == 4) {
                    // Same reward gate as row 2, but the unlocked path opens FavouriteVideolist.
                    if(show_reward_ad_state.equals("Yes")) {
                        long mills = System.currentTimeMillis() - last_reward_shown_time;

                        if (mills > reward_unlock_duration) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                            TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                            AppCompatButton watch = dialogView.findViewById(R.id.watch);
                            AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                            String unlock_days = String.valueOf((int) (reward_unlock_duration / 1000 / 60 / 60 / 24));
                            tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে " + unlock_days + " দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");
                            dialogBuilder.setView(dialogView);

                            final AlertDialog dialog = dialogBuilder.create();
                            watch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (rewardedAd.isLoaded()) {

                                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                                            @Override
                                            public void onRewardedAdOpened() {
                                            }
                                            @Override
                                            public void onRewardedAdClosed() {
                                                rewardedAd = createAndLoadRewardedAd();
                                            }
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                                startTime = System.currentTimeMillis();
                                                rewardedAd = createAndLoadRewardedAd();
                                                last_reward_shown_time = System.currentTimeMillis();
                                                sessionManager.save_last_reward_time(last_reward_shown_time);
                                                congratulateAlert();

                                            }
                                            @Override
                                            public void onRewardedAdFailedToShow(AdError adError) {
                                                No_reward_found();
                                            }
                                        };
                                        rewardedAd.show(MainActivity.this, adCallback);

                                    } else {
                                        rewardedAd = createAndLoadRewardedAd();
                                        No_reward_found();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();

                        } else {

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                            ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                            ft.addToBackStack(null);
                            ft.commit();
                        }

                    }else{

                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                } else if (position == 5) {
                    // Tries the store's market: scheme first; ActivityNotFoundException means no
                    // app handles it, so the web page of the same listing is opened instead.
                    String appPackage = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                    }
                } else if (position == 6) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the named package is
                        // not installed; the broad catch then opens the page as a web URL.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/100000000000001")));
                    }
                } else if (position == 7) {
                    try {
                        // Same market-then-web fallback as row 5, here for a publisher search.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=SampleStudio")));
                    }
                } else if (position == 8) {
                    String appPackage = getPackageName();
                    try {
                        // Shares the store link for this app's own package name through the system
                        // chooser; any exception is swallowed and nothing is shown.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        String shareBody = "https://play.google.com/store/apps/details?id=" + appPackage;
                        String subject = getResources().getString(R.string.app_name);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    } catch (Exception e) {
                    }
                }
                // Only rows 0, 1 and 3 have set fragment, so this null-sensitive call is limited
                // to them. They all share the arguments bundle, each receiving the latest
                // position.
                if (position == 0 || position == 1 || position == 3) {
                    arguments.putInt("position", position);
                    fragment.setArguments(arguments);
                }
                // Closing fires onDrawerClosed, which performs the deferred swap. If the drawer is
                // not open, nothing closes here and the pending fragment waits until the next time
                // the drawer closes.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        // The token arrives asynchronously; until it does, token stays "" and ad-config requests
        // go out without an apptoken parameter.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        token = task.getResult();
                    }
                });


        // The video JSON is fetched again when nothing is cached or the cached copy is more than a
        // day old. A cached copy whose stored date is 0 is never fetched again here. A fresh
        // cached copy is not parsed in this method.
        if(sessionManager.returnjson()!=null && !sessionManager.returnjson().equals("")){

            if(sessionManager.returnDate()!=0 && (sessionManager.returnDate()+DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis()){
                dataLoad();
            }
        }else{
            dataLoad();
        }
        // App list: fetched when nothing is cached or the cache is older than a day. A cache whose
        // stored date is 0 counts as fresh here and is parsed, unlike the video cache above.
        // Example: cached 30 hours ago means 30 h is more than 24 h, so dataLoadapp runs.
        if(sessionManager.returnjsonapp()!=null && !sessionManager.returnjsonapp().equals("")){

            if(sessionManager.returnDateapp()!=0 && (sessionManager.returnDateapp()+DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis()){
                dataLoadapp();
            }else{
                loadappData(sessionManager.returnjsonapp());
            }
        }else{
            dataLoadapp();
        }

        // Ad-timing cache follows the same rules as the app list. Parsing the cache restores only
        // the two interstitial durations; the reward settings were already read from
        // SessionManager at the top of this method.
        if(sessionManager.returnjsonapp_ads()!=null && !sessionManager.returnjsonapp_ads().equals("")){

            if(sessionManager.returnDateapp_ads()!=0 && (sessionManager.returnDateapp_ads()+DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis()){
                dataLoadapp_ads();
            }else{
                loadappData_ads(sessionManager.returnjsonapp_ads());
            }
        }else{
            dataLoadapp_ads();
        }

        // dataLoad's response handler looks up and edits fav_title and fav_link, which are filled
        // here from the saved list.
        if(sessionManager.getFavList()!=null) {
            load_fav_data(sessionManager.getFavList());
        }
        if(sessionManager.getFavAudioList()!=null) {
            load_fav_audio_data(sessionManager.getFavAudioList());
        }


        // First rewarded ad for the offer dialogs; both load callbacks are empty, so a failed load
        // is seen only later through isLoaded returning false.
        rewardedAd = new RewardedAd(this,
                getResources().getString(R.string.reward_ad_unit));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {}
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {}
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

    }
    /**
     * Rebuilds the three app lists from a JSON array of objects with "app_link", "app_title" and
     * "app_logo_url". If an entry lacks a key, the JSONException stops the loop and the lists keep
     * only the entries read before it. An empty array leaves all three lists empty.
     */
    public void loadappData(String apps_data){

        app_link.clear();
        app_title.clear();
        app_logo_url.clear();
        rowTracker = 0;
        try {
            JSONArray jarray = new JSONArray(apps_data);
            for (int i = 0; i < jarray.length(); i++)
            {
                JSONObject jsonObj = jarray.getJSONObject(i);
                String app_url=jsonObj.getString("app_link" );
                String app_title_data=jsonObj.getString("app_title" );
                String app_logo_url_data=jsonObj.getString("app_logo_url" );

                app_link.add(app_url);
                app_title.add(app_title_data);
                app_logo_url.add(app_logo_url_data);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the two interstitial durations from each object in the array, so the last object wins.
     * Example: two entries with 30 and 90 seconds leave show_inter_ad_duration at 90. Malformed
     * input keeps whatever values were set before the failure.
     */
    public void loadappData_ads(String appads_data){

        try {
            JSONArray jarray = new JSONArray(appads_data);
            for (int i = 0; i < jarray.length(); i++)
            {
                JSONObject jsonObj = jarray.getJSONObject(i);
                int show_inter_ad_duration_data=jsonObj.getInt("show_inter_ad_duration" );
                int show_inter_ad_duration_mediaview_data=jsonObj.getInt("show_inter_ad_duration_mediaview" );

                show_inter_ad_duration=show_inter_ad_duration_data;
                show_inter_ad_duration_mediaview=show_inter_ad_duration_mediaview_data;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Closing an open drawer takes priority over any fragment navigation.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {

            // On the visible home screen the back press goes to AppRater.app_launched and the
            // activity's default back handling is not called.
            HomeFragment fragmentHome = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if(fragmentHome!=null && fragmentHome.isVisible()) {
                AppRater.app_launched(this);
            }else {
                // Every known fragment is looked up by the tag it was committed with; the first
                // visible one in the order tested below decides where back leads.
                Audiolist fragmentAudiolist = (Audiolist) getSupportFragmentManager().findFragmentByTag("Audiolist");
                Videolist fragmentVideolist = (Videolist) getSupportFragmentManager().findFragmentByTag("Videolist");
                AudioView fragmentAudioView = (AudioView) getSupportFragmentManager().findFragmentByTag("AudioView");
                FavouriteVideolist fragmentVideolistFav = (FavouriteVideolist) getSupportFragmentManager().findFragmentByTag("FavouriteVideolist");
                FavouriteAudiolist fragmentAudiolistFav = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
                FavouriteAudioView fragmentAudioViewFav = (FavouriteAudioView) getSupportFragmentManager().findFragmentByTag("FavouriteAudioView");
                YoutubeFrag fragmentYoutubePlay = (YoutubeFrag) getSupportFragmentManager().findFragmentByTag("YoutubeFrag");
                YoutubeFragFav fragmentYoutubePlayFav = (YoutubeFragFav) getSupportFragmentManager().findFragmentByTag("YoutubeFragFav");
                // Back moves up one level by committing a new replace onto the back stack rather
                // than popping it: lists lead to home, the audio view to the audio list, favourite
                // views to their favourite list. Each move also gets an interstitial check.
                if (fragmentAudiolist != null && fragmentAudiolist.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new HomeFragment(), "HomeFragment");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if (fragmentVideolist != null && fragmentVideolist.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new HomeFragment(), "HomeFragment");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if(fragmentAudioView!=null && fragmentAudioView.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new Audiolist(), "Audiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if (fragmentVideolistFav != null && fragmentVideolistFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new HomeFragment(), "HomeFragment");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if (fragmentAudiolistFav != null && fragmentAudiolistFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new HomeFragment(), "HomeFragment");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if(fragmentAudioViewFav!=null && fragmentAudioViewFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                    AdShowLogic();
                }else if (fragmentYoutubePlay != null && fragmentYoutubePlay.isVisible()) {
                    // In fullscreen the first back press only leaves fullscreen and forces
                    // portrait; if the player is null, nothing happens. A later press outside
                    // fullscreen returns to Videolist.
                    if(fragmentYoutubePlay.fullScreen){
                        if(fragmentYoutubePlay.YPlayer!=null) {
                            fragmentYoutubePlay.YPlayer.setFullscreen(false);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }else {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new Videolist(), "Videolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                        AdShowLogic();
                    }
                }else if (fragmentYoutubePlayFav != null && fragmentYoutubePlayFav.isVisible()) {
                    // Same as the player branch above, returning to FavouriteVideolist instead.
                    if(fragmentYoutubePlayFav.fullScreen){
                        if(fragmentYoutubePlayFav.YPlayer!=null) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            fragmentYoutubePlayFav.YPlayer.setFullscreen(false);
                        }
                    }else {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                        AdShowLogic();
                    }
                }else {
                    // Any other screen, including InterstitialDisplayFragment, falls back to the
                    // framework's back handling.
                    super.onBackPressed();
                }
            }
        }
    }


    /**
     * Closes the drawer for every selected menu item and returns true so the item is shown as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Creates the interstitial and starts its first load, then loads the banner in dtadViewmain;
     * this must run after setContentView so the banner view can be found.
     */
    public void adsLoadTask() {

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstiial_ad_unit));

        requestNewInterstitial();

        dtAdViewmain = findViewById(R.id.dtadViewmain);

        AdRequest bottomadRequest = new AdRequest.Builder().build();
        dtAdViewmain.loadAd(bottomadRequest);


    }

    /**
     * Example: startTime at t, show_inter_ad_duration 60, so the threshold is 60000 ms. At t + 45
     * s nothing happens; at t + 61 s a loaded interstitial is shown, and an unloaded one is
     * requested again so a later call can show it.
     */
    public void AdShowLogic() {
        long mills = System.currentTimeMillis() - startTime;

        if (mills > show_inter_ad_duration * 1000) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // On close, startTime restarts the wait and a new interstitial is loaded, since a
                // shown one cannot be reused.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startTime = System.currentTimeMillis();
                        requestNewInterstitial();
                        super.onAdClosed();
                    }
                });

            } else {
                // Prepare the Interstitial Ad Again

                requestNewInterstitial();

            }
        }
    }

    @Override
    protected void onPause() {
        s_inter = false;
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.optionset, menu);
        return true;
    }

    /**
     * Handles the toolbar's favourite and home actions; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.favouriteButton) {

            // The same reward gate as the drawer's favourite rows; once open, the favourite list
            // chosen depends on the screen being shown.
            if(show_reward_ad_state.equals("Yes")) {
                long mills = System.currentTimeMillis() - last_reward_shown_time;

                if (mills > reward_unlock_duration) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                    TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                    AppCompatButton watch = dialogView.findViewById(R.id.watch);
                    AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                    String unlock_days = String.valueOf((int) (reward_unlock_duration / 1000 / 60 / 60 / 24));
                    tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে " + unlock_days + " দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");

                    dialogBuilder.setView(dialogView);

                    final AlertDialog dialog = dialogBuilder.create();
                    watch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rewardedAd.isLoaded()) {

                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {
                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        rewardedAd = createAndLoadRewardedAd();
                                    }

                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem reward) {

                                        last_reward_shown_time = System.currentTimeMillis();
                                        sessionManager.save_last_reward_time(last_reward_shown_time);
                                        startTime = System.currentTimeMillis();
                                        rewardedAd = createAndLoadRewardedAd();
                                        congratulateAlert();


                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(AdError adError) {
                                        No_reward_found();
                                    }
                                };
                                rewardedAd.show(MainActivity.this, adCallback);

                            } else {
                                rewardedAd = createAndLoadRewardedAd();
                                No_reward_found();

                            }
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                } else {
                    // Audio screens (list, view or their favourites) lead to FavouriteAudiolist;
                    // video screens and every other screen, including the players and home, lead
                    // to FavouriteVideolist.
                    Audiolist fragmentAudiolist = (Audiolist) getSupportFragmentManager().findFragmentByTag("Audiolist");
                    Videolist fragmentVideolist = (Videolist) getSupportFragmentManager().findFragmentByTag("Videolist");
                    AudioView fragmentAudioView = (AudioView) getSupportFragmentManager().findFragmentByTag("AudioView");
                    FavouriteVideolist fragmentVideolistFav = (FavouriteVideolist) getSupportFragmentManager().findFragmentByTag("FavouriteVideolist");
                    FavouriteAudiolist fragmentAudiolistFav = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
                    FavouriteAudioView fragmentAudioViewFav = (FavouriteAudioView) getSupportFragmentManager().findFragmentByTag("FavouriteAudioView");

                    if (fragmentAudiolist != null && fragmentAudiolist.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (fragmentVideolist != null && fragmentVideolist.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (fragmentAudioView != null && fragmentAudioView.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (fragmentVideolistFav != null && fragmentVideolistFav.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (fragmentAudiolistFav != null && fragmentAudiolistFav.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (fragmentAudioViewFav != null && fragmentAudioViewFav.isVisible()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                        ft.addToBackStack(null);
                        ft.commit();

                    }
                }

            }else{
                // Reward gate off: same screen-to-favourite-list choice as the unlocked branch
                // above.
                Audiolist fragmentAudiolist = (Audiolist) getSupportFragmentManager().findFragmentByTag("Audiolist");
                Videolist fragmentVideolist = (Videolist) getSupportFragmentManager().findFragmentByTag("Videolist");
                AudioView fragmentAudioView = (AudioView) getSupportFragmentManager().findFragmentByTag("AudioView");
                FavouriteVideolist fragmentVideolistFav = (FavouriteVideolist) getSupportFragmentManager().findFragmentByTag("FavouriteVideolist");
                FavouriteAudiolist fragmentAudiolistFav = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
                FavouriteAudioView fragmentAudioViewFav = (FavouriteAudioView) getSupportFragmentManager().findFragmentByTag("FavouriteAudioView");

                if (fragmentAudiolist != null && fragmentAudiolist.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (fragmentVideolist != null && fragmentVideolist.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (fragmentAudioView != null && fragmentAudioView.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (fragmentVideolistFav != null && fragmentVideolistFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (fragmentAudiolistFav != null && fragmentAudiolistFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (fragmentAudioViewFav != null && fragmentAudioViewFav.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteAudiolist(), "FavouriteAudiolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, new FavouriteVideolist(), "FavouriteVideolist");
                    ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
                    ft.addToBackStack(null);
                    ft.commit();

                }
            }


            return true;
        }else if (id == R.id.homeButton) {

            // The home action is handed to AppList.app_launched and reported as handled.
            AppList.app_launched(this);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh request each time; any exception from loadAd is printed and swallowed, so
     * callers never see a failure.
     */
    public void requestNewInterstitial() {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a native ad into adContainer using the ad_unified_adapt layout, which has no media
     * view.
     */
    void refreshAd(final FrameLayout adContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // nativeAd is shared by all three refresh methods, so a new load in any container
                // destroys the ad object held before, even if another container is still showing
                // it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_adapt, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // The old contents are removed only once a new ad has arrived; on failure the
                // container keeps whatever it showed.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        // Load failures are ignored.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Binds the ad's assets to views in the inflated layout; the asset views must be registered on
     * adView before setNativeAd so clicks and impressions are tracked on them.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing call to action is made INVISIBLE so the layout keeps its space; a missing icon
        // is made GONE below so the layout closes the gap.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registering the ad last ties it to views that already hold its content.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();

    }

    /**
     * Releases the last loaded native ad before the activity goes away; nativeAd holds only one
     * ad, so any earlier ones were destroyed when they were replaced.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Fetches the app list by POST and fills the three app lists. They are cleared before the
     * request is sent, so they stay empty until a response parses, and stay empty if the request
     * fails.
     */
    public void dataLoadapp() {

        app_link.clear();
        app_title.clear();
        app_logo_url.clear();
        // The response is a JSON array with the same keys loadappData reads.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_App_Link_LOADER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "Register Response: " + response.toString());
                try {
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject jsonObj = jarray.getJSONObject(i);
                        String app_url=jsonObj.getString("app_link" );
                        String app_title_data=jsonObj.getString("app_title" );
                        String app_logo_url_data=jsonObj.getString("app_logo_url" );

                        app_link.add(app_url);
                        app_title.add(app_title_data);
                        app_logo_url.add(app_logo_url_data);
                    }
                    // The cache and its date are saved only when the whole array parsed, since
                    // these lines sit inside the try; a malformed response leaves the old cache
                    // and date untouched, so onCreate will try again next time.
                    sessionManager.saveJsonapp(response);
                    sessionManager.saveDateapp(System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Posted as form fields; rowTracker is read when the request body is built.
                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "loadata");
                params.put("rowTracker", String.valueOf(rowTracker));
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_register");
    }

    /**
     * Fetches ad timing and reward settings. Each array entry writes the reward duration and state
     * to SessionManager and reads them back, so the fields hold whatever the session returns; as
     * in loadappData_ads, the last entry wins.
     */
    public void dataLoadapp_ads() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_App_ADD_DURATION, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "Register Response: " + response.toString());
                try {
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject jsonObj = jarray.getJSONObject(i);
                        int show_inter_ad_duration_data=jsonObj.getInt("show_inter_ad_duration" );
                        int show_inter_ad_duration_mediaview_data=jsonObj.getInt("show_inter_ad_duration_mediaview" );
                        String show_reward_ads_data=jsonObj.getString("show_reward_ads" );
                        int reward_duration_s=jsonObj.getInt("reward_unlock_duration" );
                        // Writing before reading makes the session the single source for these two
                        // values across restarts; onCreate reads them from the same place.
                        sessionManager.save_reward_unlock_duration(reward_duration_s);
                        sessionManager.save_reward_state(show_reward_ads_data);
                        reward_unlock_duration=sessionManager.get_reward_unlock_duration();
                        show_reward_ad_state=sessionManager.return_reward_state();
                        show_inter_ad_duration=show_inter_ad_duration_data;
                        show_inter_ad_duration_mediaview=show_inter_ad_duration_mediaview_data;

                    }
                    // Like dataLoadapp, the response and its date are cached only after every
                    // entry parsed.
                    sessionManager.saveJsonapp_ads(response);
                    sessionManager.saveDateapp_ads(System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // getParams runs when Volley builds the request body, so the token is sent only if
                // the FCM fetch has finished by then.
                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "loadata");
                params.put("appname", getPackageName());
                if(token!=null && !token.equals("")){
                    params.put("apptoken", token);
                }


                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_register");
    }
    /**
     * Refreshes the links of saved favourite videos. An entry is updated when its title is among
     * the favourites but its link is not. The link is written at the index of the title's first
     * occurrence, and the whole list is saved after each update.
     */
    public void dataLoad() {

        // The response is parsed only to repair favourite links; the list itself is not kept in
        // memory here.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_DATA_LOADER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject jsonObj = jarray.getJSONObject(i);
                        String title_video=jsonObj.getString("video_title" );
                        String videoId=jsonObj.getString("video_link" );

                        // Example: fav_title ["A","B"], fav_link ["x","y"]; the response maps A to
                        // "z". "z" is not yet a link, so fav_link becomes ["z","y"] and is saved.
                        // If a later entry maps B to "z" too, "z" is now present and B is left as
                        // it is.
                        if(fav_title.contains(title_video) && !fav_link.contains(videoId)){

                            int ppos=fav_title.indexOf(title_video);
                            fav_link.set(ppos, videoId);
                            sessionManager.setFavList(fav_title, fav_link);

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These run after the catch, so the response and the fetch time are cached even
                // when parsing threw part-way.
                sessionManager.saveJson(response);
                sessionManager.saveDate(System.currentTimeMillis());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is cached, so the next onCreate tries again.
                Log.e(TAG, "Registration Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("tag", "loadata");
                params.put("rowTracker", String.valueOf(rowTracker));
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_register");
    }

    /**
     * Same flow as refreshAd, but with the ad_unified_adapt_video layout, whose media view also
     * receives the ad's media content.
     */
    void refreshAdVideo(final FrameLayout adContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_adapt_video, null);
                populateUnifiedNativeAdViewVideo(unifiedNativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * As populateUnifiedNativeAdView, plus a MediaView that must be registered on adView before
     * setNativeAd and given the ad's media content.
     */
    private void populateUnifiedNativeAdViewVideo(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();

    }

    /**
     * Same flow again with the ad_unified layout and populateUnifiedNativeAdViewHome; the int
     * argument does not change the behaviour.
     */
    public void refreshAd(final FrameLayout adContainer, int i) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdViewHome(unifiedNativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Identical binding to populateUnifiedNativeAdViewVideo, applied to the ad_unified layout.
     */
    private void populateUnifiedNativeAdViewHome(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();

    }
    /**
     * Replaces the container with a new HomeFragment on the back stack under the tag onBackPressed
     * looks for, without an interstitial check.
     */
    public void gotoHomeFragment(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.containerFrag, new HomeFragment(),"HomeFragment");
        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
        ft.addToBackStack(null);
        ft.commit();
    }
    /**
     * Toggles a video favourite behind the reward gate. addorremove "Added" means the item is
     * already a favourite and the tap removes it; any other value adds it. With the gate locked,
     * the change happens only after a reward is earned; closing the ad early or cancelling leaves
     * favourites unchanged.
     */
    public void favourite_pressed_task(final ImageView view, final int i, final String fav_selectedTitle, final String fav_selectedLink, final String addorremove){
        if(show_reward_ad_state.equals("Yes")) {
            long mills = System.currentTimeMillis() - last_reward_shown_time;

            if (mills > reward_unlock_duration) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                AppCompatButton watch = dialogView.findViewById(R.id.watch);
                AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                String unlock_days=String.valueOf((int)(reward_unlock_duration/1000/60/60/24));
                tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে "+unlock_days+" দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");
                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                watch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rewardedAd.isLoaded()) {

                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                }
                                @Override
                                public void onRewardedAdClosed() {
                                    rewardedAd = createAndLoadRewardedAd();
                                }
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem reward) {
                                    startTime = System.currentTimeMillis();
                                    rewardedAd = createAndLoadRewardedAd();
                                    last_reward_shown_time = System.currentTimeMillis();
                                    sessionManager.save_last_reward_time(last_reward_shown_time);
                                    // Removal resets the icon even when the title is not in the
                                    // list; the list changes only if it is. Example: fav_title
                                    // ["A","B","C"] and title "B" removes index 1 from both lists,
                                    // leaving ["A","C"].
                                    if (addorremove.equals("Added")) {
                                        view.setBackgroundResource(R.drawable.fav_normal);
                                        if (fav_title.contains(fav_selectedTitle)) {
                                            int ppos = fav_title.indexOf(fav_selectedTitle);
                                            fav_title.remove(ppos);
                                            fav_link.remove(ppos);
                                            sessionManager.setFavList(fav_title, fav_link);
                                        }
                                    } else {

                                        view.setBackgroundResource(R.drawable.fav_active);
                                        // A title already present is not added again, so
                                        // duplicates never enter the list through this path; the
                                        // icon still switches to active.
                                        if (!fav_title.contains(fav_selectedTitle)) {
                                            fav_title.add(fav_selectedTitle);
                                            fav_link.add(fav_selectedLink);
                                            sessionManager.setFavList(fav_title, fav_link);

                                        }

                                    }
                                    // The congratulation dialog follows the toggle, so it opens
                                    // once the reward ad has handed control back.
                                    congratulateAlert();


                                }
                                @Override
                                public void onRewardedAdFailedToShow(AdError adError) {
                                    No_reward_found();
                                }
                            };
                            rewardedAd.show(MainActivity.this, adCallback);

                        } else {
                            rewardedAd = createAndLoadRewardedAd();
                            No_reward_found();
                        }
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();

            } else {

                // Unlock window still running: toggle at once, with no dialog.
                if (addorremove.equals("Added")) {
                    view.setBackgroundResource(R.drawable.fav_normal);
                    if (fav_title.contains(fav_selectedTitle)) {
                        int ppos = fav_title.indexOf(fav_selectedTitle);
                        fav_title.remove(ppos);
                        fav_link.remove(ppos);
                        sessionManager.setFavList(fav_title, fav_link);
                    }
                } else {

                    view.setBackgroundResource(R.drawable.fav_active);
                    if (!fav_title.contains(fav_selectedTitle)) {
                        fav_title.add(fav_selectedTitle);
                        fav_link.add(fav_selectedLink);
                        sessionManager.setFavList(fav_title, fav_link);

                    }

                }
            }

        }else{
            // Reward gate off: same toggle as above.
            if (addorremove.equals("Added")) {
                view.setBackgroundResource(R.drawable.fav_normal);
                if (fav_title.contains(fav_selectedTitle)) {
                    int ppos = fav_title.indexOf(fav_selectedTitle);
                    fav_title.remove(ppos);
                    fav_link.remove(ppos);
                    sessionManager.setFavList(fav_title, fav_link);
                }
            } else {

                view.setBackgroundResource(R.drawable.fav_active);
                if (!fav_title.contains(fav_selectedTitle)) {
                    fav_title.add(fav_selectedTitle);
                    fav_link.add(fav_selectedLink);
                    sessionManager.setFavList(fav_title, fav_link);

                }

            }
        }
    }

    /**
     * Audio version of favourite_pressed_task: the same gate and toggle rules applied to
     * fav_title_audio and fav_link_audio, saved with setFavAudioList.
     */
    public void favourite_audio_pressed_task(final ImageView view, final int i, final String fav_audio_selectedTitle, final int fav_audio_selectedLink, final String addorremove){
        if(show_reward_ad_state.equals("Yes")) {
            long mills = System.currentTimeMillis() - last_reward_shown_time;

            if (mills > reward_unlock_duration) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                AppCompatButton watch = dialogView.findViewById(R.id.watch);
                AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                String unlock_days=String.valueOf((int)(reward_unlock_duration/1000/60/60/24));
                tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে "+unlock_days+" দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                watch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rewardedAd.isLoaded()) {

                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                }
                                @Override
                                public void onRewardedAdClosed() {
                                    rewardedAd = createAndLoadRewardedAd();
                                }
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem reward) {
                                    startTime = System.currentTimeMillis();
                                    rewardedAd = createAndLoadRewardedAd();
                                    last_reward_shown_time = System.currentTimeMillis();
                                    sessionManager.save_last_reward_time(last_reward_shown_time);
                                    if (addorremove.equals("Added")) {
                                        view.setBackgroundResource(R.drawable.fav_normal);
                                        if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                                            int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                                            fav_title_audio.remove(ppos);
                                            fav_link_audio.remove(ppos);
                                            sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                                        }
                                    } else {

                                        view.setBackgroundResource(R.drawable.fav_active);
                                        if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                                            fav_title_audio.add(fav_audio_selectedTitle);
                                            fav_link_audio.add(fav_audio_selectedLink);

                                            sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                                        }

                                    }
                                    congratulateAlert();


                                }
                                @Override
                                public void onRewardedAdFailedToShow(AdError adError) {
                                    No_reward_found();
                                }
                            };
                            rewardedAd.show(MainActivity.this, adCallback);

                        } else {
                            rewardedAd = createAndLoadRewardedAd();
                            No_reward_found();
                        }
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();

            } else {

                if (addorremove.equals("Added")) {
                    view.setBackgroundResource(R.drawable.fav_normal);
                    if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                        int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                        fav_title_audio.remove(ppos);
                        fav_link_audio.remove(ppos);
                        sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                    }
                } else {

                    view.setBackgroundResource(R.drawable.fav_active);
                    if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                        fav_title_audio.add(fav_audio_selectedTitle);
                        fav_link_audio.add(fav_audio_selectedLink);

                        sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                    }

                }
            }

        }else {
            if (addorremove.equals("Added")) {
                view.setBackgroundResource(R.drawable.fav_normal);
                if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                    int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                    fav_title_audio.remove(ppos);
                    fav_link_audio.remove(ppos);
                    sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                }
            } else {

                view.setBackgroundResource(R.drawable.fav_active);
                if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                    fav_title_audio.add(fav_audio_selectedTitle);
                    fav_link_audio.add(fav_audio_selectedLink);

                    sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                }

            }
        }
    }

    /**
     * Opens the audio favourite list on the back stack without a gate or interstitial check.
     */
    public void gotoFavListPage(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.containerFrag, new FavouriteAudiolist(),"FavouriteAudiolist");
        ft.setCustomAnimations(R.anim.trans_left, R.anim.trans_right);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same as favourite_audio_pressed_task, and afterwards asks a visible FavouriteAudiolist to
     * refresh itself through thisViewTaskForList so the toggled row appears or disappears. In the
     * reward path the refresh replaces the congratulation dialog.
     */
    public void favourite_audio_pressed_task_fav_list(final ImageView view, final int i, final String fav_audio_selectedTitle, final int fav_audio_selectedLink, final String addorremove){
        if(show_reward_ad_state.equals("Yes")) {
            long mills = System.currentTimeMillis() - last_reward_shown_time;

            if (mills > reward_unlock_duration) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

                TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
                AppCompatButton watch = dialogView.findViewById(R.id.watch);
                AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
                String unlock_days=String.valueOf((int)(reward_unlock_duration/1000/60/60/24));
                tvDetail.setText("আপনি কি আপনার প্রিয় গজলগুলো বাছাই করে রাখতে চান? ছোট্ট একটি ভিডিও দেখে "+unlock_days+" দিনের জন্য এই চমৎকার ফিচারটি উপভোগ করুন। ");

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                watch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rewardedAd.isLoaded()) {

                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                }
                                @Override
                                public void onRewardedAdClosed() {
                                    rewardedAd = createAndLoadRewardedAd();
                                }
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem reward) {
                                    startTime = System.currentTimeMillis();
                                    rewardedAd = createAndLoadRewardedAd();
                                    last_reward_shown_time = System.currentTimeMillis();
                                    sessionManager.save_last_reward_time(last_reward_shown_time);
                                    if (addorremove.equals("Added")) {
                                        view.setBackgroundResource(R.drawable.fav_normal);
                                        if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                                            int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                                            fav_title_audio.remove(ppos);
                                            fav_link_audio.remove(ppos);
                                            sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                                        }
                                    } else {

                                        view.setBackgroundResource(R.drawable.fav_active);
                                        if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                                            fav_title_audio.add(fav_audio_selectedTitle);
                                            fav_link_audio.add(fav_audio_selectedLink);

                                            sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                                        }

                                    }
                                    // Checked after the reward, because the list may no longer be
                                    // visible by the time the ad has closed.
                                    FavouriteAudiolist audiolist = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
                                    if (audiolist != null && audiolist.isVisible()) {
                                        audiolist.thisViewTaskForList();
                                    }


                                }
                                @Override
                                public void onRewardedAdFailedToShow(AdError adError) {
                                    No_reward_found();
                                }
                            };
                            rewardedAd.show(MainActivity.this, adCallback);

                        } else {

                            rewardedAd = createAndLoadRewardedAd();
                            No_reward_found();
                        }
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();

            } else {
                if (addorremove.equals("Added")) {
                    view.setBackgroundResource(R.drawable.fav_normal);
                    if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                        int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                        fav_title_audio.remove(ppos);
                        fav_link_audio.remove(ppos);
                        sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                    }
                } else {

                    view.setBackgroundResource(R.drawable.fav_active);
                    if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                        fav_title_audio.add(fav_audio_selectedTitle);
                        fav_link_audio.add(fav_audio_selectedLink);

                        sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                    }

                }
                FavouriteAudiolist audiolist = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
                if (audiolist != null && audiolist.isVisible()) {
                    audiolist.thisViewTaskForList();
                }

            }

        }else {
            if (addorremove.equals("Added")) {
                view.setBackgroundResource(R.drawable.fav_normal);
                if (fav_title_audio.contains(fav_audio_selectedTitle)) {
                    int ppos = fav_title_audio.indexOf(fav_audio_selectedTitle);
                    fav_title_audio.remove(ppos);
                    fav_link_audio.remove(ppos);
                    sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);
                }
            } else {

                view.setBackgroundResource(R.drawable.fav_active);
                if (!fav_title_audio.contains(fav_audio_selectedTitle)) {
                    fav_title_audio.add(fav_audio_selectedTitle);
                    fav_link_audio.add(fav_audio_selectedLink);

                    sessionManager.setFavAudioList(fav_title_audio, fav_link_audio);

                }

            }

            FavouriteAudiolist audiolist = (FavouriteAudiolist) getSupportFragmentManager().findFragmentByTag("FavouriteAudiolist");
            if (audiolist != null && audiolist.isVisible()) {
                audiolist.thisViewTaskForList();
            }
        }

    }

    /**
     * Returns at once with a new ad whose load is still running; isLoaded stays false until it
     * completes. Both load callbacks are empty, so failure shows up only as isLoaded remaining
     * false.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this,
                getResources().getString(R.string.reward_ad_unit));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {}

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {}
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Rebuilds the video favourites from a JSON array of objects with "fav_title" and "fav_link".
     * On a malformed entry, the entries before it stay loaded and the rest are dropped.
     */
    private void load_fav_data(String favdata){
        fav_title.clear();
        fav_link.clear();
        rowTracker = 0;
        try {
            JSONArray jarray = new JSONArray(favdata);
            for (int i = 0; i < jarray.length(); i++)
            {
                JSONObject jsonObj = jarray.getJSONObject(i);
                String fav_title_data=jsonObj.getString("fav_title" );
                String fav_link_data=jsonObj.getString("fav_link" );

                fav_title.add(fav_title_data);
                fav_link.add(fav_link_data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio favourites use "fav_title_audio" and an integer "fav_link_audio"; getInt throws
     * JSONException if the link is not numeric, with the same partial-load result as
     * load_fav_data.
     */
    private void load_fav_audio_data(String favAudiodata){
        fav_title_audio.clear();
        fav_link_audio.clear();
        rowTracker = 0;
        try {
            JSONArray jarray = new JSONArray(favAudiodata);
            for (int i = 0; i < jarray.length(); i++)
            {
                JSONObject jsonObj = jarray.getJSONObject(i);
                String fav_title_audio_data=jsonObj.getString("fav_title_audio" );
                int fav_link_audio_data=jsonObj.getInt("fav_link_audio" );


                fav_title_audio.add(fav_title_audio_data);
                fav_link_audio.add(fav_link_audio_data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user how many whole days the feature is unlocked for, using the same truncating
     * day count as the offer dialogs.
     */
    public void congratulateAlert(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_congrats, null);

        TextView tvDetail = dialogView.findViewById(R.id.tvDetail);

        AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
        String unlock_days=String.valueOf((int)(reward_unlock_duration/1000/60/60/24));
        tvDetail.setText("আপনি আমাদের প্রিমিয়াম ফিচারটি "+unlock_days+" দিনের জন্য ব্যবহার করার সুযোগ পেয়েছেন। \n") ;

        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * Shown when no rewarded ad is ready or when showing one fails; its text comes from the
     * reward_video_not_found string.
     */
    public void No_reward_found(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_reward_ad_not_found, null);

        TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
        AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
        tvDetail.setText(R.string.reward_video_not_found) ;
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    private static void showDialogWatch(final MainActivity activity, final Context context) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_watch, null);

        TextView tvDetail = dialogView.findViewById(R.id.tvDetail);
        AppCompatButton watch = dialogView.findViewById(R.id.watch);
        AppCompatButton cancel = dialogView.findViewById(R.id.cancel);
        watch.setTransformationMethod(null);
        cancel.setTransformationMethod(null);
        tvDetail.setText(R.string.destext);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!((Activity) context).isFinishing()) {
            //show dialog
            dialog.show();
        } else if (((Activity) context).isFinishing()) {
            dialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        Log.e(TAG, "resume_videolist");
        super.onResume();
    }

    /**
     * Opens a video player for a tapped row. When the interstitial wait has passed and an ad is
     * loaded, InterstitialDisplayFragment is opened first, receiving cur_fragment with the video
     * link and title so it can carry them on. Otherwise a player opens directly: YoutubeFragFav
     * when cur_fragment is "fav_play", YoutubeFrag for any other value.
     */
    public void gotoRecyclerViewItemClickTask(int i, String fav_title, String fav_link, String fav_type, String cur_fragment){
        long mills = System.currentTimeMillis() - startTime;
        // Same threshold as AdShowLogic. Example: 60 seconds and 75 seconds since startTime means
        // 75000 > 60000, so the interstitial path is taken when the ad is ready. startTime is not
        // reset here.
        if (mills > show_inter_ad_duration * 1000) {
            if (mInterstitialAd.isLoaded()) {
                InterstitialDisplayFragment fragmentYoutube = new InterstitialDisplayFragment();
                final Bundle interstitial_arg = new Bundle();
                interstitial_arg.putString("cur_fragment", cur_fragment);
                interstitial_arg.putString("playvideo", fav_link);
                interstitial_arg.putString("playvideotitle", fav_title);
                fragmentYoutube.setArguments(interstitial_arg);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.containerFrag, fragmentYoutube, "InterstitialDisplayFragment");
                ft.addToBackStack(null);
                ft.commit();
            } else {

                // The wait has passed but no ad is ready: a new load starts and playback is not
                // held back.
                requestNewInterstitial();
                if (cur_fragment.equals("fav_play")) {
                    YoutubeFragFav fragmentYoutube = new YoutubeFragFav();
                    final Bundle args = new Bundle();
                    args.putString("playvideo", fav_link);
                    args.putString("playvideotitle", fav_title);
                    fragmentYoutube.setArguments(args);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, fragmentYoutube, "YoutubeFragFav");

                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    YoutubeFrag fragmentYoutube = new YoutubeFrag();
                    final Bundle args = new Bundle();
                    args.putString("playvideo", fav_link);
                    args.putString("playvideotitle", fav_title);
                    fragmentYoutube.setArguments(args);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.containerFrag, fragmentYoutube, "YoutubeFrag");

                    ft.addToBackStack(null);
                    ft.commit();

                }
            }

        } else {
            // Still inside the wait: the player opens directly, with the same tags onBackPressed
            // uses to find the players.
            if (cur_fragment.equals("fav_play")) {
                YoutubeFragFav fragmentYoutube = new YoutubeFragFav();
                final Bundle args = new Bundle();
                args.putString("playvideo", fav_link);
                args.putString("playvideotitle", fav_title);
                fragmentYoutube.setArguments(args);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.containerFrag, fragmentYoutube, "YoutubeFragFav");
                ft.addToBackStack(null);
                ft.commit();
            } else {
                YoutubeFrag fragmentYoutube = new YoutubeFrag();
                final Bundle args = new Bundle();
                args.putString("playvideo", fav_link);
                args.putString("playvideotitle", fav_title);
                fragmentYoutube.setArguments(args);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.containerFrag, fragmentYoutube, "YoutubeFrag");
                ft.addToBackStack(null);
                ft.commit();

            }
        }
    }

}
