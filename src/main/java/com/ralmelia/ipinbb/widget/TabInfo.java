/*
 * Describes one tab: its tag, the Fragment class to show and the fragment instance, which stays
 * null until created.
 */
package com.ralmelia.ipinbb.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of FragmentStateTabHost: its tag, the fragment class it shows and, once created, the
 * fragment itself.
 */
public final class TabInfo {
    public final String tag;
    public final Class<?> clazz;
    public final Bundle args;
    public Fragment fragment;

    public TabInfo(String tag, Class<?> clazz) {
        this.tag = tag;
        this.clazz = clazz;
        // This constructor always leaves args null.
        this.args = null;
    }
}
