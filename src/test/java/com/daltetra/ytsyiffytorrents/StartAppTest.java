/*
 * Robolectric tests of StartApp's launch screen, its Start button and its exit dialog. Each test
 * builds a fresh activity through launch(), which also drains the main looper. Ad loads and
 * interstitial closes arrive as callbacks posted to that looper, so a test idles it again after
 * any action whose result depends on such a callback.
 */
package com.daltetra.ytsyiffytorrents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private StartApp launch() {
        ActivityController<StartApp> controller = Robolectric.buildActivity(StartApp.class).setup();
        // setup() runs the activity up to resumed, but onAdLoaded is only posted at that point;
        // idling runs it so the native ad views are filled before any assertion reads them.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void launchScreenShowsStartAndTheNativeAd() {
        StartApp activity = launch();
        assertEquals("Start", ((Button) activity.findViewById(R.id.startBtn)).getText().toString());
        ViewGroup container = activity.findViewById(R.id.native_ad_container1);
        assertEquals(1, container.getChildCount());
        assertEquals("Sample ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Learn more", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void startOpensMainMenuOnceTheInterstitialCloses() {
        StartApp activity = launch();
        activity.findViewById(R.id.startBtn).performClick();
        // The interstitial reports closed through a posted callback, so right after the click no
        // activity has started yet; the idle that follows delivers the close.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Menu.class.getName(), started.getComponent().getClassName());
        // A second empty read proves Main_Menu was started exactly once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsFinishOrStay() {
        StartApp activity = launch();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup container = dialog.findViewById(R.id.native_ad_container1);
        assertEquals("Sample ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_choices_container)).getChildCount());
        // Binding the dialog's ad must not add a second AdChoices view to the activity's own
        // container, which still holds exactly one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press must build and show a new dialog, which getLatestDialog then returns
        // in place of the dismissed one.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.btn_yes).performClick();
        assertFalse(second.isShowing());
        assertTrue(activity.isFinishing());
    }
}
