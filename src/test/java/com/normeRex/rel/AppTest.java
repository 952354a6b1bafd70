/*
 * Robolectric tests of app-wide wiring. The home screen must hold the application's single banner
 * view and start the right screen for each button. A push message carrying notification fields
 * must post one notification that opens the home screen, while a data-only message posts none. The
 * banner must follow whichever screen is resumed, and the videos screen hides it while paused.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.normeRex.rel.Youtube.Open;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void homeScreenHoldsTheBannerAndOpensEverySection() {
        MainActivity home = Screens.home();
        App app = (App) home.getApplication();
        assertSame(home.findViewById(R.id.layad), app.adView.getParent());

        // buttons and sections are parallel arrays, so index i of one must match index i of the
        // other; a new home button needs an entry at the same position in both.
        int[] buttons = {R.id.bt_first, R.id.bt_videos, R.id.bt_dokhoul, R.id.bt_favourite, R.id.bt_soual};
        Class<?>[] sections = {First.class, Open.class, ContentListDokhoul.class,
                ContentListFavourite.class, Soual_activity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click starts one intent, and getNextStartedActivity removes it from the
            // shadow's queue, so the next pass reads the next button's intent.
            home.findViewById(buttons[i]).performClick();
            assertEquals(sections[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheHomeScreen() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        // These are the notification fields that RemoteMessage carries; the same title and body
        // strings are expected on the posted notification below.
        data.putString("gcm.n.title", "درس جديد");
        data.putString("gcm.n.body", "استمع إلى الدرس الجديد");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("درس جديد", shadowOf(notification).getContentTitle());
        assertEquals("استمع إلى الدرس الجديد", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        Bundle data = new Bundle();
        // Only a custom key is present, so the message has no notification part and nothing should
        // be posted.
        data.putString("lesson", "7");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theOneBannerMovesIntoEachScreenAndBackOnResume() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        App app = (App) home.get().getApplication();
        // The click starts the lessons list, and Screens.started builds that screen. Its creation
        // takes the banner out of the home layad, which is left with no children.
        home.get().findViewById(R.id.bt_dokhoul).performClick();
        ContentListDokhoul list = Screens.started(home.get(), ContentListDokhoul.class);
        assertSame(list.findViewById(R.id.layad), app.adView.getParent());
        assertEquals(0, ((ViewGroup) home.get().findViewById(R.id.layad)).getChildCount());

        // Pausing and resuming home runs MainActivity.onResume, which attaches the banner again.
        home.pause().resume();
        assertSame(home.get().findViewById(R.id.layad), app.adView.getParent());
    }

    @Test
    public void videosHideTheBannerWhilePaused() {
        ActivityController<Open> videos = Robolectric.buildActivity(Open.class).setup();
        View layad = videos.get().findViewById(R.id.layad);
        // Pausing videos should set layad to GONE, and resuming should restore VISIBLE; the same
        // View reference is checked both times.
        videos.pause();
        assertEquals(View.GONE, layad.getVisibility());
        videos.resume();
        assertEquals(View.VISIBLE, layad.getVisibility());
    }
}
