/*
 * Opens MenuGoodsActivity for menu 1, carrying only the id and the title "#1". It checks that the
 * page replaces these with the menu the server describes, then pages the goods, shares the menu
 * and closes. activity.items is the list of rows: a HeaderItem, the goods, then a FooterItem.
 * Scrolling to the end loads the next page until the footer's type becomes TYPE_NO_MORE.
 */
package com.ralmelia.ipinbb.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.HeaderItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class MenuGoodsTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    @Test
    public void menuGoodsPageWithMenuInfoShareAndBack() throws Exception {
        GoodsMenu menu = new GoodsMenu();
        menu.menu_id = 1;
        menu.menu_title = "#1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuGoodsActivity.class)
                .putExtra("EXTRA_GOODS_MENU", menu);
        final MenuGoodsActivity activity = Robolectric.buildActivity(MenuGoodsActivity.class, intent).setup().get();
        // Waiting on both the visible list and the server's title means both the goods page and
        // the menu details have arrived.
        TestSupport.waitFor(() -> activity.mMenuGoodsRcv.getVisibility() == View.VISIBLE
                && "粮油米面".equals(activity.titleBar.titleText.getText().toString()));
        // header, 4 goods, footer; the header now holds the menu the server described
        assertEquals(6, activity.items.size());
        assertEquals("每日主食", ((HeaderItem) activity.items.get(0)).goodsMenu.menu_desc);

        TestSupport.scrollToEnd(activity.mMenuGoodsRcv);
        // The second page adds two goods, taking the list from 6 to 8 with the footer still last,
        // at index 7.
        TestSupport.waitFor(() -> activity.items.size() == 8);
        assertEquals(FooterItem.TYPE_NO_MORE, ((FooterItem) activity.items.get(7)).type);

        // Counting WeChat shares first lets the check read only the share added by this tap.
        int shared = ShareSDK.getPlatform(Wechat.NAME).shared.size();
        TestSupport.click(activity.findViewById(R.id.share_btn));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareWeChatTv));
        // The share URL is built from the server URL plus "m/", carrying menuId 1 and from=APP.
        assertEquals(shop.server.url() + "m/goods/menulist?menuId=1&from=APP",
                ShareSDK.getPlatform(Wechat.NAME).shared.get(shared).getUrl());

        TestSupport.click(activity.findViewById(R.id.back_btn));
        // The back button finishes the activity rather than navigating elsewhere.
        assertTrue(activity.isFinishing());
    }
}
