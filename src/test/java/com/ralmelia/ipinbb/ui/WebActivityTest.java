/*
 * Tests how WebActivity uses its intent extras. Given a link, title and share type, it loads the
 * link as given and shows the title. It shares the link without its "#from=APP" fragment through
 * the share dialog to QQ, and back steps through WebView history before finishing. Given no
 * extras, it loads ServiceFactory's mobile site, shows the app name, hides the share button and
 * closes from the title bar's back arrow.
 */
package com.ralmelia.ipinbb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.network.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView webView(WebActivity activity) {
        // Relies on the WebView being the first child of the layout with id content.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
    }

    @Test
    public void pageLoadsWithItsTitleSharesAndGoesBackThroughHistory() {
        String link = "http://127.0.0.1:8/m/trial/1";
        WebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("EXTRA_LINK_URL", link + "#from=APP")
                .putExtra("EXTRA_LINK_TITLE", "试用")
                .putExtra("EXTRA_SHARE_TYPE", 1));
        WebView web = webView(activity);
        // The loaded URL keeps its "#from=APP" fragment.
        assertEquals(link + "#from=APP", shadowOf(web).getLastLoadedUrl());
        assertEquals("试用", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        TestSupport.click(activity.findViewById(R.id.img_right));
        // Counting QQ's shares first lets the check read exactly the share this tap adds.
        int shared = ShareSDK.getPlatform(QQ.NAME).shared.size();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareQQTv));
        // The shared URL is the link with the "#from=APP" fragment removed.
        assertEquals(link, ShareSDK.getPlatform(QQ.NAME).shared.get(shared).getUrl());

        // The user follows a link on the page; back returns to the first page, then closes.
        shadowOf(web).pushEntryToHistory(link + "#from=APP");
        // With two entries, the first back press returns to the first page and leaves nothing
        // behind it. The second press therefore finishes the activity.
        shadowOf(web).pushEntryToHistory(link + "/rules");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(web.canGoBack());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noLinkShowsTheMobileSiteWithoutSharing() {
        // Set before open, because the activity reads the domain when it loads its page.
        ServiceFactory.setMobileStationDomain("http://127.0.0.1:8/m/");
        WebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
        assertEquals("http://127.0.0.1:8/m/", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // With no link, the share button is GONE rather than just disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.img_right).getVisibility());

        // The title bar's back arrow shows, and a tap on it closes the page.
        View back = activity.findViewById(R.id.img_left);
        assertTrue(back.isShown());
        // The tap goes through TestSupport.tapTarget(back) rather than to the arrow view directly.
        TestSupport.click(TestSupport.tapTarget(back));
        assertTrue(activity.isFinishing());
    }
}
