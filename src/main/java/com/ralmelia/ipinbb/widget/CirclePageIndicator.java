/*
 * Draws one dot per ViewPager page in a horizontal row and marks the dot of the selected page.
 * setViewPager binds a pager only once it has an adapter, registers this view as its page listener
 * and builds the dots; onPageSelected then moves the selection. For adapters that implement
 * CountProvider, the dot count comes from getRealCount and positions are reduced modulo that
 * count, so a repeating adapter maps many pages onto the same few dots.
 */
package com.ralmelia.ipinbb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.adapter.CountProvider;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆圈指示器.
 */
public class CirclePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    
    private static final String TAG = CirclePageIndicator.class.getSimpleName();

    private ViewPager viewPager;

    private List<View> pageViews = new ArrayList<View>();

    private int dotSize;

    private int dotSpacing;

    private int dotDrawable;

    /**
     * Last selected adapter position, kept unreduced so the modulo is always taken against the
     * current dot count.
     */
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 默认点大小
        int defDotSize = CommonUtils.dp8ToPx(context);
        // 默认点间距
        int defDotSpacing = CommonUtils.dp8ToPx(context);
        int defDotDrawable = R.drawable.pagination_dot_selector;

        dotSize = defDotSize;
        dotSpacing = defDotSpacing;

        dotDrawable = defDotDrawable;

        // Attributes missing from the XML keep the defaults assigned above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, 0, 0);
        if (a != null) {
            dotSize = a.getDimensionPixelOffset(R.styleable.CirclePageIndicator_dotSize, defDotSize);

            dotSpacing = a.getDimensionPixelOffset(R.styleable.CirclePageIndicator_dotSpacing, defDotSize);

            dotDrawable = a.getResourceId(R.styleable.CirclePageIndicator_dotStyle, defDotDrawable);
            a.recycle();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again would add a second listener and rebuild the dots, so the
        // call is skipped.
        if (this.viewPager == viewPager) {
            return;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter there is no page count, so the pager stays unbound and no dots are
        // built.
        if (adapter == null) {
            LogUtils.log(TAG, "ViewPager does not have adapter instance.");
            return;
        }

        this.viewPager = viewPager;

        this.currentPage = viewPager.getCurrentItem();
        this.viewPager.addOnPageChangeListener(this);
        buildDots();
    }

    /**
     * Needs a pager already bound by setViewPager; call it again when the page count changes,
     * because dots are only rebuilt here.
     */
    public final void buildDots() {
        pageViews.clear();
        this.removeAllViews();

        final PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        if (adapter instanceof CountProvider) {
            count = ((CountProvider) adapter).getRealCount();
        }

        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());

            LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            // The last dot gets no right margin, so the row is exactly count dots plus count minus
            // one gaps wide.
            layoutParams.rightMargin = i < count - 1 ? dotSpacing : 0;
            dot.setLayoutParams(layoutParams);

            dot.setBackgroundResource(dotDrawable);
            // For example, with 3 real pages and currentPage 7, dot 1 is selected.
            dot.setSelected(i == currentPage % count);
            this.addView(dot);
            pageViews.add(dot);
        }
        this.invalidate();
    }

    /** {@inheritDoc} */
    @Override
    public void onPageSelected(int position) {
        // Reselecting the same position leaves the dots unchanged.
        if (currentPage != position) {
            // 去掉旧选中点
            int lastPosition = currentPage % pageViews.size();
            pageViews.get(lastPosition).setSelected(false);

            // 选中新点
            int newPosition = position % pageViews.size();
            pageViews.get(newPosition).setSelected(true);
        }

        currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }

}
