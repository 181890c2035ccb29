/*
 * Shows a two-column grid of ten drawing subjects and marks each tile locked or unlocked from a
 * reward value read through SQLiteDBHelper. Tapping an unlocked tile starts Drawing_Activity with
 * extras that describe the drawing. Tapping a locked tile opens a dialog that offers a rewarded
 * video ad, and when the reward is granted the value is stored and that tile's overlay is cleared.
 * Grid positions, Image_Arrays indices and reward object ids share the same numbering, and itempos
 * carries the tapped position from the click to the reward callback. The activity also runs a
 * banner ad, an interstitial shown on exit, a navigation drawer with store, share and info
 * entries, and a storage permission request at startup.
 */
package com.fenvolor.drawing;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ImageAdapter as its ClickListener, so itemClicked receives the grid position of
 * each tapped tile.
 */
public class ScrollingActivity extends AppCompatActivity implements ClickListener {
    private RecyclerView recyclerView;
    private ImageAdapter pAdapter;
    /**
     * Backs the adapter's grid. Entry i matches Image_Arrays.names[i] and icons[i] and reward
     * object id i. populateImageDetails fills it once, and later code only replaces entries with
     * set, so its size stays at ten.
     */
    private List<Images> imagesArray=new ArrayList<>();
    /**
     * Set in onCreate from the application context, so it stays null until this activity has been
     * created once.
     */
    public static String PACKAGE_NAME;
    private DrawerLayout drawer;
    /**
     * Request code that tags the storage permission request made in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout main;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Position of the last locked tile the user tried to open. itemClicked sets it and onRewarded
     * reads it to pick which row and tile to unlock. It starts at 0.
     */
    private int itempos=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The ads SDK is initialized with the app id before any banner, interstitial or rewarded
        // ad is loaded below.
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Loading a rewarded ad here means one may already be ready when the user first taps a
        // locked tile.
        loadRewardedVideoAd();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ADMOB_INT_AD));
        // The interstitial is loaded once at startup and is shown only from the exit dialog's Ok
        // button.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A rewarded ad that has been shown cannot be shown again, so a fresh one is
                // requested for the next unlock.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Writes the granted amount as the reward value for row itempos, then swaps that
                // tile's overlay to transparent and refreshes only that row. For example, if the
                // user tapped locked tile 3, itempos is 3, so row 3 receives the amount and tile 3
                // is redrawn unlocked.
                Rewards rewards=new Rewards();
                rewards.setObjectId(itempos);
                rewards.setRewardValue(rewardItem.getAmount());
                retrieveDBInstance().updateRewardsValue(rewards);
                imagesArray.set(itempos, new Images(Image_Arrays.names[itempos], Image_Arrays.icons[itempos], R.drawable.transparent));
                pAdapter.notifyItemChanged(itempos);
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Uses the base context because this runs inside an anonymous listener, where this
                // refers to the listener.
                Toast.makeText(getBaseContext(),"There are no ads available for you at the moment. Please try later again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {
               // Requests the next ad as soon as the video completes, as the close and reward
               // callbacks also do.
               loadRewardedVideoAd();
            }
        });

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        // Enabling the home button lets the drawer toggle below place its indicator in the
        // toolbar.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        // Makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Briefly marks the chosen entry. It is unchecked again further down, so no drawer
                // entry stays highlighted.
                navigationView.setCheckedItem(item.getItemId());
                int id = item.getItemId();
                if (id == R.id.nav_about_us) {
                    startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                } else if (id == R.id.nav_more_apps) {
                    moreapps();
                } else if (id == R.id.nav_rate_app) {
                    String appPackageName = getPackageName();
                    try {
                        // The market: scheme opens the store app. If no installed app handles it,
                        // the catch opens the store's web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (id == R.id.nav_share_app) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text is the share_text string followed by the app's store web
                    // address, built from the package name.
                    String shareBody =getString(R.string.share_text)+ " http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else if (id == R.id.nav_privacy) {
                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                } else if (id == R.id.nav_exit) {
                    exitDialog();
                }
                // Every selection closes the drawer and returns true, which marks the item as
                // handled, even for ids not matched above.
                if (item.isChecked()) item.setChecked(false);
                drawer.closeDrawers();
                return true;
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        pAdapter = new ImageAdapter(imagesArray, this);
        pAdapter.setClickListener(this);
        // Lays the tiles out in two columns, so the ten subjects fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pAdapter);
        // The order matters here. populate adds all ten tiles with a lock overlay, checkLockItem
        // then reads each stored value and replaces the overlay, and the full refresh redraws the
        // grid once both steps are done.
        populateImageDetails();
        checkLockItem();
        pAdapter.notifyDataSetChanged();
        // Asks for write access to external storage only when it has not already been granted.
        if (!checkPermission()) {
            requestPermission();
        }
    }
    /**
     * For each tile, reads its stored reward value: below 2 shows the lock overlay, and 2 or more
     * shows the transparent one. For example, a value of 0 or 1 keeps a tile locked, while 5
     * unlocks it. Each entry is rebuilt from Image_Arrays at the same index, so those arrays need
     * at least as many entries as imagesArray.
     */
    public void checkLockItem(){
        for(int i=0;i<imagesArray.size();i++){
            int value=rewardValue(i);
            if(value<2) {
                imagesArray.set(i, new Images(Image_Arrays.names[i], Image_Arrays.icons[i], R.drawable.lock));
                pAdapter.notifyItemChanged(i);
            }else if(value>=2){
                imagesArray.set(i, new Images(Image_Arrays.names[i], Image_Arrays.icons[i], R.drawable.transparent));
                pAdapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Requests a rewarded ad for the ad unit id stored in resources. The loaded ad is later shown
     * by showRewardedVideo.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.ADMOB_REWARDED_AD),  new AdRequest.Builder().build());
    }
    /**
     * Builds a new helper on every call, runs createDataBase and then openDataBase. An IOException
     * is rethrown as an Error, which ends the app. A SQLException is printed and the helper is
     * still returned. rewardValue and onRewarded both get their database through this method.
     */
    public SQLiteDBHelper retrieveDBInstance() {
        SQLiteDBHelper myDbHelper = new SQLiteDBHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {

            throw new Error("Unable to create drb");

        }
        try {
            myDbHelper.openDataBase();

        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        return myDbHelper;
    }

    /**
     * Adds the ten subjects in a fixed order, each starting with the lock overlay. That order must
     * match the position branches in itemClicked and the indices of Image_Arrays.
     */
    private void populateImageDetails() {
        Images ob = new Images("Narcissus", R.drawable.narcissus, R.drawable.lock);
        imagesArray.add(ob);
        ob = new Images("Oak Tree Leaf", R.drawable.oak_tree_leaf, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Pineapple", R.drawable.pineapple, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Potleaf", R.drawable.potleaf, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Pumkin", R.drawable.pumkin, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Saguaro Cactus", R.drawable.saguaro_cactus, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Sunflower", R.drawable.sunflower, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Tiger Lily", R.drawable.tiger_lily, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Tulips", R.drawable.tulips, R.drawable.lock);
         imagesArray.add(ob);
        ob = new Images("Water Lily And Pad", R.drawable.water_lily_and_pad, R.drawable.lock);
         imagesArray.add(ob);
    }
    /**
     * Opens a helper through retrieveDBInstance and returns the stored reward value for object id
     * i.
     */
    public int rewardValue(int i){
        return retrieveDBInstance().getRewardValue(i);
    }
    /**
     * The dialog's OK button is what starts the rewarded video, which connects this prompt to
     * onRewarded.
     */
    public void showdialog() {
        ViewDialog alert = new ViewDialog();
        alert.showDialog(this, "Locked item! \n Watch video in order to unlock this item");
    }
    public void itemPosition(int itempos){

        // Stores the position that onRewarded will unlock once the video grants its reward.
        this.itempos=itempos;
    }
    /**
     * Requests a new rewarded ad on every tap, then branches on the position. A stored value of
     * exactly 1 shows the unlock dialog and records the position. Any other value starts
     * Drawing_Activity with an Image_Array key naming the drawing, plus a title, an author and a
     * link. For example, position 6 with a value of 2 opens the sunflower drawing. Positions
     * outside 0 to 9 do nothing.
     */
    @Override
    public void itemClicked(View view, int position) {
        loadRewardedVideoAd();
        if (position == 0) {
            if(rewardValue(0)==1){
                showdialog();
                // The dialog does not block, so the position is already stored before the user can
                // press OK and trigger the reward.
                itemPosition(0);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "narcissus");
                i.putExtra("Title", "Narcissus");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-daffodil-flower");
                startActivity(i);
            }

        }else if (position == 1) {

            if(rewardValue(1)==1){
                showdialog();
                itemPosition(1);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "oak_tree_leaf");
                i.putExtra("Title", "Oak Tree Leaf");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-an-oak-leaf");
                startActivity(i);
            }
        }else if (position == 2) {

            if(rewardValue(2)==1){
                showdialog();
                itemPosition(2);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "pineapple");
                i.putExtra("Title", "Pineapple");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-pineapple");
                startActivity(i);
            }
        }else if (position == 3) {

            if(rewardValue(3)==1){
                showdialog();
                itemPosition(3);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "potleaf");
                i.putExtra("Title", "Potleaf");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-pot-leaf");
                startActivity(i);
            }
        }else if (position == 4) {

            if(rewardValue(4)==1){
                showdialog();
                itemPosition(4);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "pumkin");
                i.putExtra("Title", "Pumkin");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-pumpkin");
                startActivity(i);
            }
        }else if (position == 5) {

            if(rewardValue(5)==1){
                showdialog();
                itemPosition(5);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "saguaro_cactus");
                i.putExtra("Title", "Saguaro Cactus");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-saguaro-cactus");
                startActivity(i);
            }
        }else if (position == 6) {

            if(rewardValue(6)==1){
                showdialog();
                itemPosition(6);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "sunflower");
                i.putExtra("Title", "Sunflower");
                i.putExtra("Author", "Irina Solberg");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-sunflower");
                startActivity(i);
            }
        }else if (position == 7) {

            if(rewardValue(7)==1){
                showdialog();
                itemPosition(7);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "tiger_lily");
                i.putExtra("Title", "Tiger Lily");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-tiger-lily");
                startActivity(i);
            }
        }else if (position == 8) {

            if(rewardValue(8)==1){
                showdialog();
                itemPosition(8);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "tulips");
                i.putExtra("Title", "Tulips");
                i.putExtra("Author", "Irina Solberg");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-tulip");
                startActivity(i);
            }
        }else if (position == 9) {

            if(rewardValue(9)==1){
                showdialog();
                itemPosition(9);
            }else {
                Intent i = new Intent(getApplicationContext(), Drawing_Activity.class);
                i.putExtra("Image_Array", "water_lily_and_pad");
                i.putExtra("Title", "Water Lily And Pad");
                i.putExtra("Author", "Mara Vell");
                i.putExtra("Link", "http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-water-lily-and-pad");
                startActivity(i);
            }
        }
    }

    /**
     * An inner rather than static class, so its buttons can call the enclosing activity's
     * showRewardedVideo.
     */
    public class ViewDialog {

        public void showDialog(Activity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog cannot be cancelled, the back button and outside taps do not
            // close it. Only the two buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            TextView text = dialog.findViewById(R.id.text_dialog);
            text.setText(msg);

            Button dialogOK = dialog.findViewById(R.id.btn_ok);
            dialogOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no rewarded ad has loaded yet, nothing plays and the dialog still closes,
                    // so the tile stays locked.
                    showRewardedVideo();
                   dialog.dismiss();
                }
            });

            Button dialogNo = dialog.findViewById(R.id.btn_no);
            dialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask whether to
        // quit.
        if(this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawers();
        } else {
            exitDialog();
        }

    }

    private void exitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
        alert.setTitle(getString(R.string.app_name));
        alert.setIcon(R.drawable.ic_launcher);
        alert.setMessage("Are You Sure You Want To Quit?");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The interstitial is shown only if it has finished loading, and the activity
                // finishes either way.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                finish();
            }
        });
        // Rate App opens the store with the same market-then-web fallback as the drawer entry, and
        // it leaves the activity running.
        alert.setNegativeButton("Rate App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        alert.show();

    }


    /**
     * Returns true only when write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private void moreapps() {
        // Opens the store app, or the store's web page where no app handles market: links, as the
        // rate option does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.developer_name)));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.developer_name))));
        }
    }
    /**
     * Showing is skipped when no ad has loaded, so this call never waits for a load.
     */
    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }
    @Override
    public void onResume() {
        // The rewarded ad is resumed, paused and destroyed along with the activity's lifecycle,
        // each before the matching superclass call.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

}
