/*
 * Binds the group goods screen's views to the matching fields of the activity in bind, and clears
 * those fields in unbind. Views that take clicks, including several that are not stored in any
 * field, all get debounced listeners that call the single target.onClick(View) method. That method
 * tells the views apart by id. Each lookup is required, so bind fails if the inflated layout under
 * source lacks any of these views.
 */
package com.ralmelia.ipinbb.ui.goods;

import android.view.View;

/**
 * The generic T lets any GroupGoodsActivity subtype reuse this wiring, with the fields written
 * straight into the target.
 */
public class GroupGoodsActivity$$ViewBinder<T extends com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity or a root view, so bind must run
   * after the layout is set. The description strings are only used to name the field or method
   * when a lookup or cast fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four state layouts are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492971, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131493002, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    // This view is stored as a field and also gets a click handler, so it is cast first and then
    // given its listener.
    view = finder.findRequiredView(source, 2131492974, "field 'mSingleBuyTv' and method 'onClick'");
    target.mSingleBuyTv = finder.castView(view, 2131492974, "field 'mSingleBuyTv'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap starts the buy flow only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492975, "field 'mGroupBuyTv' and method 'onClick'");
    target.mGroupBuyTv = finder.castView(view, 2131492975, "field 'mGroupBuyTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492981, "field 'mLimitedSingleBuy' and method 'onClick'");
    target.mLimitedSingleBuy = finder.castView(view, 2131492981, "field 'mLimitedSingleBuy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492984, "field 'mGoodsTitleTv'");
    target.mGoodsTitleTv = finder.castView(view, 2131492984, "field 'mGoodsTitleTv'");
    view = finder.findRequiredView(source, 2131492986, "field 'mGoodsPriceTv'");
    target.mGoodsPriceTv = finder.castView(view, 2131492986, "field 'mGoodsPriceTv'");
    view = finder.findRequiredView(source, 2131492987, "field 'mOriginPriceTv'");
    target.mOriginPriceTv = finder.castView(view, 2131492987, "field 'mOriginPriceTv'");
    view = finder.findRequiredView(source, 2131492997, "field 'mGoodsDescTv'");
    target.mGoodsDescTv = finder.castView(view, 2131492997, "field 'mGoodsDescTv'");
    view = finder.findRequiredView(source, 2131492988, "field 'mGoodsPostageTv'");
    target.mGoodsPostageTv = finder.castView(view, 2131492988, "field 'mGoodsPostageTv'");
    view = finder.findRequiredView(source, 2131492989, "field 'mUnsupportAreaTv'");
    target.mUnsupportAreaTv = finder.castView(view, 2131492989, "field 'mUnsupportAreaTv'");
    view = finder.findRequiredView(source, 2131492982, "field 'mGoodsPicVp'");
    target.mGoodsPicVp = finder.castView(view, 2131492982, "field 'mGoodsPicVp'");
    view = finder.findRequiredView(source, 2131492983, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, 2131492983, "field 'mIndicator'");
    view = finder.findRequiredView(source, 2131492998, "field 'mGoodsPicsLayout'");
    target.mGoodsPicsLayout = finder.castView(view, 2131492998, "field 'mGoodsPicsLayout'");
    view = finder.findRequiredView(source, 2131492990, "field 'mGoodsStyleTv' and method 'onClick'");
    target.mGoodsStyleTv = finder.castView(view, 2131492990, "field 'mGoodsStyleTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492992, "field 'mGroupDeclareTv'");
    target.mGroupDeclareTv = finder.castView(view, 2131492992, "field 'mGroupDeclareTv'");
    view = finder.findRequiredView(source, 2131492993, "field 'mFastGroupLayout'");
    target.mFastGroupLayout = finder.castView(view, 2131492993, "field 'mFastGroupLayout'");
    view = finder.findRequiredView(source, 2131492995, "field 'mFastItemLayout'");
    target.mFastItemLayout = finder.castView(view, 2131492995, "field 'mFastItemLayout'");
    view = finder.findRequiredView(source, 2131492996, "field 'mFastAllLayout' and method 'onClick'");
    target.mFastAllLayout = finder.castView(view, 2131492996, "field 'mFastAllLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131493001, "field 'mMoreItemLayout'");
    target.mMoreItemLayout = finder.castView(view, 2131493001, "field 'mMoreItemLayout'");
    view = finder.findRequiredView(source, 2131492999, "field 'mMoreGroupLayout'");
    target.mMoreGroupLayout = finder.castView(view, 2131492999, "field 'mMoreGroupLayout'");
    // These ids only get the shared click handler and are never stored in a field. The activity
    // reaches them only through view.getId() in onClick.
    view = finder.findRequiredView(source, 2131493270, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131493264, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131493273, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492994, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131493258, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492977, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492978, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131492979, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // List order is a contract: index 0, 1 and 2 must match STATE_DEFAULT, STATE_JOINED and
    // STATE_SINGLE, because updateBuyState shows the view whose index equals buyState.
    target.mStateBuyViews = butterknife.ButterKnife.Finder.listOf(
        finder.findRequiredView(source, 2131492973, "field 'mStateBuyViews'"),
        finder.findRequiredView(source, 2131492976, "field 'mStateBuyViews'"),
        finder.findRequiredView(source, 2131492980, "field 'mStateBuyViews'"));
  }

  /**
   * Only the field references are nulled. The click listeners stay on the views, which go away
   * with the activity's layout.
   */
  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mContentLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mSingleBuyTv = null;
    target.mGroupBuyTv = null;
    target.mLimitedSingleBuy = null;
    target.mGoodsTitleTv = null;
    target.mGoodsPriceTv = null;
    target.mOriginPriceTv = null;
    target.mGoodsDescTv = null;
    target.mGoodsPostageTv = null;
    target.mUnsupportAreaTv = null;
    target.mGoodsPicVp = null;
    target.mIndicator = null;
    target.mGoodsPicsLayout = null;
    target.mGoodsStyleTv = null;
    target.mGroupDeclareTv = null;
    target.mFastGroupLayout = null;
    target.mFastItemLayout = null;
    target.mFastAllLayout = null;
    target.mMoreItemLayout = null;
    target.mMoreGroupLayout = null;
    target.mStateBuyViews = null;
  }
}
