/*
 * Starts a ShopServer before each test and points ServiceFactory's host, its mobile-site domain
 * and WxLoginPresenter's WeChat host at it. Afterwards it stops the server and discards Picasso's
 * process-wide instance.
 */
package com.ralmelia.ipinbb;

import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.squareup.picasso.Picasso;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import shopserver.ShopServer;

/**
 * A fresh stand-in shop server for each test, with the app pointed at it: the shop's host, its
 * mobile site and WeChat's sign-in API.
 */
public final class ServerRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() {
        server = ShopServer.start();
        ServiceFactory.setServerHost(server.url());
        ServiceFactory.setMobileStationDomain(server.url() + "m/");
        WxLoginPresenter.wxApiHost = server.url();
    }

    @Override
    protected void after() {
        server.stop();
        // Picasso keeps one instance, and its threads, for the process. Robolectric empties those
        // threads' queues after each test, which can drop a decoded bitmap's count before its
        // transform is counted and kill the stats thread with a division by zero: the next test
        // gets a fresh instance.
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            // Picasso refuses to shut down the instance held as its singleton, so the field is
            // cleared before shutdown is called.
            singleton.set(null, null);
            if (picasso != null) {
                picasso.shutdown();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field means the Picasso on the classpath no longer matches this
            // reflection; the test fails here instead of carrying state into the next one.
            throw new AssertionError(e);
        }
    }
}
