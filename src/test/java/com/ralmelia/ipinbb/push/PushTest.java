/*
 * Drives push handling end to end. push sends a broadcast shaped like a Getui delivery, runs the
 * main looper so the receiver can post its notification, then reads notification id 0 from the
 * shadow NotificationManager. tap takes the intent saved in that notification's PendingIntent,
 * checks that it targets MainActivity, and hands it to the already running MainActivity through
 * newIntent. It then returns whatever activity MainActivity starts next. Across the test, the
 * payload's action field picks the page: "1" a menu, "2" a goods page, "3" a web page. A broadcast
 * with a client id and no payload must post nothing.
 */
package com.ralmelia.ipinbb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.ui.WebActivity;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    /**
     * Robolectric supplies a fresh application per test, so no notification is left over from an
     * earlier test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A push as Getui delivers it: a broadcast to the app's receiver. */
    private Notification push(String payload) {
        // The payload JSON travels as UTF-8 bytes under "payload" with action 10001, next to task
        // and message ids. setPackage keeps the broadcast to this app's own receivers.
        Intent broadcast = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
        app.sendBroadcast(broadcast);
        // sendBroadcast only queues delivery. The looper must be idled before the notification is
        // read, or getNotification would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 0 is read, so each later push in a test is checked through the same id.
        return shadowOf(manager).getNotification(0);
    }

    /** Taps the notification: its intent reaches the running MainActivity. */
    private Intent tap(Notification notification, ActivityController<MainActivity> main) {
        // getSavedIntent returns the Intent wrapped in the PendingIntent without firing it, so the
        // test can deliver it itself.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // newIntent delivers the intent to the existing instance, as a tap does while the app is
        // open. MainActivity must start the target page from there.
        main.newIntent(open);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void pushPostsANotificationThatOpensItsTarget() {
        // setup runs create through resume, so MainActivity is live to receive every newIntent in
        // this test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Notification menu = push("{\"pushTitle\":\"新菜单\",\"pushContent\":\"来看看\",\"action\":\"1\",\"menuId\":\"3\",\"title\":\"茶饮冲调\"}");
        assertEquals("新菜单", shadowOf(menu).getContentTitle().toString());
        assertEquals("来看看", shadowOf(menu).getContentText().toString());
        Intent menuPage = tap(menu, main);
        assertEquals(MenuGoodsActivity.class.getName(), menuPage.getComponent().getClassName());
        // The JSON string "3" under menuId arrives as the int menu_id 3 on the GoodsMenu
        // parcelable.
        assertEquals(3, ((GoodsMenu) menuPage.getParcelableExtra("EXTRA_GOODS_MENU")).menu_id);

        Intent goods = tap(push("{\"pushTitle\":\"爆款\",\"pushContent\":\"限时\",\"action\":\"2\",\"goodsId\":\"1001\",\"platformId\":\"1\"}"), main);
        assertEquals(GroupGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // goodsId stays a string on GoodsPrimaryKey; platformId from the payload is not checked
        // here.
        assertEquals("1001", ((GoodsPrimaryKey) goods.getParcelableExtra("EXTRA_GOODS_KEY")).goodsId);

        Intent web = tap(push("{\"pushTitle\":\"活动\",\"pushContent\":\"开始了\",\"action\":\"3\",\"link\":\"http://127.0.0.1:8/m/act\",\"title\":\"活动\"}"), main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link reaches WebActivity unchanged as EXTRA_LINK_URL.
        assertEquals("http://127.0.0.1:8/m/act", web.getStringExtra("EXTRA_LINK_URL"));
        // The activity is torn down by hand because this test builds it itself.
        main.pause().stop().destroy();
    }

    @Test
    public void clientIdPushPostsNothing() {
        // Action 10002 carries only a clientid extra and no payload. The assertNull shows that
        // such a broadcast posts no notification.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(0));
    }
}
