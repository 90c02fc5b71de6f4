package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.widget.CirclePageIndicator;

/**
 * The generated ViewBinder assigns both fields, so they must not be private.
 */
class BannerDelegate$BannerHolder extends BaseViewHolder {

    @Bind(R.id.banner_vp)
    ViewPager bannerVp;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;

    public BannerDelegate$BannerHolder(View itemView) {
        super(itemView);
    }

}
