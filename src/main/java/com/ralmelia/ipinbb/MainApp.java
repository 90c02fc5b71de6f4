/*
 * Publishes the Application as a static instance and then runs ServiceFactory.init with it. The
 * instance is stored first, so anything init reaches through getInstance() already finds it set;
 * before onCreate runs, getInstance() returns null.
 */
package com.ralmelia.ipinbb;

import android.app.Application;

import com.ralmelia.ipinbb.network.ServiceFactory;

/**
 * The application: keeps itself for the callers that need a Context anywhere, and sets up the
 * request headers that ServiceFactory sends.
 */
public class MainApp extends Application {

    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServiceFactory.init(this);
    }
}
