/*
 * Opens the photo screen through the launcher, taps the view hua and checks the CommentDialog that
 * appears. The tests cover its texts and its feedback and rate buttons. Each of those buttons
 * closes the dialog, records noOpenAgain in the commentDialog preferences and starts the matching
 * intent. The tests also cover the two ways to dismiss the dialog, and the last one shows that
 * show() respects the stored choice while showOnce() ignores it.
 */
package com.tallavel.cardvr.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tallavel.cardvr.camera.dialog.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    private Activity screen;
    private Dialog dialog;

    @Before
    public void openFromHua() {
        // The launcher button 照片 starts ImageListActivityXCJLY, the screen that holds hua.
        screen = App.open("照片");
        App.click(screen, R.id.hua);
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean stored() {
        // Mode 0 is MODE_PRIVATE; the lookup returns false until a button stores the choice.
        return screen.getSharedPreferences("commentDialog", 0).getBoolean("noOpenAgain", false);
    }

    @Test
    public void showsTheHintAndBothButtons() {
        assertTrue(dialog.isShowing());
        assertTrue(text(R.id.comment_hint).startsWith("感谢您使用行车记录仪"));
        assertEquals("用的不开心", text(R.id.comment_feedback));
        assertEquals("去评价", text(R.id.comment_go_comment));
    }

    @Test
    public void feedbackClosesAndOpensAnEmailChooser() {
        dialog.findViewById(R.id.comment_feedback).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(stored());
        // The started intent is the chooser from AndroidShareUtils.feedBack, and the mail itself
        // is its EXTRA_INTENT.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Contans.INSTANCE.getStrEmailBody(), email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Contans.INSTANCE.getStrEmailCC()[0], email.getStringArrayExtra(Intent.EXTRA_CC)[0]);
    }

    @Test
    public void rateOpensThisAppsMarketPageOrSaysThatNoneIsInstalled() {
        dialog.findViewById(R.id.comment_go_comment).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(stored());
        // The market URI carries the app's package name.
        assertEquals("market://details?id=com.tallavel.cardvr.camera", shadowOf(screen).getNextStartedActivity().getDataString());
        // From here on, Robolectric throws ActivityNotFoundException for intents that no activity
        // can handle, which sends goToMarket into its toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        App.click(screen, R.id.hua);
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_go_comment).performClick();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dontRemindStopsShowButNotShowOnce() {
        // Closing only hides this dialog; tapping hua again below shows a new one.
        dialog.findViewById(R.id.comment_close).performClick();
        assertFalse(dialog.isShowing());
        App.click(screen, R.id.hua);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_no_hint).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(stored());

        CommentDialog next = new CommentDialog.Builder(screen).create();
        next.show();
        // The newest dialog is still the old one, so show() displayed nothing once noOpenAgain was
        // stored.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        next.showOnce();
        assertTrue(next.isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
