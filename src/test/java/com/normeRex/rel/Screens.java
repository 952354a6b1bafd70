/*
 * Navigation helpers shared by the other test classes. started also checks that the intent targets
 * the expected screen class and fails the test otherwise.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Opens screens the way the app does: from the intent that the previous screen started. */
final class Screens {

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home screen, a click on one of its buttons, then the screen that the click started. */
    static <T extends Activity> T fromHome(int buttonId, Class<T> screen) {
        MainActivity home = home();
        home.findViewById(buttonId).performClick();
        return started(home, screen);
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Takes the oldest started intent, so each call reads the next one. If nothing was started
        // this is null, and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the returned screen is already resumed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
