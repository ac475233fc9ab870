/*
 * Sends broadcasts that stay inside this app, starts a video player, and builds the FileProvider
 * URIs used for playing and sharing. uriOf() is shared with AndroidShareUtils, so both hand other
 * apps the same kind of content URI.
 */
package com.tallavel.cardvr.camera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class Util {

    public static void sendBroadcast(Context context, String action) {
        // Leaves the "message" extra null.
        sendBroadcast(context, action, null);
    }

    /**
     * Sends the action within the app, with the message as the extra "message".
     */
    public static void sendBroadcast(Context context, String action, String message) {
        // setPackage keeps the broadcast inside this app; with the action "Toast",
        // CarDvrApplication's receiver shows the message.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("message", message));
    }

    public static void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, path), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * The content:// URI that the app's FileProvider gives other apps for the file.
     */
    static Uri uriOf(Context context, String path) {
        // The authority is the package name plus ".provider", such as
        // com.tallavel.cardvr.camera.provider, and must match the provider that the manifest
        // declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
