package com.ralmelia.ipinbb.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over pre-inflated pages: each view is added when instantiated, removed when destroyed,
 * and reused from the list next time.
 */
final class SplashActivity$4 extends PagerAdapter {
    final SplashActivity activity;
    final List viewList;

    SplashActivity$4(SplashActivity splashActivity, List list) {
        activity = splashActivity;
        viewList = list;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object vobject) {
        container.removeView((View) viewList.get(position));
    }

    @Override
    public final int getCount() {
        return viewList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v = (View) viewList.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public final boolean isViewFromObject(View v, Object object) {
        // instantiateItem returns the view itself as its key, so identity comparison is enough.
        return v == object;
    }
}
