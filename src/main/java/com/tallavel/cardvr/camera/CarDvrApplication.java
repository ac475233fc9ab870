/*
 * Runs before any screen opens. It creates the two database helpers that the rest of the app
 * reaches through Assist, and registers one receiver for the whole process that shows the text of
 * each "Toast" broadcast.
 */
package com.tallavel.cardvr.camera;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.tallavel.cardvr.camera.util.Assist;
import com.tallavel.cardvr.camera.util.ImageDBHelper;
import com.tallavel.cardvr.camera.util.VideoDBHelper;

/**
 * Creates the stores before any screen opens, and shows the "Toast" broadcasts to the user.
 */
public class CarDvrApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Assist's helper fields stay null until these lines run; Application.onCreate runs before
        // any activity's onCreate, so the screens can use them.
        Assist.imageDBHelper = new ImageDBHelper(this);
        Assist.videoDBHelper = new VideoDBHelper(this);
        // Registered on the application and never unregistered, so it lasts as long as the
        // process; Util.sendBroadcast(context, "Toast", text) reaches it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter("Toast"));
    }
}
