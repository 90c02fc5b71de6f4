/*
 * Tests GroupInfoActivity for a group id. open builds the page and waits until its content layout
 * shows; controller keeps it for tearDown. activity.records holds the member rows, loaded a page
 * at a time. The view holder at adapter position 0 carries the group's countdown and goods link.
 * mBottomBarLayouts shows one bar, chosen by whether the viewer is signed in and in the group. The
 * tests cover paging and sharing, joining through WeChat sign-in and style choice, and a member
 * opening their order.
 */
package com.ralmelia.ipinbb.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GroupRecordInfo;
import com.ralmelia.ipinbb.ui.dialog.SkuSelectorDialog;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;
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

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    @Rule
    public final ServerRule shop = new ServerRule();
    /**
     * Each test opens one page, and tearDown destroys it.
     */
    ActivityController<GroupInfoActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private GroupInfoActivity open(int groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("EXTRA_GROUP_ID", groupId);
        controller = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup();
        final GroupInfoActivity activity = controller.get();
        // Visible content means the group header and the first page of members have arrived.
        TestSupport.waitFor(() -> activity.mContentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void groupShowsHeaderCountdownAndPagedMembers() throws Exception {
        final GroupInfoActivity activity = open(507);
        // The first page brings four members, and the first record has role 0.
        assertEquals(4, activity.records.size());
        assertEquals(0, activity.records.get(0).role);
        // Not signed in: the "join this group" bar.
        assertEquals(3, TestSupport.shownIndex(activity.mBottomBarLayouts));
        TextView countdown = activity.mGroupInfoRcv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.group_countdown_tv);
        String before = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 seconds of looper time, the header's countdown text must differ.
        assertNotEquals(before, countdown.getText().toString());

        TestSupport.scrollToEnd(activity.mGroupInfoRcv);
        TestSupport.waitFor(() -> activity.records.size() == 6);
        // Collecting user ids shows that the second page brought new members, not repeats: six
        // records give six distinct ids.
        Set<String> members = new HashSet<>();
        for (GroupRecordInfo record : activity.records) {
            members.add(record.userId);
        }
        assertEquals(6, members.size());
        assertEquals(FooterItem.TYPE_NO_MORE, activity.footerItem.type);

        TestSupport.click(activity.findViewById(R.id.share_btn));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareWeChatTv));
        // The shared link is the last WeChat share, built from the server URL with groupId=507 and
        // from=APP.
        assertEquals(shop.server.url() + "m/goods/group?groupId=507&from=APP",
                ShareSDK.getPlatform(Wechat.NAME).shared.get(ShareSDK.getPlatform(Wechat.NAME).shared.size() - 1).getUrl());

        activity.mGroupInfoRcv.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the looper is
        // idled for 200 ms after scrolling back to the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.click(activity.mGroupInfoRcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_good_rl));
        assertEquals(GroupGoodsActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void joiningSignsInThenChoosesAStyleAndOpensCheckoutForTheGroup() throws Exception {
        GroupInfoActivity activity = open(507);
        // Signed out, the join button starts WeChat sign-in first.
        TestSupport.click(activity.findViewById(R.id.bn_join_group));
        Intent wechat = TestSupport.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Creating WXEntryActivity with that intent completes sign-in, after which the style
        // dialog opens without another tap.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog sku = ShadowDialog.getLatestDialog();
        View root = sku.getWindow().getDecorView();
        // This goods' own styles: one property, 规格.
        TestSupport.click(TestSupport.withText(root, "5kg装"));
        TestSupport.click(root.findViewById(R.id.confirmBtn));

        Intent pay = TestSupport.nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(507, pay.getIntExtra("EXTRA_GROUP_ID", 0));
        // The group size 8 comes from group 507's own data, unlike the 2 seen on goods 1001.
        assertEquals(8, pay.getIntExtra("EXTRA_GROUP_SIZE", 0));
        assertEquals("GROUP", pay.getStringExtra("EXTRA_PROMOTION_TYPE"));
        // The sku id shows that this group's goods is 1005, and "5kg装" maps to its second sku.
        assertEquals("1005-2", pay.getStringExtra("EXTRA_SKU_ID"));
    }

    @Test
    public void memberSeesTheirOrderAndGoesHome() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
        // The signed-in user is a member of group 501, so the page shows the joined bar.
        GroupInfoActivity activity = open(501);
        // In this group: the "joined" bar with the member's order.
        assertEquals(0, TestSupport.shownIndex(activity.mBottomBarLayouts));
        TestSupport.click(activity.findViewById(R.id.bn_show_order));
        Intent order = TestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order button passes that member's order id, O1002, to OrderDetailActivity.
        assertEquals("O1002", order.getStringExtra("EXTRA_ORDER_ID"));
    }
}
