/*
 * Tests the checkout screen, PayOrderActivity, and the address and payment screens it leads to,
 * under Robolectric against the rule's server. checkout() fetches goods 1002 through
 * ServiceFactory, opens the screen with fixed extras and waits for its content. The caller must
 * sign in first, because the signed-in user decides which address fills the card. Child screens
 * are built from the intents checkout recorded, and their results go back through receiveResult.
 * Payment runs through the WXAPIFactory stub; its static payErrCode and ServiceFactory's server
 * host are shared state that tests change and restore.
 */
package com.ralmelia.ipinbb.ui.payorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.api.DispatcherService;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.BaseBody;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.addaddress.AddAddressActivity;
import com.ralmelia.ipinbb.ui.address.AddressActivity;
import com.ralmelia.ipinbb.ui.dialog.CitySelectorDialog;
import com.ralmelia.ipinbb.ui.dialog.EditAddressDialog;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;
import com.ralmelia.ipinbb.widget.WheelView;
import com.ralmelia.ipinbb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    /**
     * Holds the checkout that is open now. checkout() overwrites it, so a test that opens a second
     * one must destroy the first itself, as the first test does.
     */
    ActivityController<PayOrderActivity> controller;

    @After
    public void tearDown() {
        // payErrCode is static and outlives a test; setting it back to -2 keeps a paid answer from
        // leaking into the next test's payments.
        WXAPIFactory.payErrCode = -2;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PayOrderActivity checkout(String promotionType, int groupId) throws Exception {
        // Goods 1002 are loaded through the app's own service, so the screen gets the server's
        // GoodsInfo, including the goods_group_size sent as EXTRA_GROUP_SIZE.
        GoodsInfo goods = ServiceFactory.create(DispatcherService.class)
                .getGoodsInfo(new BaseBody().setGoodsId("1002").setPlatformId(1)).execute().body();
        // The extras are count 2 at price 29.9, with a fixed sku and style; promotionType is
        // SINGLE or GROUP, and the tests always pass groupId 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("EXTRA_PROMOTION_TYPE", promotionType)
                .putExtra("EXTRA_GOODS_COUNT", 2)
                .putExtra("EXTRA_GOODS_INFO", goods)
                .putExtra("EXTRA_SKU_ID", "1002-1")
                .putExtra("EXTRA_GOODS_STYLE", "包装:标准装  数量:1份")
                .putExtra("EXTRA_GOODS_PRICE", 29.9)
                .putExtra("EXTRA_GROUP_ID", groupId)
                .putExtra("EXTRA_GROUP_SIZE", goods.goods_group_size);
        controller = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        final PayOrderActivity activity = controller.get();
        // Returns only once mContentLayout is shown, after which the tests read the address card.
        TestSupport.waitFor(() -> activity.mContentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Picks a region in the city picker the way a finger does: one step down the province wheel. */
    private static void pickRegion(View regionRow) throws Exception {
        // Clicking the region row opens the picker, which is then taken as the latest dialog.
        TestSupport.click(regionRow);
        final CitySelectorDialog picker = (CitySelectorDialog) ShadowDialog.getLatestDialog();
        // Waits until the picker has a selected region; a NullPointerException from
        // getSelectedAddress counts as not ready yet.
        TestSupport.waitFor(() -> {
            try {
                return !picker.getSelectedAddress().isEmpty();
            } catch (NullPointerException notLoaded) {
                return false;
            }
        });
        WheelView provinces = picker.findViewById(R.id.provinceWheel);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x 10, y 1000 goes straight to the province wheel. In the
        // add-address test, the region that follows after confirming with tv_submit reads
        // 上海市上海市黄浦区.
        provinces.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000, 0));
        TestSupport.click(picker.findViewById(R.id.tv_submit));
    }

    @Test
    public void checkoutShowsTheFirstAddressAndTheTotal() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
        PayOrderActivity activity = checkout("GROUP", 0);
        assertEquals("王小拼", text(activity, R.id.tv_customer_name));
        assertEquals("广东省深圳市南山区科技园1号", text(activity, R.id.tv_customer_address));
        // postage 6 + 2 x 29.9
        assertEquals("￥65.80", text(activity, R.id.tv_pay_total));
        assertEquals("包装:标准装  数量:1份", text(activity, R.id.group_goods_style));
        // The group size shown is formatted from 3, the goods_group_size of goods 1002, passed in
        // EXTRA_GROUP_SIZE.
        assertEquals(activity.getString(R.string.label_goods_group_size, 3), text(activity, R.id.tv_group_size));
        // With an address on the card, the add-address prompt stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_add_address).getVisibility());

        // A user without addresses is asked to add one.
        controller.pause().stop().destroy();
        // The first checkout is destroyed before this one because checkout() overwrites controller
        // and tearDown only ends the last one.
        TestSupport.signIn(shop.server, "13900139000");
        activity = checkout("GROUP", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_address).getVisibility());
    }

    @Test
    public void anotherAddressChosenFromTheListFillsTheCard() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
        PayOrderActivity checkout = checkout("SINGLE", 0);
        TestSupport.click(checkout.findViewById(R.id.layout_address));
        // Tapping the card starts AddressActivity for a result; the recorded intent builds that
        // screen, so it gets whatever checkout sent with it.
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());

        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        // All five of the user's addresses are listed; the one on the card is marked.
        assertTrue(addressRow(list, 0).findViewById(R.id.is_selected_iv).isSelected());
        assertFalse(addressRow(list, 4).findViewById(R.id.is_selected_iv).isSelected());
        // Tapping row 4's item_layout picks that address and finishes the list with a result.
        TestSupport.click(addressRow(list, 4).findViewById(R.id.item_layout));
        assertTrue(list.isFinishing());

        // receiveResult passes the list's code and intent to checkout, which then shows row 4's
        // consignee, 王五拼.
        shadowOf(checkout).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("王五拼", text(checkout, R.id.tv_customer_name));
        TestSupport.click(checkout.findViewById(R.id.layout_address));
        list = Robolectric.buildActivity(AddressActivity.class, shadowOf(checkout).getNextStartedActivityForResult().intent).setup().get();
        // When reopened, the list marks row 4, the address now on the card, not the first one.
        assertTrue(addressRow(list, 4).findViewById(R.id.is_selected_iv).isSelected());
    }

    /** A row of the address list once all five are loaded, scrolled into view. */
    private static View addressRow(AddressActivity list, int position) throws Exception {
        final RecyclerView rcv = list.findViewById(R.id.rcv_address);
        // Waits for all five rows, which the address list loads from the server.
        TestSupport.waitFor(() -> rcv.getAdapter().getItemCount() == 5);
        rcv.scrollToPosition(position);
        // Running the main looper for 200 ms lets the RecyclerView lay out after the scroll; until
        // then, findViewHolderForAdapterPosition can give null for a row that was off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addressAddedFromCheckoutAfterTheFormChecks() throws Exception {
        TestSupport.signIn(shop.server, "13900139000");
        PayOrderActivity checkout = checkout("SINGLE", 0);
        TestSupport.click(checkout.findViewById(R.id.tv_add_address));
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;
        final AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        View root = form.getWindow().getDecorView();

        // Submitting the empty form reports the consignee first.
        TestSupport.click(form.findViewById(R.id.tv_submit));
        assertEquals(form.getString(R.string.input, form.getString(R.string.consignee)), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_consignee, "李阿团");
        // 12345 passes the empty check but not the format check; the toast after the region is
        // picked shows this.
        type(root, R.id.et_phone, "12345");
        type(root, R.id.et_detail, "人民路8号");
        type(root, R.id.et_postcode, "200000");
        // The region picker ignores a confirm before its regions have loaded.
        CitySelectorDialog unloaded = new CitySelectorDialog(form, new AddressInfo());
        // The picker is built with an empty AddressInfo and never shown, so its regions have not
        // loaded when onViewClick(null) confirms.
        unloaded.onViewClick(null);
        assertEquals(0, unloaded.confirmed);
        pickRegion(form.findViewById(R.id.tv_city));
        // The region text joins province, city and district with no separator: 上海市 + 上海市 + 黄浦区.
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_city));
        TestSupport.click(form.findViewById(R.id.tv_submit));
        assertEquals(form.getString(R.string.phone_number_format_wrong), ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_phone, "13900139000");
        TestSupport.click(form.findViewById(R.id.tv_submit));
        // A valid submit finishes the form only after its request, hence the wait; the returned
        // AddressInfo carries the id the server gave it, which is above 0.
        TestSupport.waitFor(form::isFinishing);
        AddressInfo added = shadowOf(form).getResultIntent().getParcelableExtra("EXTRA_RESULT_ADDRESS");
        assertTrue(added.addressId > 0);
        // RESULT_OK is passed explicitly, together with the form's result intent.
        shadowOf(checkout).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("李阿团", text(checkout, R.id.tv_customer_name));
        // The card's address is the region followed by the detail: 上海市上海市黄浦区 + 人民路8号.
        assertEquals("上海市上海市黄浦区人民路8号", text(checkout, R.id.tv_customer_address));
    }

    @Test
    public void addressAddedFromTheListIsReturned() throws Exception {
        TestSupport.signIn(shop.server, "13900139000");
        // Built with no intent, the address list shows its empty layout for a user without
        // addresses.
        final AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        TestSupport.waitFor(() -> list.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // img_right opens an EditAddressDialog for a new address.
        TestSupport.click(list.findViewById(R.id.img_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditAddressDialog);
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.et_consignee, "李阿团");
        type(root, R.id.et_phone, "13900139000");
        TestSupport.click(root.findViewById(R.id.confirmBtn));
        // With consignee and phone filled but neither region nor detail, the region is what gets
        // reported, so it is checked before the detail.
        assertEquals(list.getString(R.string.input, list.getString(R.string.region)), ShadowToast.getTextOfLatestToast());
        pickRegion(root.findViewById(R.id.tv_city));
        type(root, R.id.et_detail, "人民路8号");
        TestSupport.click(root.findViewById(R.id.confirmBtn));
        // A valid confirm closes the dialog. The list then finishes with the new address in
        // EXTRA_RESULT_ADDRESS, even though nothing started it for a result.
        assertFalse(dialog.isShowing());
        TestSupport.waitFor(list::isFinishing);
        AddressInfo added = shadowOf(list).getResultIntent().getParcelableExtra("EXTRA_RESULT_ADDRESS");
        assertEquals("李阿团", added.consignee);
        assertTrue(added.addressId > 0);
    }

    @Test
    public void payingCreatesTheOrderAndWaitsForWeChat() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
        final PayOrderActivity checkout = checkout("SINGLE", 0);
        // An empty reply to the order request closes the progress and says so.
        HttpServer blank = TestSupport.blankServer(0, new AtomicInteger());
        // Points ServiceFactory at the blank server so the order request reaches it.
        ServiceFactory.setServerHost(TestSupport.url(blank));
        TestSupport.click(checkout.findViewById(R.id.btn_wx_pay));
        TestSupport.waitFor(() -> checkout.getString(R.string.msg_get_order_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The blank server is stopped and the host restored before the second try, which must
        // reach the rule's server.
        blank.stop(0);
        ServiceFactory.setServerHost(shop.server.url());

        TestSupport.click(checkout.findViewById(R.id.btn_wx_pay));
        // The stub's sendReq starts WXPayEntryActivity carrying payErrCode, still the default -2;
        // the wait ends once that start is recorded on the application.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wechat = TestSupport.nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // The order now waits for payment on the shop.server.
        String orderId = "O2007";
        assertEquals("PENDING_PAYMENT", shop.server.orderStatus(orderId));

        // WeChat (the stand-in) answers unpaid: nothing is paid and the screen stays.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No screen follows an unpaid answer: neither the order detail nor a group page is
        // started.
        assertEquals(null, TestSupport.nextStarted());
        assertEquals("PENDING_PAYMENT", shop.server.orderStatus(orderId));

        // Paid this time: the order goes on to shipping and its detail opens.
        WXAPIFactory.payErrCode = 0;
        TestSupport.click(checkout.findViewById(R.id.btn_wx_pay));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        wechat = TestSupport.nextStarted();
        // The server marks u1's newest order paid before the app hears back; that order is O2007,
        // the one this checkout placed.
        assertEquals(orderId, shop.server.payNewestOrder("u1"));
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create();
        // After a paid answer, checkout finishes and starts the detail for O2007, which the server
        // now holds as PENDING_SHIP.
        TestSupport.waitFor(checkout::isFinishing);
        Intent detail = TestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("EXTRA_ORDER_ID"));
        assertEquals("PENDING_SHIP", shop.server.orderStatus(orderId));
    }

    @Test
    public void paidGroupBuyOpensTheGroup() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
        // Set before checkout opens; only the sendReq call reads it.
        WXAPIFactory.payErrCode = 0;
        final PayOrderActivity checkout = checkout("GROUP", 0);
        TestSupport.click(checkout.findViewById(R.id.btn_wx_pay));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wechat = TestSupport.nextStarted();
        // Paid on the server before the answer reaches the app, as in the single-order test.
        shop.server.payNewestOrder("u1");
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create();
        TestSupport.waitFor(checkout::isFinishing);
        // A paid group buy opens GroupInfoActivity instead of the order detail.
        Intent group = TestSupport.nextStarted();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        // The new group opens with its captain in it.
        ActivityController<GroupInfoActivity> pageController = Robolectric.buildActivity(GroupInfoActivity.class, group).setup();
        final GroupInfoActivity page = pageController.get();
        TestSupport.waitFor(() -> page.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        // The captain's name, 小拼, appears under the decor view once sv_content is shown.
        assertNotNull(TestSupport.withText(page.getWindow().getDecorView(), "小拼"));
        // Stopped, the page leaves the process-wide EventBus.
        pageController.pause().stop().destroy();
    }
}
