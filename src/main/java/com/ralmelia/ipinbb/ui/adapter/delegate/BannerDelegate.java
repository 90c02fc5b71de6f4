/*
 * Shows a BannerItem as a swipeable pager with a dot indicator inside a RecyclerView row. The
 * pager adapter is stored on the ViewPager itself, so the first bind of a holder creates it and
 * wires up the indicator. Later binds only replace the adapter's item when the new BannerItem
 * differs by equals. In both cases, a pager with more than one page that still sits at index 0 is
 * moved far from the start.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.BannerItem;
import com.google.common.base.Preconditions;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.widget.CirclePageIndicator;

import java.util.List;

public class BannerDelegate extends AbsListItemAdapterDelegate {
    private static final String TAG = BannerDelegate.class.getSimpleName();

    protected Context context;

    public BannerDelegate(Context context) {
        // Guava's checkNotNull throws NullPointerException at construction if no context is given.
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        BannerItem bannerItem = (BannerItem) item;

        BannerHolder bannerHolder = (BannerHolder) holder;
        BannerPagerAdapter adapter = (BannerPagerAdapter) bannerHolder.bannerVp.getAdapter();
        // A null adapter means this holder's pager has never been bound, since the adapter is set
        // here and stays on the pager across recycling.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(context, bannerItem);
            bannerHolder.bannerVp.setAdapter(adapter);
            bannerHolder.indicator.setViewPager(bannerHolder.bannerVp);
            // 无限轮播首次将ViewPager定位到中间位置
            if (adapter.getCount() > 1 && bannerHolder.bannerVp.getCurrentItem() == 0) {
                // For example, with 4 real pages the pager jumps to 4 × 5000 = 20000, which is a
                // multiple of the real count.
                bannerHolder.bannerVp.setCurrentItem(adapter.getRealCount() * 5000);
            }
        } else if (bannerItem != null && !bannerItem.equals(adapter.item)) { // 更新数据集
            adapter.item = Preconditions.checkNotNull(bannerItem);
            adapter.notifyDataSetChanged();
            // The dots are rebuilt because the page count may have changed with the new item.
            bannerHolder.indicator.buildDots();
            if (adapter.getCount() > 1 && bannerHolder.bannerVp.getCurrentItem() == 0) {
                bannerHolder.bannerVp.setCurrentItem(adapter.getRealCount() * 5000);
            }
        }
    }

    @Override
    protected boolean isForViewType(Object item, List itemList, int position) {
        return item instanceof BannerItem;
    }

    static class BannerHolder extends BaseViewHolder {

        @Bind(R.id.banner_vp)
        ViewPager bannerVp;
        @Bind(R.id.indicator)
        CirclePageIndicator indicator;

        public BannerHolder(View itemView) {
            super(itemView);
        }

    }
}
