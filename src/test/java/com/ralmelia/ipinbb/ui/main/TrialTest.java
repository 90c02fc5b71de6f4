/*
 * Tests the trial tab against the ServerRule shop. It covers paging a list of 22 trials in pages
 * of 20, pull-to-refresh, the web page a trial opens, and recovery after a failed first load.
 */
package com.ralmelia.ipinbb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /**
     * Index 2 is the trial tab, found under the tab_unpack tag after the looper runs the switch.
     */
    private TrialFragment openTrials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (TrialFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_unpack));
    }

    @Test
    public void trialsPageRefreshAndOpenTheirPage() throws Exception {
        final TrialFragment trial = openTrials();
        TestSupport.waitFor(() -> trial.mTrialRcv.getVisibility() == View.VISIBLE);
        // A full page of 20, then the 2 left; a short page ends the list.
        assertEquals(21, trial.items.size());
        TestSupport.scrollToEnd(trial.mTrialRcv);
        // The first 21 entries are the 20 trials plus the footer; after the scroll there are 23,
        // with the no-more footer at index 22.
        TestSupport.waitFor(() -> trial.items.size() == 23);
        assertEquals(FooterItem.TYPE_NO_MORE, ((FooterItem) trial.items.get(22)).type);

        TestSupport.pullToRefresh(trial.mPtrLayout);
        // Refreshing goes back to the first page of 21 entries.
        TestSupport.waitFor(() -> trial.items.size() == 21);

        TestSupport.click(trial.mTrialRcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_clickView));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The first trial opens WebActivity on its trial page on the shop, marked from=APP, with
        // share type 1.
        assertEquals(shop.server.url() + "m/trial/1#from=APP", web.getStringExtra("EXTRA_LINK_URL"));
        assertEquals(1, web.getIntExtra("EXTRA_SHARE_TYPE", 0));
    }

    @Test
    public void failedLoadShowsErrorAndReloadShowsTrials() throws Exception {
        // Port 1 on the loopback address has no listener, so the first load fails and the error
        // view shows.
        ServiceFactory.setServerHost("http://127.0.0.1:1/");
        final TrialFragment trial = openTrials();
        TestSupport.waitFor(() -> trial.mErrorLayout.getVisibility() == View.VISIBLE);
        // The host must be restored before the reload tap; the retry then yields the first page
        // again.
        ServiceFactory.setServerHost(shop.server.url());
        TestSupport.click(trial.getView().findViewById(R.id.reload_btn));
        TestSupport.waitFor(() -> trial.mTrialRcv.getVisibility() == View.VISIBLE);
        assertEquals(21, trial.items.size());
    }
}
