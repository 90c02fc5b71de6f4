/*
 * Tests the Me tab: WeChat sign-in, the profile and order-count badges, sign-out on a stale or
 * missing token, the guard against overlapping profile refreshes, and the order rows and logout.
 * openMe stores the ActivityController in a field that tearDown uses, so every test must open the
 * screen through it. signInWithWeChat is static and package-visible, so it can be called outside
 * this class. Some tests repoint the shop host and WeChat's API host at blank servers from
 * TestSupport to control what the replies hold.
 */
package com.ralmelia.ipinbb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.UserSession;
import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.dialog.LoginDialog;
import com.ralmelia.ipinbb.ui.orders.OrderListActivity;
import com.ralmelia.ipinbb.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    /**
     * Set by openMe; tearDown would throw on a test that never opened the screen.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Stopping the screen takes its fragments off the process-wide EventBus.
        controller.pause().stop().destroy();
    }

    private MeFragment openMe() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 3 is the Me tab; idling lets the switch finish so the fragment is found by its
        // tag.
        main.mTabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_me));
    }

    private static String text(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /** The WeChat sign-in as a user makes it: tap, WeChat answers through the app's entry activity. */
    static void signInWithWeChat(final MeFragment me) throws Exception {
        // The login button starts WXEntryActivity; the shadow application records the intent
        // instead of launching it.
        TestSupport.click(me.getView().findViewById(R.id.login));
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Creating the entry activity from that recorded intent plays WeChat's answer, and it must
        // finish right after create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechat).create().get().isFinishing());
        // The badges start at "0"; u1's one received order shows once the counts arrive.
        TestSupport.waitFor(() -> me.mLoginInLayout.getVisibility() == View.VISIBLE
                && "1".contentEquals(me.mDoneCountTv.getText()));
    }

    @Test
    public void weChatSignInShowsProfileAndOrderCounts() throws Exception {
        MeFragment me = openMe();
        assertEquals(View.VISIBLE, me.mLoginOutLayout.getVisibility());
        signInWithWeChat(me);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        // The sign-in dialog was the latest one shown and must be closed once sign-in succeeds.
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.isLogin());
        // The nickname and every badge come from the seeded account u1.
        assertEquals("小拼", text(me, R.id.nickname));
        // u1's seeded orders: one waiting for payment, one in a group, two to ship, one shipped, one received
        assertEquals("1", text(me, R.id.tv_stay_pay_count));
        assertEquals("1", text(me, R.id.tv_group_count));
        assertEquals("2", text(me, R.id.tv_stay_send_count));
        assertEquals("1", text(me, R.id.tv_send_count));
        assertEquals("1", text(me, R.id.tv_done_count));
        // A non-empty WeChat preferences file shows the sign-in stored its data.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PRE_WX", Context.MODE_PRIVATE).getAll().size() > 0);
    }

    @Test
    public void staleTokenSignsOut() throws Exception {
        // A token the server does not accept is stored before the screen opens; the first check
        // against the server signs the user out.
        UserSession.getInstance().saveLogin("u1", "stale");
        final MeFragment me = openMe();
        TestSupport.waitFor(() -> !UserSession.isLogin());
        assertEquals(View.VISIBLE, me.mLoginOutLayout.getVisibility());
        assertEquals(View.INVISIBLE, me.mLoginInLayout.getVisibility());
    }

    @Test
    public void resumeRefreshesTheWeChatProfileOrSignsOutWithoutToken() throws Exception {
        final MeFragment me = openMe();
        signInWithWeChat(me);
        // Let the profile upload that follows a sign-in land first, so it cannot undo the rename.
        Thread.sleep(500);
        // WeChat now knows the user by another nickname; coming back to the app refreshes it.
        shop.server.rename("u1", "新昵称");
        // A pause and then a resume is what triggers the profile refresh that picks up the new
        // name.
        controller.pause().resume();
        TestSupport.waitFor(() -> "新昵称".equals(text(me, R.id.nickname)));
        assertTrue(UserSession.isLogin());

        // Without a stored WeChat token, resuming signs out.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PRE_WX", Context.MODE_PRIVATE).edit().clear().commit();
        controller.pause().resume();
        TestSupport.waitFor(() -> !UserSession.isLogin());
        assertEquals(View.VISIBLE, me.mLoginOutLayout.getVisibility());
    }

    @Test
    public void oneProfileRefreshAtATimeAndAnEmptyCountsReplyKeepsTheCounts() throws Exception {
        final MeFragment me = openMe();
        signInWithWeChat(me);
        // As in the previous test, this gives the upload that follows sign-in time to land before
        // the hosts change.
        Thread.sleep(500);
        // WeChat's API answers slowly and with nothing: the second resume finds the first refresh
        // underway and starts none. The shop answers the counts with an empty body.
        AtomicInteger refreshes = new AtomicInteger();
        // refreshes counts the calls that reach the WeChat server, and it is checked to be exactly
        // one.
        HttpServer wechat = TestSupport.blankServer(500, refreshes);
        HttpServer blank = TestSupport.blankServer(0, new AtomicInteger());
        // Both hosts are static settings, so the next resumes reach these servers instead of the
        // shop.
        WxLoginPresenter.wxApiHost = TestSupport.url(wechat);
        ServiceFactory.setServerHost(TestSupport.url(blank));
        // Two resumes in a row: the second comes while the first refresh is still waiting on the
        // slow reply.
        controller.pause().resume();
        controller.pause().resume();
        // Sleeping past the slow reply and then idling delivers every callback before the checks.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        wechat.stop(0);
        blank.stop(0);
        assertEquals(1, refreshes.get());
        assertTrue(UserSession.isLogin());
        // The done badge still reads 1 from the earlier load, so an empty counts reply leaves the
        // numbers as they were.
        assertEquals("1", text(me, R.id.tv_done_count));
    }

    @Test
    public void orderEntriesOpenTheirListsAndLogoutSignsOut() throws Exception {
        MeFragment me = openMe();
        // Signed out, the order rows do nothing.
        TestSupport.click(me.getView().findViewById(R.id.order_stay_pay_layout));
        // A null next activity shows the tap started nothing.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        signInWithWeChat(me);
        // rows and types are parallel arrays: each row must open OrderListActivity with the order
        // type at the same index.
        int[] rows = {R.id.order_all, R.id.order_pending_group_layout, R.id.order_stay_pay_layout,
                R.id.order_stay_send_layout, R.id.order_deliver_layout, R.id.order_done_layout};
        String[] types = {"ALL", "GROUP", "PAY", "SEND", "DELIVER", "COMPLETE"};
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(me.getView().findViewById(rows[i]));
            Intent list = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(types[i], list.getStringExtra("EXTRA_ORDER_TYPE"));
        }

        TestSupport.click(me.getView().findViewById(R.id.logout_tv));
        // Logout clears the session and the stored WeChat user info, and the signed-out layout
        // returns at once, with no wait.
        assertFalse(UserSession.isLogin());
        assertEquals(null, UserSession.getInstance().getWxUserInfo());
        assertEquals(View.VISIBLE, me.mLoginOutLayout.getVisibility());
    }
}
