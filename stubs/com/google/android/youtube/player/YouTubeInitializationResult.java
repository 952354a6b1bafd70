// Stand-in for the YouTube player API, which no registry serves: only the members this app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // requestCode is ignored and there is only an OK button, unlike the real dialog, which can
        // start a fix.
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
