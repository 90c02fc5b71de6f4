/*
 * Returns a fresh blank View for every tab tag, so the TabHost has content while the tab's
 * fragment supplies the real view.
 */
package com.ralmelia.ipinbb.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's real content is its fragment.
 */
public final class TabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        // Zero minimum sizes keep the blank view from taking space.
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
