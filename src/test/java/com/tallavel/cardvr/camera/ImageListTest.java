/*
 * Exercises the 照片 screen over three seeded photos, a.jpg, b.jpg and c.jpg, covering selection by
 * scrolling, viewing, deleting, sharing and the info dialog. Each test gets a fresh screen from
 * setup. The tests read the screen's state through mGalleryRecyclerView, mPosition and
 * getPositionInt, and find started intents and shown dialogs through Robolectric shadows. Deleting
 * removes real files, so reopening the screen lists only what is left on disk.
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {
    /**
     * Seeded in the order a, b, c, and the gallery lists them in that order, so index 0 is a.jpg
     * when the screen opens.
     */
    private File a, b, c;
    private ImageListActivityXCJLY screen;

    @Before
    public void openWithThreePhotos() throws Exception {
        a = App.seed("image", "a.jpg", false);
        b = App.seed("image", "b.jpg", false);
        c = App.seed("image", "c.jpg", false);
        screen = App.open("照片");
    }

    /**
     * Name of the selected photo as mPosition shows it; the tests use it to learn which item the
     * gallery has selected.
     */
    private String shown() {
        return screen.mPosition.getText().toString();
    }

    @Test
    public void browseSelectsTheCentredPhotoAndShrinksTheOthers() {
        assertEquals(3, screen.mGalleryRecyclerView.getAdapter().getItemCount());
        assertEquals("a.jpg", shown());
        View first = screen.mGalleryRecyclerView.getChildAt(0);
        // Scrolling by one item width moves the selection from index 0 to 1. The item that left
        // the centre is expected at half scale and 0.95 alpha, while the new centre stays at full
        // scale.
        screen.mGalleryRecyclerView.scrollBy(first.getWidth(), 0);
        assertEquals("b.jpg", shown());
        assertEquals(1, screen.getPositionInt());
        assertEquals(0.5f, first.getScaleX(), 0.01f);
        assertEquals(0.95f, first.getAlpha(), 0.01f);
        assertEquals(1f, screen.mGalleryRecyclerView.getChildAt(1).getScaleX(), 0.01f);
    }

    @Test
    public void tapOpensThePhotoInAViewer() {
        // Tapping the image of item 0 must start a viewer for a.jpg through a content URI with
        // read permission granted.
        screen.mGalleryRecyclerView.getChildAt(0).findViewById(R.id.profile_image).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("content://com.tallavel.cardvr.camera.provider/files/a.jpg", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Taps shanchu, then the negative button of the dialog it opens, which here is the one that
     * deletes; idling the looper runs the work the click posts.
     */
    private void delete() {
        App.click(screen, R.id.shanchu);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
    }

    @Test
    public void deleteRemovesTheSelectedPhotoForGood() {
        // Two item widths select index 2, c.jpg, the last photo.
        screen.mGalleryRecyclerView.scrollBy(2 * screen.mGalleryRecyclerView.getChildAt(0).getWidth(), 0);
        delete();
        assertFalse(c.exists());
        assertTrue(a.exists());
        // After the last item goes, the selection is expected back at index 0, a.jpg, and a tap
        // there must open a.jpg.
        assertEquals("a.jpg", shown());
        assertEquals(0, screen.getPositionInt());
        screen.mGalleryRecyclerView.getChildAt(0).findViewById(R.id.profile_image).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().endsWith("/a.jpg"));

        // A fresh visit lists what is left: a and b, with b at index 1. Deleting at index 0 leaves
        // b shown, and deleting again empties the list and shows kongbaiye.
        screen = App.open("照片");
        assertEquals(2, screen.getList().size());
        assertEquals("b.jpg", screen.getList().get(1).getName());
        delete();
        assertEquals("b.jpg", shown());
        delete();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kongbaiye).getVisibility());
        assertFalse(b.exists());

        screen = App.open("照片");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kongbaiye).getVisibility());
        // With nothing listed, shanchu, fenxiang and chongmingm must open no dialog and start
        // nothing; the latest dialog is taken before the clicks and compared after them.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.shanchu, R.id.fenxiang, R.id.chongmingm}) {
            App.click(screen, id);
        }
        assertSame(last, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePhotoToOtherApps() {
        App.click(screen, R.id.fenxiang);
        // The share goes through a chooser, and the ACTION_SEND intent it wraps carries the photo
        // as EXTRA_STREAM.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://com.tallavel.cardvr.camera.provider/files/a.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void infoShowsSizeAndResolution() {
        App.click(screen, R.id.chongmingm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // For a.jpg the info dialog must read 5M and 1920x1080, and its positive button closes it
        // once the looper has run.
        assertEquals("5M", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        assertEquals("1920x1080", ((TextView) dialog.findViewById(R.id.res)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
