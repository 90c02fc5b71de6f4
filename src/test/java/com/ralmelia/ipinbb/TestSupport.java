/*
 * Helpers for Robolectric tests: bounded waits, touch gestures and taps, an SMS sign-in through
 * the app's own services, small HTTP servers that answer blank, and view lookups. Robolectric's
 * main looper runs tasks only when told to, so the waits and gestures alternate between letting
 * other threads work and running what they posted.
 */
package com.ralmelia.ipinbb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmelia.ipinbb.api.SMSAuthorizeService;
import com.ralmelia.ipinbb.api.SMSLoginService;
import com.ralmelia.ipinbb.model.LoginReq;
import com.ralmelia.ipinbb.model.LoginResp;
import com.ralmelia.ipinbb.network.ServiceFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/**
 * Waits, within a bound, for work that the app hands to other threads and to the main looper.
 */
public final class TestSupport {

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time; an exception thrown by condition ends the wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep lets network threads progress; the idle then runs what they posted, which
            // the condition may be waiting on.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Scrolls a list to its last row the way a finger does, so its scroll listeners see it stop. */
    public static void scrollToEnd(RecyclerView rcv) {
        // idleFor moves the clock three seconds, so the smooth scroll runs to its end and the list
        // settles to idle.
        rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The list in a frame is scrolled to its top, and a finger pulls the frame down and lets go;
     * then waits for the refresh to complete and the header to close. The header's scroller posts
     * each next step at once, which idle() would run forever with the clock held: here the clock
     * moves on between steps, as on a device.
     */
    public static void pullToRefresh(PtrFrameLayout ptr) throws Exception {
        ((RecyclerView) ptr.getContentView()).scrollToPosition(0);
        // Lets the scroll to the top take effect before the rest position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int top = ptr.getContentView().getTop();
        long down = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Ten moves at y = 90, 130 … 450, each stamped y ms after the DOWN at y = 50, so the
        // finger travels 400 px down.
        for (int y = 90; y <= 450; y += 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        if (!ptr.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // Done only when the refresh has ended, the content is back at its rest top and nothing is
        // left on the looper.
        while (ptr.isRefreshing() || ptr.getContentView().getTop() != top || !looper.isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (looper.isIdle()) {
                // An empty looper means the work is on another thread; the short sleep gives it
                // time to post back.
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
        }
    }

    /**
     * A tap: ButterKnife's click listeners take one tap at a time and re-arm through a post to the
     * main looper, which runs here.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user in by SMS, through the app's own services and session, as LoginActivity does. */
    public static void signIn(ShopServer server, String phone) throws Exception {
        // Two calls: the first gets an auth key for the phone, and the second signs in with that
        // key and the code server.smsCode gives for the phone. execute() makes both calls
        // synchronous.
        String authKey = ServiceFactory.createForHost("http://192.168.31.56:8088/",
                SMSAuthorizeService.class)
                .getAuthKey(new LoginReq().setPhone(phone)).execute().body().authKey;
        LoginResp login = ServiceFactory.createForHost(
                "http://192.168.31.56:8088/", SMSLoginService.class)
                .login(new LoginReq().setPhone(phone).setAuthCode(server.smsCode(phone))
                        .setAuthKey(authKey)).execute().body();
        UserSession.getInstance().saveLogin(login.userid, login.token);
    }

    /**
     * A server on 127.0.0.1 that counts each call in calls and answers it with an empty 200, after
     * waiting delayMs.
     */
    public static HttpServer blankServer(long delayMs, AtomicInteger calls) throws Exception {
        // Port 0 lets the system choose a free port, which url(server) reads back; backlog 0 takes
        // the system default.
        HttpServer blank = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With no executor set, HttpServer runs handlers on its single dispatcher thread, so calls
        // are answered one after another: two calls with delayMs 1000 take about two seconds.
        blank.createContext("/", exchange -> {
            calls.incrementAndGet();
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        blank.start();
        return blank;
    }

    /** The base URL of a server started here. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The index of the first shown view of a bound list (one bar of several), or -1. */
    public static int shownIndex(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            // Only VISIBLE counts: for GONE, VISIBLE, VISIBLE the answer is 1.
            if (views.get(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from Robolectric's queue, so a second call returns the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view a finger on v reaches: v or the nearest parent that listens for taps. */
    public static View tapTarget(View v) {
        // Stops at the first view with a click listener, or at the top of the view tree when none
        // has one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown view under root whose text is text. */
    public static View withText(View root, String text) {
        // Matches the whole text exactly; children are searched depth-first in order, so the first
        // match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
