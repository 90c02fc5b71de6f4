/*
 * Tests the order detail screen for a signed-in user against the ServerRule shop, which seeds
 * orders by id and reports each order's status. open starts OrderDetailActivity for an order id
 * and waits for its content. The tests then read fields, follow links to the courier, group and
 * goods screens, and confirm receipt or refund through the title-bar action. They also run WeChat
 * payment through WXPayEntryActivity, with WXAPIFactory.payErrCode choosing the payment result.
 * The looper clock is moved by hand, with short sleeps, so countdowns and repeated payment queries
 * run at test speed.
 */
package com.ralmelia.ipinbb.ui.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.ui.expressdetail.ExpressDetailActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    ActivityController<OrderDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Signing in first lets every detail request below run as that user.
        TestSupport.signIn(shop.server, "13800138000");
    }

    @After
    public void tearDown() {
        // payErrCode is static, so it is put back to -2 after each test. Destroying the controller
        // requires every test to have set it.
        WXAPIFactory.payErrCode = -2;
        controller.pause().stop().destroy();
    }

    /**
     * Waits until the content layout is visible, which marks the order as loaded.
     */
    private OrderDetailActivity open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("EXTRA_ORDER_ID", orderId);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        final OrderDetailActivity detail = controller.get();
        TestSupport.waitFor(() -> detail.mContentLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the expected label with OrderInfo.getStateStr, so the checks follow the app's wording
     * for a status instead of fixed text.
     */
    private static String stateText(OrderDetailActivity detail, String status) {
        OrderInfo order = new OrderInfo();
        order.order_status = status;
        return order.getStateStr(detail);
    }

    /** Taps the title bar's action and agrees in the confirmation. */
    private static void confirmAction(OrderDetailActivity detail) {
        TestSupport.click(detail.findViewById(R.id.tv_right));
        // The latest dialog is the confirmation that the tap just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void shippedOrderShowsTheCourierAndItsTimeline() throws Exception {
        final OrderDetailActivity detail = open("O1004");
        assertEquals("王小拼", text(detail.getWindow().getDecorView(), R.id.tv_customer_name));
        assertEquals("高山绿茶250g", text(detail.getWindow().getDecorView(), R.id.tv_goods_name));
        // The courier section shows only once its own reply arrives, after the main content.
        TestSupport.waitFor(() -> detail.findViewById(R.id.fms_layout).getVisibility() == View.VISIBLE);
        assertEquals("快件已到达深圳转运中心", text(detail.getWindow().getDecorView(), R.id.order_fms_desc_tv));

        TestSupport.click(detail.findViewById(R.id.fms_layout));
        Intent track = TestSupport.nextStarted();
        assertEquals(ExpressDetailActivity.class.getName(), track.getComponent().getClassName());
        // The recorded intent is used to build ExpressDetailActivity directly, since the shadow
        // only records started activities.
        ExpressDetailActivity express = Robolectric.buildActivity(ExpressDetailActivity.class, track).setup().get();
        View root = express.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_status).endsWith("运输中"));
        assertTrue(text(root, R.id.tv_nu).contains("SF1001"));
        assertTrue(text(root, R.id.tv_order_id).contains("O1004"));
        // There is one child per timeline entry: three for this parcel.
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.ll_context)).getChildCount());
    }

    @Test
    public void receiptAndRefundChangeTheOrder() throws Exception {
        OrderDetailActivity detail = open("O1004");
        // For shipped order O1004, the title action confirms receipt; the server status and then
        // the on-screen label must both turn RECEIPTED.
        confirmAction(detail);
        TestSupport.waitFor(() -> "RECEIPTED".equals(shop.server.orderStatus("O1004")));
        final OrderDetailActivity received = detail;
        TestSupport.waitFor(() -> stateText(received, "RECEIPTED").equals(received.mOrderStateTv.getText().toString()));
        // Destroys the first screen before opening the next, since controller is overwritten and
        // tearDown destroys only the last one.
        controller.pause().stop().destroy();

        detail = open("O1007");
        confirmAction(detail);
        TestSupport.waitFor(() -> "REFUND_UNAUDITED".equals(shop.server.orderStatus("O1007")));
        final OrderDetailActivity refunded = detail;
        TestSupport.waitFor(() -> stateText(refunded, "REFUND_UNAUDITED").equals(refunded.mOrderStateTv.getText().toString()));
        // After a refund request the title action is hidden, leaving nothing more to do on this
        // order.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void unpaidOrderCountsDownAndPaysOnASecondTry() throws Exception {
        final OrderDetailActivity detail = open("O1001");
        String before = detail.mOrderResultTv.getText().toString();
        // Moving the looper clock on by 2.1 seconds lets the payment countdown tick, so its text
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotEquals(before, detail.mOrderResultTv.getText().toString());

        // WeChat says paid but the shop has not heard of it: three queries, then "unknown".
        WXAPIFactory.payErrCode = 0;
        TestSupport.click(detail.findViewById(R.id.btn_wx_pay));
        // The pay tap leads to an intent asynchronously; the wait ends once one is queued, and
        // building WXPayEntryActivity from it delivers the payment result.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, TestSupport.nextStarted()).create();
        // Each round sleeps so a query reply can come back, then moves the clock on so the next
        // query fires; four rounds cover the three queries and the final verdict.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertTrue(detail.mOrderStateTv.getText().toString().endsWith(detail.getString(R.string.tip_payment_unknown)));
        // The order itself is still unpaid on the server.
        assertEquals("PENDING_PAYMENT", shop.server.orderStatus("O1001"));

        // A second try on the same screen: the shop hears of it after the first query, and the
        // queries go on until it does.
        TestSupport.click(detail.findViewById(R.id.btn_wx_pay));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, TestSupport.nextStarted()).create();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Marked paid on the server after the first query has gone out, so a later query must find
        // it.
        shop.server.payNewestOrder("u1");
        // Stops as soon as the screen finishes, after at most three more rounds.
        for (int i = 0; i < 3 && !detail.isFinishing(); i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertTrue(detail.isFinishing());
        // A successful payment opens OrderDetailActivity again as the next screen.
        Intent paid = TestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("PENDING_SHIP", shop.server.orderStatus("O1001"));
    }

    @Test
    public void titleActionDoesNothingWhileTheOrderLoadsOrWhenItCannot() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("EXTRA_ORDER_ID", "O9999");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        final OrderDetailActivity detail = controller.get();
        // Tapped while O9999 is still loading and again after it fails; neither tap may open a
        // confirmation.
        TestSupport.click(detail.findViewById(R.id.tv_right));
        TestSupport.waitFor(() -> detail.mErrorLayout.getVisibility() == View.VISIBLE);
        TestSupport.click(detail.findViewById(R.id.tv_right));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void groupOrderOpensItsGroupAndGoods() throws Exception {
        OrderDetailActivity detail = open("O1002");
        TestSupport.click(detail.findViewById(R.id.to_group_btn));
        Intent group = TestSupport.nextStarted();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        // Group order O1002 links to group 501 and to goods 1002.
        assertEquals(501, group.getIntExtra("EXTRA_GROUP_ID", 0));
        TestSupport.click(detail.findViewById(R.id.goods_layout));
        Intent goods = TestSupport.nextStarted();
        assertEquals(GroupGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1002", ((GoodsPrimaryKey) goods.getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);
    }
}
