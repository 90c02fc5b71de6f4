/*
 * Connects PayOrderActivity's view fields and click handling through ButterKnife's ViewBinder
 * contract. bind looks up each view by id in the source, casts it where the field is narrower than
 * View, and attaches a debouncing click listener to four views. unbind clears the same fields
 * again. Every id is looked up with findRequiredView, so the layout must contain all of them or
 * binding fails with a message built from the description string.
 */
package com.ralmelia.ipinbb.ui.payorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelia.ipinbb.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Populates 22 fields on target in layout order and wires four click targets. Each click view
   * gets its own ViewClickListener, all forwarding to the same target.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mLoadingLayout = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mContentLayout = finder.findRequiredView(source, R.id.layout_content, "field 'mContentLayout'");
    target.mErrorLayout = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mEmptyLayout = finder.findRequiredView(source, R.id.layout_empty, "field 'mEmptyLayout'");
    target.mOrderStateLayout = finder.findRequiredView(source, R.id.layout_order_status, "field 'mOrderStateLayout'");
    // The description mentions both the field and the method, so a missing view's error message
    // names both uses of this id.
    View view = finder.findRequiredView(source, R.id.tv_add_address, "field 'mAddAddressTv' and method 'onClick'");
    // castView checks the found view against the field's declared type (TextView here) before the
    // assignment.
    target.mAddAddressTv = finder.castView(view, R.id.tv_add_address, "field 'mAddAddressTv'");
    view.setOnClickListener(new ViewClickListener(target));
    // The address card stays a plain View, so no cast is needed before setting its listener.
    target.mAddressLayout = finder.findRequiredView(source, R.id.layout_address, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout.setOnClickListener(new ViewClickListener(target));
    target.mConsigneeTv = finder.castView(finder.findRequiredView(source, R.id.tv_customer_name, "field 'mConsigneeTv'"), R.id.tv_customer_name, "field 'mConsigneeTv'");
    target.mPhoneTv = finder.castView(finder.findRequiredView(source, R.id.tv_customer_phone, "field 'mPhoneTv'"), R.id.tv_customer_phone, "field 'mPhoneTv'");
    target.mAddressTv = finder.castView(finder.findRequiredView(source, R.id.tv_customer_address, "field 'mAddressTv'"), R.id.tv_customer_address, "field 'mAddressTv'");
    target.mMoreAddressIv = finder.castView(finder.findRequiredView(source, R.id.iv_more_address, "field 'mMoreAddressIv'"), R.id.iv_more_address, "field 'mMoreAddressIv'");
    target.mGoodsIv = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'mGoodsIv'"), R.id.iv_goods, "field 'mGoodsIv'");
    target.mGoodsTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'mGoodsTitleTv'"), R.id.tv_goods_name, "field 'mGoodsTitleTv'");
    // The group_goods_style id is bound to the TextView field mGoodsStyleTv.
    target.mGoodsStyleTv = finder.castView(finder.findRequiredView(source, R.id.group_goods_style, "field 'mGoodsStyleTv'"), R.id.group_goods_style, "field 'mGoodsStyleTv'");
    target.mGoodsPriceTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'mGoodsPriceTv'"), R.id.tv_goods_price, "field 'mGoodsPriceTv'");
    target.mGroupSizeTv = finder.castView(finder.findRequiredView(source, R.id.tv_group_size, "field 'mGroupSizeTv'"), R.id.tv_group_size, "field 'mGroupSizeTv'");
    target.mGoodsPostageTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_postage, "field 'mGoodsPostageTv'"), R.id.tv_goods_postage, "field 'mGoodsPostageTv'");
    target.mGoodsCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_count, "field 'mGoodsCountTv'"), R.id.tv_goods_count, "field 'mGoodsCountTv'");
    target.mAmountTv = finder.castView(finder.findRequiredView(source, R.id.tv_pay_total, "field 'mAmountTv'"), R.id.tv_pay_total, "field 'mAmountTv'");
    target.mOrderRemarksEt = finder.castView(finder.findRequiredView(source, R.id.et_order_remarks, "field 'mOrderRemarksEt'"), R.id.et_order_remarks, "field 'mOrderRemarksEt'");
    // The local variable is reused for the pay button, which needs both a typed field and a
    // listener.
    view = finder.findRequiredView(source, R.id.btn_wx_pay, "field 'mWXPayBtn' and method 'onClick'");
    target.mWXPayBtn = finder.castView(view, R.id.btn_wx_pay, "field 'mWXPayBtn'");
    view.setOnClickListener(new ViewClickListener(target));
    target.mBottomLayout = finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
    ((View)finder.findRequiredView(source, R.id.layout_left, "method 'onClick'")).setOnClickListener(new ViewClickListener(target));
  }

  /**
   * Nulls exactly the 22 fields that bind assigned. The click listeners set in bind stay attached
   * to their views.
   */
  @Override
  public void unbind(T target)
  {
    target.mLoadingLayout = null;
    target.mContentLayout = null;
    target.mErrorLayout = null;
    target.mEmptyLayout = null;
    target.mOrderStateLayout = null;
    target.mAddAddressTv = null;
    target.mAddressLayout = null;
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
    target.mOrderRemarksEt = null;
    target.mWXPayBtn = null;
    target.mBottomLayout = null;
  }

  /**
   * Routes debounced clicks on the add-address text, the address card, the pay button and the back
   * button to PayOrderActivity.onClick, which switches on view id.
   */
  static final class ViewClickListener extends DebouncingOnClickListener {
    /**
     * Held so that each debounced click can be delivered to the activity's onClick.
     */
    final PayOrderActivity target;

    ViewClickListener(PayOrderActivity activity) {
      this.target = activity;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it lets through, so rapid repeat
     * taps do not reach onClick.
     */
    @Override
    public final void doClick(View view) {
      this.target.onClick(view);
    }
  }
}
