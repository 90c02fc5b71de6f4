/*
 * Feeds a ViewPager with banner images from the BannerItem's list, inflating one image page per
 * position and sending taps to a web page or a goods screen. With two or more banners, getCount
 * reports Integer.MAX_VALUE, so instantiateItem folds any pager position back into the list with a
 * modulo on getRealCount. Each ImageView carries its BannerInfo as a tag, and onClick reads that
 * tag to choose which activity to start. The context and item are fixed at construction and must
 * be non-null.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.BannerInfo;
import com.ralmelia.ipinbb.model.BannerItem;
import com.ralmelia.ipinbb.ui.WebActivity;
import com.ralmelia.ipinbb.ui.adapter.CountProvider;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.util.ValidationUtils;
import com.google.common.base.Preconditions;

public final class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener, CountProvider {

    private Context context;
    /**
     * Package-private; both counts and every page read item.lst live, so changing the list changes
     * what the pager reports.
     */
    BannerItem item;

    public BannerPagerAdapter(Context context, BannerItem item) {
        this.context = Preconditions.checkNotNull(context);
        this.item = Preconditions.checkNotNull(item);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    // more than one banner pages endlessly
    @Override
    public final int getCount() {
        if (ValidationUtils.isListEmpty(item.lst)) {
            return 0;
        }
        // Example: 3 banners gives Integer.MAX_VALUE, a single banner gives 1 so it does not
        // scroll, and a null or empty list gives 0.
        return item.lst.size() > 1 ? Integer.MAX_VALUE : item.lst.size();
    }

    @Override
    public final int getRealCount() {
        // Unlike getCount this is never inflated; instantiateItem uses it as the modulo divisor.
        return ValidationUtils.isListEmpty(item.lst) ? 0 : item.lst.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // pages always reflect the current list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_image_layout, container, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_view);

        // The view is inflated with attachToRoot false, so this addView is its only attach; the
        // pager expects instantiateItem to add the page to the container.
        container.addView(view);
        // Example: with 3 banners, position 7 maps to 7 % 3 = 1, the second banner; a count of 0
        // makes getCount 0, so no page is requested.
        BannerInfo bannerInfo = this.item.lst.get(position % getRealCount());
        ImageLoader.loadImage(context, bannerInfo.imgUrl, R.drawable.banner_loading_bg, imgView);
        imgView.setTag(bannerInfo);
        imgView.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View v) {
        BannerInfo info = (BannerInfo) v.getTag();
        // Only the web and goods types react; a tap on any other type does nothing.
        if (info.type == BannerInfo.BANNER_TYPE_WEB) {
            Intent intent = new Intent(context, WebActivity.class);
            // The link gets "#from=APP" appended before it is handed to WebActivity.
            intent.putExtra("EXTRA_LINK_URL", info.link + "#from=APP");
            context.startActivity(intent);
        } else if (info.type == BannerInfo.BANNER_TYPE_GOODS) {
            Intent intent = new Intent(context, GroupGoodsActivity.class);
            intent.putExtra("EXTRA_GOODS_KEY", info);
            context.startActivity(intent);
        }
    }

}
