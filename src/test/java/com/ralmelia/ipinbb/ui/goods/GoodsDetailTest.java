/*
 * Exercises GroupGoodsActivity, the goods detail page, against the ServerRule backend. open builds
 * the page for a goods id on platform 1 and waits until the loading layout hides. The controller
 * field holds only the last page opened, for tearDown to destroy. The tests cover the sections
 * loaded after the detail (related goods and joinable groups), how the bottom bar follows the
 * signed-in user's group status, and the path from sign-in through style choice to checkout. The
 * share sheet's share, copy-link and cancel actions are covered as well.
 */
package com.ralmelia.ipinbb.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.ApiError;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.ui.adapter.BannerAdapter;
import com.ralmelia.ipinbb.ui.dialog.SkuSelectorDialog;
import com.ralmelia.ipinbb.ui.fastgroup.FastGroupActivity;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;
import com.ralmelia.ipinbb.ui.payorder.PayOrderActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    /**
     * Holds only the latest page. A test that opens several pages destroys each earlier one itself
     * before the next open replaces it.
     */
    ActivityController<GroupGoodsActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private GroupGoodsActivity open(String goodsId) throws Exception {
        GoodsPrimaryKey key = new GoodsPrimaryKey();
        key.goodsId = goodsId;
        key.platformId = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodsActivity.class)
                .putExtra("EXTRA_GOODS_KEY", key);
        controller = Robolectric.buildActivity(GroupGoodsActivity.class, intent).setup();
        final GroupGoodsActivity activity = controller.get();
        // A hidden loading layout means the load has ended either way. Goods 9999 ends on the
        // empty view, not on content.
        TestSupport.waitFor(() -> activity.mLoadingLayout.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void detailShowsGoodsRelatedGoodsAndJoinableGroups() throws Exception {
        final GroupGoodsActivity activity = open("1001");
        assertEquals(View.VISIBLE, activity.mContentLayout.getVisibility());
        assertEquals("有机大米5kg", activity.mGoodsTitleTv.getText().toString());
        // endsWith accepts any prefix before the price text.
        assertTrue(activity.mGoodsPriceTv.getText().toString().endsWith("￥19.9"));
        // The picture count goes through BannerAdapter.getRealCount, with 0 as the fallback, so
        // any other adapter fails the check.
        assertEquals(2, activity.mGoodsPicVp.getAdapter() instanceof BannerAdapter
                ? ((BannerAdapter) activity.mGoodsPicVp.getAdapter()).getRealCount() : 0);
        assertEquals(1, activity.mGoodsPicsLayout.getChildCount());
        // Index 0 of mStateBuyViews is the group-buy bar, shown here to a signed-out user.
        assertEquals(0, TestSupport.shownIndex(activity.mStateBuyViews));

        // Related goods: the first page of the menu less this goods, three, makes one row of two.
        TestSupport.waitFor(() -> activity.mMoreItemLayout.getChildCount() == 1);
        // The tap goes to the tap target of the view showing "土鸡蛋30枚", which opens goods 1002.
        TestSupport.click(TestSupport.tapTarget(TestSupport.withText(activity.mMoreItemLayout, "土鸡蛋30枚")));
        assertEquals("1002", ((GoodsPrimaryKey) TestSupport.nextStarted().getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);

        // Six groups wait for members: three rows, and "all"; the countdowns move each second.
        TestSupport.waitFor(() -> activity.mFastItemLayout.getChildCount() == 3);
        assertEquals(View.VISIBLE, activity.mFastAllLayout.getVisibility());
        TextView firstTimer = activity.mFastItemLayout.getChildAt(0).findViewById(R.id.fast_group_info_tv);
        String before = firstTimer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 seconds of looper time, the first group's countdown text must differ.
        assertNotEquals(before, firstTimer.getText().toString());

        TestSupport.click(activity.mFastItemLayout.getChildAt(0).findViewById(R.id.fast_group_join_btn));
        Intent group = TestSupport.nextStarted();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        // The first row's join button carries the group id of fastGroups index 0.
        assertEquals(activity.fastGroups.get(0).groupId, group.getIntExtra("EXTRA_GROUP_ID", 0));
        TestSupport.click(activity.mFastAllLayout);
        // The "all" layout opens the full FastGroupActivity list.
        assertEquals(FastGroupActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bottomBarFollowsTheUsersGroupState() throws Exception {
        // The signed-in state persists across every page this test opens, so each bar below
        // reflects that user.
        TestSupport.signIn(shop.server, "13800138000");
        // In a group for this goods: the joined bar.
        assertEquals(1, TestSupport.shownIndex(open("1002").mStateBuyViews));
        // Destroyed here because the next open replaces controller, which tearDown alone will
        // destroy.
        controller.pause().stop().destroy();
        // Already group-bought: single buy only.
        assertEquals(2, TestSupport.shownIndex(open("1003").mStateBuyViews));
        controller.pause().stop().destroy();
        // Goods with no purchase limit: the group-buy bar; an answer of "bought before" that
        // carries no group list turns it to single buy.
        GroupGoodsActivity free = open("1008");
        assertEquals(0, TestSupport.shownIndex(free.mStateBuyViews));
        ApiError bought = new ApiError();
        // showError is called directly with code 2609 and an ApiError that holds no group list.
        bought.errCode = 2609;
        free.showError(0, bought);
        // Index 2 is the single-buy bar, the same state shown for goods 1003.
        assertEquals(2, TestSupport.shownIndex(free.mStateBuyViews));
        controller.pause().stop().destroy();
        // No such goods: the empty view.
        GroupGoodsActivity missing = open("9999");
        assertEquals(View.VISIBLE, missing.mEmptyLayout.getVisibility());
        // The content layout turns INVISIBLE, not GONE, when the goods is missing.
        assertEquals(View.INVISIBLE, missing.mContentLayout.getVisibility());
    }

    @Test
    public void buyingSignsInThenChoosesAStyleAndOpensCheckout() throws Exception {
        final GroupGoodsActivity activity = open("1001");
        // Signed out, a group-buy tap starts WXEntryActivity for sign-in rather than opening the
        // style dialog.
        TestSupport.click(activity.mGroupBuyTv);
        Intent wechat = TestSupport.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Creating WXEntryActivity with that intent completes the sign-in. The style dialog then
        // appears without another tap, which waitFor polls for.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog sku = ShadowDialog.getLatestDialog();
        View root = sku.getWindow().getDecorView();

        // Confirming with nothing chosen names the first property.
        TestSupport.click(root.findViewById(R.id.confirmBtn));
        assertEquals(activity.getString(R.string.fmt_sku_not_selected, "包装"), ShadowToast.getTextOfLatestToast());
        // The failed confirm leaves the dialog open, so the user can still choose.
        assertTrue(sku.isShowing());

        // A gift box comes in single packs only: "2份" cannot be chosen with it.
        TestSupport.click(TestSupport.withText(root, "礼盒装"));
        assertFalse(TestSupport.withText(root, "2份").isEnabled());
        // A second tap on "礼盒装" clears it, and "2份" becomes selectable again.
        TestSupport.click(TestSupport.withText(root, "礼盒装"));
        assertTrue(TestSupport.withText(root, "2份").isEnabled());
        TestSupport.click(TestSupport.withText(root, "标准装"));
        TestSupport.click(TestSupport.withText(root, "2份"));
        assertTrue(((CompoundButton) TestSupport.withText(root, "2份")).isChecked());
        // Two packs of the standard style cost ￥39.8, twice the ￥19.9 shown on the page.
        assertEquals("￥39.8", ((TextView) root.findViewById(R.id.tv_goods_price)).getText().toString());
        TestSupport.click(root.findViewById(R.id.confirmBtn));
        assertFalse(sku.isShowing());

        Intent pay = TestSupport.nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("GROUP", pay.getStringExtra("EXTRA_PROMOTION_TYPE"));
        // The chosen style maps to sku id "1001-2".
        assertEquals("1001-2", pay.getStringExtra("EXTRA_SKU_ID"));
        assertEquals(39.8, pay.getDoubleExtra("EXTRA_GOODS_PRICE", 0), 0.001);
        // The style text lists property:value pairs separated by two spaces, in property order.
        assertEquals("包装:标准装  数量:2份", pay.getStringExtra("EXTRA_GOODS_STYLE"));
        assertEquals("1001", ((GoodsInfo) pay.getParcelableExtra("EXTRA_GOODS_INFO")).goodsId);
        // A group size of 2 comes from goods 1001's own data.
        assertEquals(2, pay.getIntExtra("EXTRA_GROUP_SIZE", 0));
    }

    @Test
    public void shareSheetSharesCopiesTheLinkAndCancels() throws Exception {
        GroupGoodsActivity activity = open("1001");
        // The same link is expected from sharing and from copying, so both paths build it alike.
        String link = shop.server.url() + "m/goods/detail?id=1001&platformId=1&from=APP";
        int shared = ShareSDK.getPlatform(Wechat.NAME).shared.size();
        TestSupport.click(activity.findViewById(R.id.img_right));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.click(sheet.findViewById(R.id.shareWeChatTv));
        assertFalse(sheet.isShowing());
        // Exactly one WeChat share is added, and the sheet has closed.
        assertEquals(shared + 1, ShareSDK.getPlatform(Wechat.NAME).shared.size());
        assertEquals(link, ShareSDK.getPlatform(Wechat.NAME).shared.get(shared).getUrl());

        TestSupport.click(activity.findViewById(R.id.img_right));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareCopyLinkTv));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy-link puts the share link itself on the clipboard as the first item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestSupport.click(activity.findViewById(R.id.img_right));
        sheet = ShadowDialog.getLatestDialog();
        // Cancel closes the sheet without sharing.
        TestSupport.click(sheet.findViewById(R.id.cancelTv));
        assertFalse(sheet.isShowing());
    }
}
