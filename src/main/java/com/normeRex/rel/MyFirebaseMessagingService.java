/*
 * Turns each incoming push message that carries a notification part into a system notification,
 * taking its title and text from that part. Tapping the notification opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP through a one-shot PendingIntent, and the notification cancels itself on
 * tap.
 */
package com.normeRex.rel;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A data-only message has no notification part, so there is nothing to show.
        if (message.getNotification() == null) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so each new message replaces the
        // previous notification rather than adding another.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher) //a resource for your custom small icon
                .setContentTitle(message.getNotification().getTitle()) //the "title" value you sent in your notification
                .setContentText(message.getNotification().getBody()) //ditto
                .setAutoCancel(true) //cancel 'on click' the notification
                .setSound(defaultSoundUri) //set our app's default notification sound
                .setContentIntent(pIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

    }

}
