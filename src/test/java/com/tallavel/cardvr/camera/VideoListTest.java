/*
 * Seeds crash.mp4 with flag true and plain.mp4 with flag false in the video folder, then opens the
 * 视频 screen. Tests cover browsing, playing, deleting, sharing and the cunchu action. The info
 * helper reads the format line of the info dialog, which tells the two apart: 碰撞 for crash.mp4 and
 * 其他 for plain.mp4. It reads 永久保存 once a video is kept.
 */
package com.tallavel.cardvr.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private File crash, plain;
    private VideoListActivityXCJLY screen;

    @Before
    public void openWithTwoVideos() throws Exception {
        crash = App.seed("video", "crash.mp4", true);
        plain = App.seed("video", "plain.mp4", false);
        screen = App.open("视频");
    }

    /**
     * Scrolls one item width, moving the selection from index 0 to 1.
     */
    private void next() {
        screen.mGalleryRecyclerView.scrollBy(screen.mGalleryRecyclerView.getChildAt(0).getWidth(), 0);
    }

    /**
     * Leaves the info dialog open; getLatestAlertDialog keeps returning it until another dialog
     * opens.
     */
    private String info() {
        App.click(screen, R.id.chongmingm);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.format)).getText().toString();
    }

    @Test
    public void browseAndPlayTheSelectedVideo() {
        assertEquals("crash.mp4", screen.mPosition.getText().toString());
        next();
        assertEquals("plain.mp4", screen.mPosition.getText().toString());
        // After one scroll the selected video is the second child, and its tap must play plain.mp4
        // through a content URI with read permission.
        screen.mGalleryRecyclerView.getChildAt(1).findViewById(R.id.profile_image).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content://com.tallavel.cardvr.camera.provider/files/plain.mp4", play.getData().toString());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteRemovesTheSelectedVideoForGood() {
        next();
        // Starting on plain.mp4, the first pass deletes it and leaves crash.mp4 selected and still
        // playable. The second pass deletes crash.mp4 and leaves none.
        for (int left = 1; left >= 0; left--) {
            App.click(screen, R.id.shanchu);
            // shanchu opens a fresh dialog, so the latest one is the delete prompt even after
            // info() left its own dialog open.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idleMainLooper();
            assertEquals(left, screen.getList().size());
            if (left == 1) {
                assertFalse(plain.exists());
                assertEquals("crash.mp4", screen.mPosition.getText().toString());
                assertEquals("碰撞", info());
                screen.mGalleryRecyclerView.getChildAt(0).findViewById(R.id.profile_image).performClick();
                assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().endsWith("/crash.mp4"));
            }
        }
        assertFalse(crash.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kongbaiye).getVisibility());
        screen = App.open("视频");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kongbaiye).getVisibility());
        // On an empty visit, shanchu, fenxiang, cunchu and chongmingm must open no dialog and
        // start nothing.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.shanchu, R.id.fenxiang, R.id.cunchu, R.id.chongmingm}) {
            App.click(screen, id);
        }
        assertSame(last, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheVideoToOtherApps() {
        App.click(screen, R.id.fenxiang);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("content://com.tallavel.cardvr.camera.provider/files/crash.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void keepMarksTheVideoForeverAcrossVisits() throws Exception {
        assertEquals("碰撞", info());
        next();
        assertEquals("其他", info());
        App.click(screen, R.id.cunchu);
        // Polls up to 100 rounds until any toast appears, sleeping so work off the main thread can
        // finish and idling to run what it posts.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertEquals("存储成功", ShadowToast.getTextOfLatestToast());
        assertEquals("永久保存", info());
        // The kept mark must survive a new visit: plain.mp4 is still at index 1, still reads 永久保存,
        // and shows size 9M.
        screen = App.open("视频");
        next();
        assertEquals("永久保存", info());
        assertEquals("9M", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.size)).getText().toString());
    }
}
