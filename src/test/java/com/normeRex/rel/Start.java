/*
 * Not an assertion test: it passes unless launching throws. Its output is the launcher's title,
 * then each shown label in layout order.
 */
package com.normeRex.rel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android does: Robolectric creates App from the manifest, then the
 * launcher activity that the manifest names; prints what the home screen shows.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest's launch intent rather than being named here, so
        // the test follows whichever activity the manifest makes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName()
                + ": " + home.getTitle());
        print(home.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Only shown TextViews are printed, and buttons count because they extend TextView. Other
        // leaf views are skipped, and groups are walked depth first, child by child.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
