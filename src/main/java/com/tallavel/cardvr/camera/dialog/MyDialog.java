/*
 * Shows two simple dialogs. One puts any view in a dialog with a close button. The other is a
 * cached chooser that starts either the video list or the photo list. The chooser starts
 * activities from the context given to the constructor, and the same dialog is kept for that
 * context across calls.
 */
package com.tallavel.cardvr.camera.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallavel.cardvr.camera.ImageListActivityXCJLY;
import com.tallavel.cardvr.camera.VideoListActivityXCJLY;

public class MyDialog {
    private final Context context;
    private AlertDialog userDialog;

    public MyDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the view in a dialog with a button that closes it.
     */
    public static void showViewDialog(Context context, View view) {
        // The null listener still closes the dialog, because an AlertDialog dismisses itself when
        // one of its buttons is pressed.
        new AlertDialog.Builder(context).setView(view).setPositiveButton("关闭", null).show();
    }

    /**
     * Lets the user open the local videos or photos. The dialog is built once and shown again on
     * later calls.
     */
    public void showUserDialog() {
        if (userDialog == null) {
            userDialog = new AlertDialog.Builder(context)
                    .setTitle("本地文件")
                    .setItems(new String[]{"本地视频", "本地照片"}, (dialog, which) -> context.startActivity(
                            new Intent(context, which == 0 ? VideoListActivityXCJLY.class : ImageListActivityXCJLY.class)))
                    .create();
        }
        userDialog.show();
    }
}
