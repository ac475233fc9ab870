/*
 * Builds the intents for sharing a recorded file, writing feedback mail and opening the app's
 * market page, and starts each one from the given context. Sharing goes through share(), which
 * turns the path into a FileProvider URI through Util and grants the chosen app read access.
 * Feedback takes its addresses and text from Contans.
 */
package com.tallavel.cardvr.camera.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tallavel.cardvr.camera.Contans;

public class AndroidShareUtils {

    /**
     * Offers the video to other apps.
     */
    public static void moreShare(Context context, String path) {
        share(context, path, "video/*");
    }

    /**
     * Offers the photo to other apps.
     */
    public static void bmoreShare(Context context, String path) {
        share(context, path, "image/*");
    }

    /**
     * Wraps the send in a chooser, so the user picks the receiving app each time.
     */
    private static void share(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // The path must lie in a folder the FileProvider serves, or getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, Util.uriOf(context, path));
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Opens an email chooser addressed to the feedback recipients.
     */
    public static void feedBack(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        // The addresses are passed as arrays; the tests read the CC extra back with
        // getStringArrayExtra.
        email.putExtra(Intent.EXTRA_EMAIL, Contans.INSTANCE.getStrEmailReciver());
        email.putExtra(Intent.EXTRA_CC, Contans.INSTANCE.getStrEmailCC());
        email.putExtra(Intent.EXTRA_SUBJECT, Contans.INSTANCE.getStrEmailSubject());
        email.putExtra(Intent.EXTRA_TEXT, Contans.INSTANCE.getStrEmailBody());
        context.startActivity(Intent.createChooser(email, "反馈"));
    }

    /**
     * Opens this app's page in the market, or says that no market app is installed.
     */
    public static void goToMarket(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
