/*
 * Checks the home tab, the fragment MainActivity shows first, against the ServerRule shop. It
 * covers banner and goods rows, paging, pull-to-refresh, the screens a goods row or a banner
 * opens, and recovery from failed loads. The adapter's item count is the measure throughout: one
 * banner, one title, one row per goods and a footer.
 */
package com.ralmelia.ipinbb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.BannerInfo;
import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.WebActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /**
     * No tab switch is needed: the home fragment is present right after setup under the tab_main
     * tag.
     */
    private MainFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_main));
    }

    @Test
    public void homeShowsBannerAndGoodsPagesAndOpensThem() throws Exception {
        final MainFragment home = openHome();
        TestSupport.waitFor(() -> home.mMainRcv.getVisibility() == View.VISIBLE);
        HeaderFooterAdapter adapter = home.footerAdapter;
        // banner, title, 4 goods, footer
        assertEquals(7, adapter.getItemCount());
        assertEquals(2, ((BannerItem) adapter.items.get(0)).lst.size());

        TestSupport.scrollToEnd(home.mMainRcv);
        // Each scroll to the end adds a page: four more goods take the count from 7 to 11, then
        // two more reach 13 and the footer turns to no-more.
        TestSupport.waitFor(() -> home.footerAdapter.getItemCount() == 11);
        TestSupport.scrollToEnd(home.mMainRcv);
        TestSupport.waitFor(() -> home.footerAdapter.getItemCount() == 13);
        assertEquals(FooterItem.TYPE_NO_MORE, adapter.getFooter().type);

        // A finger pulls the list down from its top: the first page is loaded again.
        TestSupport.pullToRefresh(home.mPtrLayout);
        // There is no wait here, so the check needs the refreshed first page in place by the time
        // pullToRefresh returns.
        assertEquals(7, home.footerAdapter.getItemCount());

        // Position 2 is the first goods row, after the banner and the title.
        View row = home.mMainRcv.findViewHolderForAdapterPosition(2).itemView;
        TestSupport.click(row.findViewById(R.id.layout_clickView));
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", ((GoodsInfo) goods.getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);

        View banner = home.mMainRcv.findViewHolderForAdapterPosition(0).itemView;
        ViewPager pager = banner.findViewById(R.id.banner_vp);
        // Clicks the image of every page the pager has built; each started intent is then drained
        // and sorted in the loop below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TestSupport.click(pager.getChildAt(i).findViewById(R.id.img_view));
        }
        int web = 0;
        int goodsPages = 0;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(WebActivity.class.getName())) {
                // A web banner carries the newcomer page on the shop with the APP marker appended;
                // any other banner must open goods 1001.
                assertEquals(shop.server.url() + "m/act/newcomer#from=APP", next.getStringExtra("EXTRA_LINK_URL"));
                web++;
            } else {
                assertEquals("1001", ((BannerInfo) next.getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);
                goodsPages++;
            }
        }
        // Both kinds of banner must appear at least once.
        assertEquals(true, web > 0 && goodsPages > 0);
    }

    @Test
    public void failedLoadsShowErrorAndRetryReloads() throws Exception {
        // No server on the port: the first load fails and shows the error view.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        // Binding port 0 picks a free port; closing it right away leaves that port with no
        // listener.
        closed.close();
        ServiceFactory.setServerHost("http://127.0.0.1:" + closed.getLocalPort() + "/");
        final MainFragment home = openHome();
        TestSupport.waitFor(() -> home.mErrorLayout.getVisibility() == View.VISIBLE);

        // A server that answers every call with an empty 200: the app reads no body.
        HttpServer blank = TestSupport.blankServer(0, new AtomicInteger());
        ServiceFactory.setServerHost(TestSupport.url(blank));
        TestSupport.click(home.getView().findViewById(R.id.reload_btn));
        // Right after the tap, the error view is hidden while the retry is under way.
        assertEquals(View.INVISIBLE, home.mErrorLayout.getVisibility());
        // An empty body still ends in the error view.
        TestSupport.waitFor(() -> home.mErrorLayout.getVisibility() == View.VISIBLE);
        blank.stop(0);
        // Only once the shop is back does the retry show the list, with the error hidden and the
        // first page of 7 items.
        ServiceFactory.setServerHost(shop.server.url());
        TestSupport.click(home.getView().findViewById(R.id.reload_btn));
        TestSupport.waitFor(() -> home.mMainRcv.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, home.mErrorLayout.getVisibility());
        assertEquals(7, home.footerAdapter.getItemCount());
    }
}
