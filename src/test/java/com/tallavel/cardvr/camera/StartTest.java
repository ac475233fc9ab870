/*
 * Starts the launcher activity, expects it to start AccelerationService, renders its window to a
 * PNG and then taps each button in turn. GraphicsMode NATIVE makes drawing produce real pixels for
 * the saved image. The buttons sit in the first child of the content view, and the i-th must start
 * the i-th of the six screen classes.
 */
package com.tallavel.cardvr.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Starts the launcher, saves what it shows as target/start.png, and opens every screen.
     */
    @Test
    public void startShowsAButtonPerScreenAndStartsTheService() throws Exception {
        Activity main = App.start();
        assertEquals(AccelerationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The start screen is saved in " + png);

        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] screens = {VideoListActivityXCJLY.class, ImageListActivityXCJLY.class, SettingActivityXCJLY.class,
                TheMapActivityXCJLY.class, LocalFileActivityXCJLY.class, SetDialogXCJLY.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i], App.started(main).getClass());
        }
    }
}
