/*
 * Exercises the category tab of MainActivity against the ServerRule shop. It covers the first page
 * of menus, paging to the end, pull-to-refresh, the taps that open a menu or one of its goods,
 * rebinding a recycled card, and recovery from a failed load. Every test reaches the fragment
 * through openCategories. It then polls with TestSupport.waitFor, because the loads complete
 * asynchronously.
 */
package com.ralmelia.ipinbb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /**
     * Selects tab 1 and idles the main looper so the tab switch completes and CategoryFragment can
     * be found by its tag.
     */
    private CategoryFragment openCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_category));
    }

    @Test
    public void menusPageRefreshAndOpen() throws Exception {
        final CategoryFragment category = openCategories();
        TestSupport.waitFor(() -> category.mCategoryRcv.getVisibility() == View.VISIBLE);
        assertEquals(5, category.mItems.size());

        // Scrolling to the end loads the next page; seven entries with a no-more footer at index 6
        // mark the list as complete.
        TestSupport.scrollToEnd(category.mCategoryRcv);
        TestSupport.waitFor(() -> category.mItems.size() == 7);
        assertEquals(FooterItem.TYPE_NO_MORE, ((FooterItem) category.mItems.get(6)).type);

        TestSupport.pullToRefresh(category.mPtrLayout);
        // A refresh drops the extra page and the list returns to its first five entries.
        TestSupport.waitFor(() -> category.mItems.size() == 5);

        // The first card is menu 1: its more button opens MenuGoodsActivity for that menu, and its
        // second goods slot opens goods 1002.
        View card = category.mCategoryRcv.findViewHolderForAdapterPosition(0).itemView;
        TestSupport.click(card.findViewById(R.id.check_more_btn));
        Intent menu = TestSupport.nextStarted();
        assertEquals(MenuGoodsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, ((GoodsMenu) menu.getParcelableExtra("EXTRA_GOODS_MENU")).menu_id);
        TestSupport.click(card.findViewById(R.id.menu_goods_btn_2));
        Intent goods = TestSupport.nextStarted();
        assertEquals(GroupGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1002", ((GoodsInfo) goods.getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);
    }

    @Test
    public void recycledCardHidesSlotsTheMenuDoesNotFill() throws Exception {
        final CategoryFragment category = openCategories();
        TestSupport.waitFor(() -> category.mCategoryRcv.getVisibility() == View.VISIBLE);
        RecyclerView rcv = category.mCategoryRcv;
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(0);
        // Menu 3 has no goods: the card that showed menu 1 is bound to it again.
        rcv.getAdapter().onBindViewHolder(holder, 2);
        // Slots the newly bound menu cannot fill must be INVISIBLE rather than still showing the
        // previous menu's goods.
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.menu_goods_btn_1).getVisibility());
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.menu_goods_btn_3).getVisibility());
        // Binding back to menu 1 must show the slots again, so each bind sets visibility both
        // ways, not only hiding.
        rcv.getAdapter().onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.menu_goods_btn_3).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the first load fails.
        ServiceFactory.setServerHost("http://127.0.0.1:1/");
        final CategoryFragment category = openCategories();
        TestSupport.waitFor(() -> category.mErrorLayout.getVisibility() == View.VISIBLE);
        // The host is pointed back at the shop before tapping reload; the retry must then show the
        // full first page of five.
        ServiceFactory.setServerHost(shop.server.url());
        TestSupport.click(category.getView().findViewById(R.id.reload_btn));
        TestSupport.waitFor(() -> category.mCategoryRcv.getVisibility() == View.VISIBLE);
        assertEquals(5, category.mItems.size());
    }
}
