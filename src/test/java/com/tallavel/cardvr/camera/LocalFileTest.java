/*
 * Checks the 本地文件 screen and SetDialogXCJLY. The first must lock to portrait and show a list
 * dialog on the menu key, whose items 0 and 1 start the video and image lists. It must reuse that
 * dialog on the next menu press and finish on back. The second must open in landscape and stay
 * open.
 */
package com.tallavel.cardvr.camera;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {

    /**
     * Calls onKeyDown directly with a down event, so only the activity's own key handling runs,
     * not the window's dispatch.
     */
    private static void press(LocalFileActivityXCJLY screen, int key) {
        screen.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void menuOpensTheUserDialogAndBackCloses() {
        LocalFileActivityXCJLY screen = App.open("本地文件");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        press(screen, KeyEvent.KEYCODE_MENU);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(VideoListActivityXCJLY.class, App.started(screen).getClass());
        press(screen, KeyEvent.KEYCODE_MENU);
        // The second menu press must reshow the same dialog, not build a new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(ImageListActivityXCJLY.class, App.started(screen).getClass());
        press(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setDialogOpensInLandscape() {
        SetDialogXCJLY screen = App.open("SetDialog");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
    }
}
