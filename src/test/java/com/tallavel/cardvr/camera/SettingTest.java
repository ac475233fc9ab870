/*
 * Drives the 设置 screen row by row through the list dialog each row opens, and checks each choice
 * both in the AppPara singleton and in the row's text. The scheme presets set resolution and sound
 * together. Single choices must survive a reopened screen. The last two rows hand off to an email
 * chooser and a market link.
 */
package com.tallavel.cardvr.camera;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private SettingActivityXCJLY screen;
    /**
     * Taken once per test instance; the assertions read it after each choice, so the screen's
     * writes must reach this same instance.
     */
    private final AppPara para = AppPara.getInstance();

    @Before
    public void open() {
        screen = App.open("设置");
    }

    /**
     * Taps the row and picks the item with this word from its dialog.
     */
    private void choose(int row, String word) {
        App.click(screen, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Clicks every item whose text equals word; if none matches, nothing is clicked and the
        // later assertions fail, not this loop.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(word)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        // Runs the work the item click posts before the caller reads the results.
        idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void schemeSetsResolutionAndSound() {
        choose(R.id.one, "省电");
        assertEquals("480x360", para.getVideo_Resolution_Ratio().toString());
        assertFalse(para.isRECsound());
        assertEquals("省电", text(R.id.oneText));
        assertEquals("480x360", text(R.id.twoText));
        assertEquals("关闭", text(R.id.fiveText));
        // 推荐 must bring back 1920x1080 and turn sound on. 自定义 then changes only the label, keeping
        // 1920x1080.
        choose(R.id.one, "推荐");
        assertEquals("1920x1080", para.getVideo_Resolution_Ratio().toString());
        assertTrue(para.isRECsound());
        assertEquals("开启", text(R.id.fiveText));
        choose(R.id.one, "自定义");
        assertEquals("自定义", text(R.id.oneText));
        assertEquals("1920x1080", para.getVideo_Resolution_Ratio().toString());
    }

    @Test
    public void choicesAreKeptAndShownAgain() {
        // The first size the camera parameters report is used, so the item is sure to be in the
        // dialog.
        Camera.Size size = CameraSupportedParameters.getInstance().getVideoSizes().get(0);
        String wxh = size.width + "x" + size.height;
        choose(R.id.two, wxh);
        choose(R.id.three, "2G");
        choose(R.id.four, "15分钟");
        choose(R.id.five, "关闭");
        assertEquals(wxh, para.getVideo_Resolution_Ratio().toString());
        // 2G is stored as 2048 and shown as 2048M on the reopened screen, while lists entry 7
        // holds the picked text 2G.
        assertEquals(2048, para.getTempFolderSize());
        assertEquals(15, para.getLoopDuration());
        assertFalse(para.isRECsound());
        assertEquals("关闭", text(R.id.fiveText));
        assertEquals("2G", screen.lists.get(7).get("v"));

        screen = App.open("设置");
        assertEquals(wxh, text(R.id.twoText));
        assertEquals("2048M", text(R.id.threeText));
        assertEquals("15分钟", text(R.id.fourText));
    }

    @Test
    public void feedbackOpensAnEmailChooser() {
        App.click(screen, R.id.six);
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(Contans.INSTANCE.getStrEmailReciver(), email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Contans.INSTANCE.getStrEmailSubject(), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void marketOpensOrSaysThatNoneIsInstalled() {
        App.click(screen, R.id.seven);
        assertEquals("market://details?id=com.tallavel.voicechanger", shadowOf(screen).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves. The second click therefore reaches the screen's no-market path
        // and its toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        App.click(screen, R.id.seven);
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }
}
