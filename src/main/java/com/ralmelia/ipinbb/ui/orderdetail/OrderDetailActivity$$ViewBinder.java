/*
 * Wires the order-detail screen's views and click handling into an OrderDetailActivity instance
 * through ButterKnife's Finder and ViewBinder. bind looks up each view by id inside source and
 * stores it in the matching field of target. It casts the view to the field's type where the field
 * is not a plain View. Clickable views get a listener that forwards to the single target.onClick
 * method. unbind clears the same fields again, so it pairs with an earlier bind on the same
 * target.
 */
package com.ralmelia.ipinbb.ui.orderdetail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve OrderDetailActivity and any subclass, because every
 * field is written directly on target.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  /**
   * Writes every field on target in one pass: each step finds a view by id under source, then
   * either assigns it as is or casts it first. Views that back a click handler also receive a
   * listener; the last six of these have no field at all.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present under source, and the quoted description
    // names the field in that failure, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, 2131492971, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, 2131492962, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, 2131493028, "field 'mOrderStateLayout'");
    target.mOrderStateLayout = view;
    view = finder.findRequiredView(source, 2131493030, "field 'mOrderStateTv'");
    // castView converts the plain View to the field's declared type, such as TextView or Button,
    // and fails with the given description when the view is of another type.
    target.mOrderStateTv = finder.castView(view, 2131493030, "field 'mOrderStateTv'");
    view = finder.findRequiredView(source, 2131493031, "field 'mOrderResultTv'");
    target.mOrderResultTv = finder.castView(view, 2131493031, "field 'mOrderResultTv'");
    view = finder.findRequiredView(source, 2131493040, "field 'mConsigneeTv'");
    target.mConsigneeTv = finder.castView(view, 2131493040, "field 'mConsigneeTv'");
    view = finder.findRequiredView(source, 2131493041, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, 2131493041, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, 2131493042, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, 2131493042, "field 'mAddressTv'");
    view = finder.findRequiredView(source, 2131493043, "field 'mMoreAddressIv'");
    target.mMoreAddressIv = finder.castView(view, 2131493043, "field 'mMoreAddressIv'");
    view = finder.findRequiredView(source, 2131492964, "field 'mGoodsIv'");
    target.mGoodsIv = finder.castView(view, 2131492964, "field 'mGoodsIv'");
    view = finder.findRequiredView(source, 2131492984, "field 'mGoodsTitleTv'");
    target.mGoodsTitleTv = finder.castView(view, 2131492984, "field 'mGoodsTitleTv'");
    view = finder.findRequiredView(source, 2131492990, "field 'mGoodsStyleTv'");
    target.mGoodsStyleTv = finder.castView(view, 2131492990, "field 'mGoodsStyleTv'");
    view = finder.findRequiredView(source, 2131492986, "field 'mGoodsPriceTv'");
    target.mGoodsPriceTv = finder.castView(view, 2131492986, "field 'mGoodsPriceTv'");
    view = finder.findRequiredView(source, 2131493045, "field 'mGroupSizeTv'");
    target.mGroupSizeTv = finder.castView(view, 2131493045, "field 'mGroupSizeTv'");
    view = finder.findRequiredView(source, 2131492988, "field 'mGoodsPostageTv'");
    target.mGoodsPostageTv = finder.castView(view, 2131492988, "field 'mGoodsPostageTv'");
    view = finder.findRequiredView(source, 2131493046, "field 'mGoodsCountTv'");
    target.mGoodsCountTv = finder.castView(view, 2131493046, "field 'mGoodsCountTv'");
    view = finder.findRequiredView(source, 2131493047, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, 2131493047, "field 'mAmountTv'");
    // This view is both stored and listened to, which is why its description names the field and
    // the method together.
    view = finder.findRequiredView(source, 2131493051, "field 'mWXPayBtn' and method 'onClick'");
    target.mWXPayBtn = finder.castView(view, 2131493051, "field 'mWXPayBtn'");
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another, so
    // a fast double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131492978, "field 'mCheckGroupBtn' and method 'onClick'");
    target.mCheckGroupBtn = finder.castView(view, 2131492978, "field 'mCheckGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493027, "field 'mBottomLayout'");
    target.mBottomLayout = view;
    // From here on the views are bound only for clicks and no field keeps them; target.onClick
    // tells them apart by view id.
    view = finder.findRequiredView(source, 2131493270, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493264, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493044, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493038, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493274, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131493032, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners stay attached to their views,
   * and the field-less views are not touched.
   */
  @Override public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mContentLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mOrderStateLayout = null;
    target.mOrderStateTv = null;
    target.mOrderResultTv = null;
    target.mConsigneeTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mMoreAddressIv = null;
    target.mGoodsIv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsStyleTv = null;
    target.mGoodsPriceTv = null;
    target.mGroupSizeTv = null;
    target.mGoodsPostageTv = null;
    target.mGoodsCountTv = null;
    target.mAmountTv = null;
    target.mWXPayBtn = null;
    target.mCheckGroupBtn = null;
    target.mBottomLayout = null;
  }
}
