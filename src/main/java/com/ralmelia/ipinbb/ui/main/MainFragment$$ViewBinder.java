/*
 * Fills the fragment's view fields from the source view through the finder and sends clicks on one
 * view to the fragment's onViewClick. unbind clears the same five fields once the views are gone.
 */
package com.ralmelia.ipinbb.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T fragment, Object source) {
        // findRequiredView fails binding if the id is absent, and the quoted text names the field
        // in that error.
        fragment.mLoadingLayout = finder.findRequiredView(source, R.id.loading_pb, "field 'mLoadingLayout'");
        fragment.mErrorLayout = finder.findRequiredView(source, R.id.error_v, "field 'mErrorLayout'");
        fragment.mEmptyLayout = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyLayout'");
        // castView converts the found view to the field's declared type, so the layout's view must
        // be of that type.
        fragment.mPtrLayout = finder.castView(finder.findRequiredView(source, R.id.view_goods_ptr,
                "field 'mPtrLayout'"), R.id.view_goods_ptr, "field 'mPtrLayout'");
        fragment.mMainRcv = finder.castView(finder.findRequiredView(source, R.id.rcv_main,
                "field 'mMainRcv'"), R.id.rcv_main, "field 'mMainRcv'");
        View view;
        // onViewClick acts only when the clicked view's id is R.id.reload_btn, so this id must
        // match it or clicks do nothing.
        view = finder.findRequiredView(source, 2131493264, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat clicks, so one tap starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T fragment) {
        // Only the view fields are cleared; the click listener set in bind stays on its view.
        fragment.mLoadingLayout = null;
        fragment.mErrorLayout = null;
        fragment.mEmptyLayout = null;
        fragment.mPtrLayout = null;
        fragment.mMainRcv = null;
    }
}
