/*
 * Covers MainActivity's version prompt after the splash screen, and its tab and back-button
 * handling. fromSplash builds the launch as SplashActivity would, carrying a GrayScale whose
 * latest and supported version codes decide whether a prompt shows and whether it can be refused.
 * Each prompt is found through ShadowDialog.getLatestDialog.
 */
package com.ralmelia.ipinbb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.ui.SplashActivity;
import com.ralmelia.ipinbb.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /**
     * The download URL points at the shop so the test can match the link the update button opens.
     */
    private ActivityController<MainActivity> fromSplash(String latest, String support) {
        GrayScale grayScale = new GrayScale();
        grayScale.latestVersionCode = latest;
        grayScale.supportVersionCode = support;
        grayScale.downloadUrl = shop.server.url() + "m/download";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_FROM_COMPONENT", SplashActivity.class.getName())
                .putExtra("EXTRA_GRAY_SCALE", grayScale);
        // setup runs the activity through create, start and resume, so any prompt is already up
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void newerVersionPromptsForUpdate() {
        // Installed 1, latest 2, supported 2: forced, and dismissing it closes the app.
        MainActivity forced = fromSplash("2", "2").get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.dismiss();
        // Idling lets the dismiss handling run before the check that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isFinishing());

        // Supported 1: optional; "update now" opens the download page.
        MainActivity optional = fromSplash("2", "1").get();
        // The support-library AlertDialog type is needed to reach its positive button.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(prompt).isCancelable());
        TestSupport.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The update button opens WebActivity with the download link and leaves the app running.
        Intent web = shadowOf(optional).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(shop.server.url() + "m/download", web.getStringExtra("EXTRA_LINK_URL"));
        assertFalse(optional.isFinishing());

        // Nothing newer: no prompt.
        ShadowDialog.reset();
        fromSplash("1", "1");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchAndBackNeedsTwoPresses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // There are four tabs, and the home fragment is the one shown first.
        assertEquals(4, main.mTabHost.tabs.size());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_main)) instanceof MainFragment);

        // Robolectric's TabHost keeps no tab views: a tap on a tab is its setCurrentTab.
        main.mTabHost.setCurrentTab(1);
        // Idling runs the work the tab change posted, so the category fragment exists by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.mTabHost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_category)) instanceof CategoryFragment);

        // A new intent carrying EXTRA_MAIN_INDEX 3 switches the running activity to the Me tab.
        controller.newIntent(new Intent().putExtra("EXTRA_MAIN_INDEX", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.mTabHost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_me)) instanceof MeFragment);

        // The first back press only shows the press-again toast; the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Stopping the screen takes the Me tab off the process-wide EventBus.
        controller.pause().stop().destroy();
    }
}
