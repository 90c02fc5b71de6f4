/*
 * Covers SplashActivity's two paths. With a stored KEY_VERSION_CODE, the splash fetches gray-scale
 * from the ServerRule server, takes the mobile site domain from the reply, and after its timed
 * delay starts MainActivity with the gray-scale extra and finishes. Without that stored code, it
 * shows the welcome pager instead and starts MainActivity only when a start button on the pager is
 * tapped. Looper time is advanced with idleFor, so the delays cost no real waiting.
 */
package com.ralmelia.ipinbb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    @Test
    public void splashFetchesGrayScaleAndOpensMain() throws Exception {
        // commit writes synchronously, so the stored version code is in place before create reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("KEY_VERSION_CODE", 1).commit();
        // The gray-scale reply names the mobile site: another one is set beforehand.
        ServiceFactory.setMobileStationDomain("http://127.0.0.1:8/m/");
        // Frames wait while the reply comes in, as the splash's delays outlast it on a device.
        ShadowChoreographer.setPaused(true);
        // Only create runs here, so the gray-scale request is under way while the later lifecycle
        // steps wait.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        final SplashActivity splash = controller.get();
        // grayScaleReady is polled on the test thread until the reply has been handled.
        TestSupport.waitFor(() -> splash.grayScaleReady);
        ShadowChoreographer.setPaused(false);
        // Frames resume only after the reply, then the remaining lifecycle steps run in order.
        controller.start().postCreate(null).resume().visible();
        // Advancing the main looper by 3.1 seconds runs the splash's delayed steps up to the start
        // of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        GrayScale grayScale = next.getParcelableExtra("EXTRA_GRAY_SCALE");
        assertEquals(shop.server.url(), grayScale.serverHost);
        // The domain is now the server's URL plus "m/". The value set before create was replaced
        // from the reply.
        assertEquals(shop.server.url() + "m/", ServiceFactory.getMobileStationDomain());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsWelcomeUntilStart() throws Exception {
        // No version code is stored in this test, so the splash treats the launch as a first one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.VISIBLE, splash.mSplashVp.getVisibility());
        // Even after the same 3.1 seconds no activity has started, because the welcome pager holds
        // the flow.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Moving to item 2 brings up the start button.
        splash.mSplashVp.setCurrentItem(2);
        // The pager's children are searched for the visible button instead of assuming that child
        // order matches item index.
        for (int i = 0; i < splash.mSplashVp.getChildCount(); i++) {
            View start = splash.mSplashVp.getChildAt(i).findViewById(R.id.btn_start_experience);
            if (start.getVisibility() == View.VISIBLE) {
                TestSupport.click(start);
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
