/*
 * Drives OrderListActivity under Robolectric against the orders on the rule's server, and each
 * test starts signed in. open() starts the list for one order type and returns once the first load
 * shows either the list or the empty layout. The tests then read the activity's items and views
 * directly, page on by scrolling, reload by pulling, and tap rows. The last test starts the list
 * for a result from MainActivity and passes that result back with receiveResult.
 */
package com.ralmelia.ipinbb.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.OrderInfo;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.ui.orderdetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(shop.server, "13800138000");
    }

    private OrderListActivity open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("EXTRA_ORDER_TYPE", type);
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // Either view counts, so open() also returns for a type with no orders; without the wait,
        // items would be read before the first reply arrives.
        TestSupport.waitFor(() -> list.mOrderRcv.getVisibility() == View.VISIBLE || list.mEmptyLayout.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Scans items for the order with this id, and the instanceof check skips footers; gives null
     * when no such order is listed.
     */
    private static OrderInfo order(OrderListActivity list, String id) {
        for (DisplayableItem item : list.items) {
            if (item instanceof OrderInfo && id.equals(((OrderInfo) item).order_id)) {
                return (OrderInfo) item;
            }
        }
        return null;
    }

    @Test
    public void allOrdersPageWithRefundStatusAndOpenDetail() throws Exception {
        final OrderListActivity list = open("ALL");
        // The first load gives 5 entries.
        assertEquals(5, list.items.size());
        TestSupport.scrollToEnd(list.mOrderRcv);
        // Scrolling to the end loads the next page, giving 8 entries. The last one, at index 7, is
        // a footer of type TYPE_NO_MORE, so paging stops there.
        TestSupport.waitFor(() -> list.items.size() == 8);
        assertEquals(FooterItem.TYPE_NO_MORE, ((FooterItem) list.items.get(7)).type);
        // O1006's refund is being processed: the row says so.
        TestSupport.waitFor(() -> "REFUND".equals(order(list, "O1006").order_status));

        // Pulling to refresh takes the count from 8 back to 5, so a refresh replaces the pages
        // rather than adding to them.
        TestSupport.pullToRefresh(list.mPtrLayout);
        TestSupport.waitFor(() -> list.items.size() == 5);

        // After the refresh, row 0 is order O1001, whose goods name and detail intent are checked
        // below.
        View row = list.mOrderRcv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("有机大米5kg", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        // The tap goes to layout_clickView inside the row; getNextStartedActivity then gives the
        // intent OrderDetailActivity was started with.
        TestSupport.click(row.findViewById(R.id.layout_clickView));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1001", detail.getStringExtra("EXTRA_ORDER_ID"));
    }

    @Test
    public void aTypeListsOnlyItsOrders() throws Exception {
        OrderListActivity list = open("SEND");
        // Two orders wait to be shipped, and the footer.
        assertEquals(3, list.items.size());
        // The two SEND orders come in this order: O1003, then O1007.
        assertEquals("O1003", ((OrderInfo) list.items.get(0)).order_id);
        assertEquals("O1007", ((OrderInfo) list.items.get(1)).order_id);
    }

    @Test
    public void homeIconTakesMainToItsSecondTab() throws Exception {
        // MainActivity comes first so the list runs as its for-result child with request code 200;
        // startActivityForResult only records the intent here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent intent = new Intent(main, OrderListActivity.class).putExtra("EXTRA_ORDER_TYPE", "ALL");
        main.startActivityForResult(intent, 200);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, started).setup().get();
        // Tapping iv_home finishes the list with RESULT_OK.
        TestSupport.click(list.findViewById(R.id.iv_home));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Hands that code and intent to MainActivity as if the list had returned; tab index 1 is
        // the second tab.
        shadowOf(main).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // MainActivity is ended here because no teardown covers it.
        controller.pause().stop().destroy();
    }
}
