/*
 * Drives ScrollingActivity under Robolectric through the grid, the locked-tile dialog, the
 * rewarded video, the drawer and the back key, and checks the screens and intents that result. The
 * helpers launch the activity with the storage permission already granted and run the main looper
 * so the grid lays out. They also read which drawable resource each ImageView was built from, so a
 * tile counts as locked when its overlay came from R.drawable.lock. A rewarded video here
 * completes at once with RewardedVideoAd.rewardAmount, a static that resetReward restores after
 * each test. Connectivity decides whether ads load.
 */
package com.fenvolor.drawing;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 1000dp height leaves room for the grid to lay out down to position 9;
 * findViewHolderForAdapterPosition in tile() returns null for positions that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScrollingActivityTest {
    /**
     * Kept apart from Image_Arrays.names, so a change there fails the test instead of moving the
     * expectation with it.
     */
    private static final String[] NAMES = {"Narcissus", "Oak Tree Leaf", "Pineapple", "Potleaf", "Pumkin",
            "Saguaro Cactus", "Sunflower", "Tiger Lily", "Tulips", "Water Lily And Pad"};

    @After
    public void resetReward() {
        // rewardAmount is static and outlives each test in the same process, so a test that lowers
        // it would otherwise change the reward that later tests get.
        RewardedVideoAd.rewardAmount = 2;
    }

    private ScrollingActivity launch() {
        // Granting before setup means the activity finds the permission already held;
        // launchShowsTheGridWithStoredLocks checks that it then requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(ScrollingActivity.class).setup().get();
    }

    private View tile(Activity activity, int position) {
        // Running the queued main-thread work lets the grid finish its pending layout, so the view
        // holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int drawableOf(ImageView image) {
        // Robolectric's drawable shadow records the resource id that the drawable was created
        // from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private boolean locked(View tile) {
        return drawableOf((ImageView) tile.findViewById(R.id.overlay)) == R.drawable.lock;
    }

    private Dialog tapLocked(Activity activity, int position) {
        tile(activity, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails right at the tap if no dialog opened.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void launchShowsTheGridWithStoredLocks() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ScrollingActivity.class.getName(), launcher.getComponent().getClassName());
        ScrollingActivity activity = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        for (int i = 0; i < NAMES.length; i++) {
            View tile = tile(activity, i);
            assertEquals(NAMES[i], ((TextView) tile.findViewById(R.id.name)).getText().toString());
            assertEquals(Image_Arrays.icons[i], drawableOf((ImageView) tile.findViewById(R.id.icon)));
            // Positions 0-3 start open and 4-9 start locked, as read from the reward store.
            assertEquals(i >= 4, locked(tile));
        }
        assertNotNull(((Toolbar) activity.findViewById(R.id.my_toolbar)).getNavigationIcon());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // This launch skipped launch(), so the permission is not held and the activity requests
        // exactly WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // With the permission granted first, a second launch requests nothing.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void openTileShowsItsDrawing() {
        ScrollingActivity activity = launch();
        tile(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Drawing_Activity.class.getName(), intent.getComponent().getClassName());
        // The drawable prefix for tile 0; Drawing_Activity appends _1, _2 and so on to it.
        assertEquals("narcissus", intent.getStringExtra("Image_Array"));

        Drawing_Activity drawing = Robolectric.buildActivity(Drawing_Activity.class, intent).setup().get();
        assertEquals("Narcissus", ((TextView) drawing.findViewById(R.id.title)).getText().toString());
        LinearLayout steps = drawing.findViewById(R.id.steps);
        // narcissus_1 to narcissus_3 exist and narcissus_4 does not, so the step loop stops after
        // three pictures.
        assertEquals(3, steps.getChildCount());
        int[] pictures = {R.drawable.narcissus_1, R.drawable.narcissus_2, R.drawable.narcissus_3};
        for (int i = 0; i < pictures.length; i++) {
            assertEquals(pictures[i], drawableOf((ImageView) steps.getChildAt(i)));
        }
        // The credit holds the author's name and the drawing's source link on two lines.
        String credit = ((TextView) drawing.findViewById(R.id.credit)).getText().toString();
        assertTrue(credit.contains("Mara Vell"));
        assertTrue(credit.contains("http://www.supercoloring.com/drawing-tutorials/how-to-draw-a-daffodil-flower"));
    }

    @Test
    public void lockedTileAsksAndNoCloses() {
        ScrollingActivity activity = launch();
        Dialog dialog = tapLocked(activity, 4);
        String text = ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString();
        assertTrue(text.startsWith("Locked item!"));
        // No only closes the dialog; no screen is started.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void watchingTheVideoUnlocksTheTile() {
        ScrollingActivity activity = launch();
        // OK plays the rewarded video, whose show() runs the whole callback sequence at once and
        // ends with onRewarded carrying rewardAmount, 2 by default.
        tapLocked(activity, 6).findViewById(R.id.btn_ok).performClick();
        assertFalse(locked(tile(activity, 6)));
        // The reward amount is what gets stored for position 6, and 2 is the lowest open value.
        assertEquals(2, activity.rewardValue(6));

        // A fresh activity reads the store again, so the tile stays open only if the value was
        // written.
        ScrollingActivity next = launch();
        assertFalse(locked(tile(next, 6)));
        tile(next, 6).performClick();
        Intent intent = shadowOf(next).getNextStartedActivity();
        assertEquals("sunflower", intent.getStringExtra("Image_Array"));
        assertEquals("Sunflower", intent.getStringExtra("Title"));
        assertEquals("Irina Solberg", intent.getStringExtra("Author"));
    }

    @Test
    public void rewardBelowTwoClearsTheTileOnlyUntilTheNextLaunch() {
        // An amount of 1 is below the open threshold of 2.
        RewardedVideoAd.rewardAmount = 1;
        ScrollingActivity activity = launch();
        tapLocked(activity, 5).findViewById(R.id.btn_ok).performClick();
        // Even with 1, the running activity clears the tile's overlay.
        assertFalse(locked(tile(activity, 5)));

        ScrollingActivity next = launch();
        // The next launch reads a stored value that is still below 2, so the tile is locked again
        // and a tap asks again.
        assertTrue(locked(tile(next, 5)));
        tapLocked(next, 5);
    }

    @Test
    public void noNetworkShowsTheNoAdsToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MobileAds.isOnline is false, so neither ad loads.
        shadowOf(manager).setActiveNetworkInfo(null);
        ScrollingActivity activity = launch();
        // The toast waits for a tap: there is none at launch, and tapping tile 0, an open tile,
        // shows it.
        assertNull(ShadowToast.getLatestToast());
        tile(activity, 0).performClick();
        assertEquals("There are no ads available for you at the moment. Please try later again.", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric draws no frames, so the drawer's slide is run here frame by frame. */
    private void settle(DrawerLayout drawer) {
        // 30 frames of 16 ms move the clock 480 ms, and computeScroll moves the drawer one step
        // per frame.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private Intent select(ScrollingActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is fully open before the menu item runs.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle(drawer);
        // Every entry, exit included, closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the entry started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        ScrollingActivity activity = launch();
        Intent about = select(activity, R.id.nav_about_us);
        TextView text = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.about_text), text.getText().toString());
        Intent privacy = select(activity, R.id.nav_privacy);
        text = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.privacy_text), text.getText().toString());

        Intent more = select(activity, R.id.nav_more_apps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), more.getDataString());
        // Rate app opens the store's details page for this package.
        assertEquals("market://details?id=com.fenvolor.drawing", select(activity, R.id.nav_rate_app).getDataString());
        // Share is wrapped in a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent share = select(activity, R.id.nav_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_text) + " http://play.google.com/store/apps/details?id=com.fenvolor.drawing",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Exit starts nothing and asks first with an alert dialog.
        assertNull(select(activity, R.id.nav_exit));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Without a store app, More apps falls back to the store's web page in a browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. Only
        // this web URL gets a resolver, so the store intent fails and the web fallback is started.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"
                + activity.getString(R.string.developer_name)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // The browser entry is registered for this exact web intent only.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), select(activity, R.id.nav_more_apps).getDataString());
    }

    @Test
    public void backClosesTheDrawerThenAsksToQuit() {
        ScrollingActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes it and asks nothing.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, back asks whether to quit.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
        // The negative button leads to the store's rating page and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.fenvolor.drawing", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Read by reflection to check the interstitial; it has loaded because the device is
        // online.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
        // Yes shows the loaded interstitial, whose show() clears isLoaded, and finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(interstitial.isLoaded());
        assertTrue(activity.isFinishing());
    }
}
