/*
 * Starts whichever activity the manifest's launch intent names, looked up by class name rather
 * than fixed. It prints the toolbar title, then one numbered line per laid-out tile telling
 * whether it is open or locked. A tile counts as locked when its overlay drawable was created from
 * R.drawable.lock.
 */
package com.fenvolor.drawing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (mvn -q test -Dtest=Start): launches what the manifest names as launcher and prints
 * the toolbar's title and each tile's name, open or locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only the tiles that are laid out, so the screen height set by
        // @Config decides how many tiles are printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.name);
            ImageView overlay = grid.getChildAt(i).findViewById(R.id.overlay);
            boolean locked = shadowOf(overlay.getDrawable()).getCreatedFromResId() == R.drawable.lock;
            System.out.println((i + 1) + ". " + name.getText() + (locked ? " (locked)" : " (open)"));
        }
    }
}
