/*
 * Drives the app under Robolectric the way a user would. start() launches the activity named by
 * the package's launch intent. open() taps a launcher button by its label and builds whatever
 * activity that tap started. seed() writes files and rows straight into the stores. Each screen
 * built through started() is kept in opened, so a test can take it on through pause or destroy.
 */
package com.tallavel.cardvr.camera;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.FileProvider;
import android.widget.Button;

import com.tallavel.cardvr.camera.util.Assist;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone does, and opens its screens through the launcher's buttons.
 */
class App {

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static Activity start() {
        try {
            // FileProvider keeps the first test's folders; each test has folders of its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once, so stale folders cannot leak into it.
            throw new AssertionError(e);
        }
        // The launch intent comes from the manifest's launcher entry, so the test starts whatever
        // activity that entry names.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(launcher, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the launcher's button with this word and opens the screen it starts.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String word) {
        Activity main = start();
        // The content frame's first child is the LinearLayout that the launcher passes to
        // setContentView.
        ViewGroup buttons = (ViewGroup) main.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every child is cast to Button, which holds because the launcher adds only buttons.
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(word)) {
                button.performClick();
            }
        }
        // If no label matched, nothing was started, and started() fails on the null intent.
        return (T) started(main);
    }

    /**
     * The screen opened last, to take it through the rest of its life.
     */
    static ActivityController<? extends Activity> opened;

    /**
     * Opens the screen that the activity has just started.
     */
    static Activity started(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call gets the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            opened = Robolectric.buildActivity(screen, intent).setup();
            return opened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a recorded file, with its thumbnail, in the table image or video, as the recorder would.
     */
    static File seed(String table, String name, boolean crash) throws IOException {
        File file = new File(context().getFilesDir(), name);
        File thumb = new File(context().getFilesDir(), name + ".thumb");
        for (File f : new File[]{file, thumb}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writing the name gives both files content, so the tests can check that they are
                // deleted.
                out.write(name.getBytes());
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", file.getPath());
        values.put("thumbpath", thumb.getPath());
        // For a name of five characters, the size text is "5M".
        values.put("size", name.length() + "M");
        values.put("resolution_ratio", "1920x1080");
        // Only the video table has the crash and forever columns; a seeded video starts out not
        // kept forever.
        if (table.equals("video")) {
            values.put("crash", crash ? 1 : 0);
            values.put("forever", 0);
        }
        (table.equals("video") ? Assist.videoDBHelper : Assist.imageDBHelper).getWritableDatabase().insert(table, null, values);
        return file;
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
