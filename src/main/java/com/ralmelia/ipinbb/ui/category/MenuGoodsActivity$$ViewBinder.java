/*
 * Binds MenuGoodsActivity's five view fields from the inflated layout and sends taps on the back,
 * reload and share buttons to its onViewClick method. bind looks up each id with findRequiredView,
 * and castView converts the result to the field's declared type. unbind clears the view fields
 * again.
 */
package com.ralmelia.ipinbb.ui.category;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class MenuGoodsActivity$$ViewBinder<T extends MenuGoodsActivity> implements ViewBinder<T> {
    public MenuGoodsActivity$$ViewBinder() {
        super();
    }
    
    @Override
    public void bind(Finder finder, T activity, Object source) {
        // findRequiredView fails when the id is not in the source layout, and its error message
        // uses the quoted description. A layout that drops any of these ids therefore breaks
        // binding instead of leaving a null field.
        activity.mLoadingLayout = finder.findRequiredView(source,
                R.id.loading_layout, "field 'mLoadingLayout'");
        // castView converts the found View to the field's type: PtrFrameLayout here and
        // RecyclerView for mMenuGoodsRcv below.
        activity.mPtrLayout = finder.castView(
                finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrLayout'"),
                R.id.ptr_frame, "field 'mPtrLayout'");
        activity.mErrorLayout = finder.findRequiredView(source,
                R.id.error_layout, "field 'mErrorLayout'");
        activity.mEmptyLayout = finder.findRequiredView(source,
                R.id.empty_layout, "field 'mEmptyLayout'");
        activity.mMenuGoodsRcv = finder.castView(
                finder.findRequiredView(source, R.id.menu_goods_rcv, "field 'mMenuGoodsRcv'"),
                R.id.menu_goods_rcv, "field 'mMenuGoodsRcv'");
        ((View) finder.findRequiredView(source, R.id.back_btn, "method 'onViewClick'"))
                .setOnClickListener(new ViewClickListener(activity));
        ((View) finder.findRequiredView(source, R.id.reload_btn, "method 'onViewClick'"))
                .setOnClickListener(new ViewClickListener(activity));
        ((View) finder.findRequiredView(source, R.id.share_btn, "method 'onViewClick'"))
                .setOnClickListener(new ViewClickListener(activity));
    }
    
    @Override
    public void unbind(T activity) {
        // Only the view fields are cleared. Code that runs after unbind must check them for null,
        // as the refresh check in MenuGoodsActivity.RefreshHandler does.
        activity.mLoadingLayout = null;
        activity.mPtrLayout = null;
        activity.mErrorLayout = null;
        activity.mEmptyLayout = null;
        activity.mMenuGoodsRcv = null;
    }

    /**
     * Sends back_btn, reload_btn and share_btn taps to onViewClick. The base class debounces
     * repeated taps so one tap acts once.
     */
    static final class ViewClickListener extends DebouncingOnClickListener {
        final MenuGoodsActivity activity;

        ViewClickListener(MenuGoodsActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs only for taps that the debouncing base class lets through. Each of the three
         * buttons has its own listener instance, but they all forward to the same onViewClick,
         * which tells them apart by view id.
         */
        @Override
        public final void doClick(View view) {
            this.activity.onViewClick(view);
        }
    }
}
