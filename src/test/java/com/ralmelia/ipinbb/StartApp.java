/*
 * Starts a ShopServer, sets up SplashActivity and lets it either start the next screen after a
 * delay or show welcome pages whose start button is pressed. It then sets up MainActivity from the
 * intent the splash sent and prints the tab titles and every visible text. Robolectric's main
 * looper runs only when told, so each stage ends with idle or idleFor.
 */
package com.ralmelia.ipinbb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.SplashActivity;
import com.ralmelia.ipinbb.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The start command (see README): starts the stand-in shop server, opens the app at its splash
 * screen, follows it into MainActivity and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        ShopServer server = ShopServer.start();
        ServiceFactory.setServerHost(server.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 3.1 seconds and runs all that comes due; if the splash has
        // started no activity by then, it is taken to be showing its welcome pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        String by = "after its delay";
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            // First launch: the welcome pages wait for the start button on their last page.
            ViewPager pager = splash.findViewById(R.id.vp_splash);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Welcome pages shown; paged to page " + (pager.getCurrentItem() + 1) + ", pressing start");
            // ViewPager keeps neighbouring pages laid out, and each of them can hold a view with
            // this id, so only one that is shown is clicked.
            for (View start : findAll(pager, R.id.btn_start_experience)) {
                if (start.isShown()) {
                    TestSupport.click(start);
                    by = "by its start button";
                }
            }
        }
        // Takes the intent off the queue; it is either the splash's own start or the one its start
        // button caused.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("The splash opened " + next.getComponent().getShortClassName() + " " + by);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Fifty rounds of a 100 ms real sleep, about five seconds in all, let network threads
        // answer; each round's idle runs what they posted to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        List<String> titles = new ArrayList<>();
        for (String tag : new String[] {main.getString(R.string.tab_main), main.getString(R.string.tab_category),
                main.getString(R.string.tab_unpack), main.getString(R.string.tab_me)}) {
            View indicator = shadowOf(tabs).getSpecByTag(tag) == null ? null
                    : shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView();
            titles.add(((TextView) indicator.findViewById(R.id.tv_main_tab_title)).getText().toString());
        }
        System.out.println("Tabs: " + titles);
        System.out.println("Screen:");
        printTexts(main.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Depth-first, returns every view under root with the id, root included.
     */
    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
