/*
 * Feeds a ViewPager with one image page per URL, inflating a layout for each page and loading its
 * image through ImageLoader with a default banner drawable. getCount can report Integer.MAX_VALUE
 * so the pager seems endless, while getRealCount gives the true number of URLs. instantiateItem
 * maps any pager position back onto the list with a modulo.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public final class BannerAdapter extends PagerAdapter implements CountProvider {

    private Context context;
    private List<String> imageUrls;
    private boolean loop;

    public BannerAdapter(Context context, @Nullable List<String> imageUrls) {
        this.context = Preconditions.checkNotNull(context);
        // A null list becomes an empty one, so both counts return 0 instead of throwing.
        this.imageUrls = imageUrls == null ? Collections.<String>emptyList() : imageUrls;
        this.loop = true;
    }

    @Override
    public int getRealCount() {
        return imageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views are removed, which matches what instantiateItem returns as the page object.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    // With more than one image the pager scrolls endlessly when looping is on.
    @Override
    public int getCount() {
        // With 3 URLs and loop on, this returns Integer.MAX_VALUE; with 1 or 0 URLs it returns
        // that count, so a single image never scrolls.
        return imageUrls.size() > 1 ? (loop ? Integer.MAX_VALUE : imageUrls.size()) : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageView = LayoutInflater.from(context).inflate(R.layout.layout_image_view, container, false);
        ImageView imageIv = (ImageView) imageView.findViewById(R.id.iv_image);
        container.addView(imageView);
        // With 3 URLs, position 7 gives 7 % 3 = 1, so the second URL loads.
        String imageUrl = imageUrls.get(position % getRealCount());
        ImageLoader.loadImage(context, imageUrl, R.drawable.default_banner_icon, imageIv);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, so identity is the whole test.
        return view == object;
    }
}
