package com.ralmelia.ipinbb;

import com.ralmelia.ipinbb.login.WxLoginPresenter;
import com.ralmelia.ipinbb.network.ServiceFactory;

import org.junit.rules.ExternalResource;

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
    }
}
