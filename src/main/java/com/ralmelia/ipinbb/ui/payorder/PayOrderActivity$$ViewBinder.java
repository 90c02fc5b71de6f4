package com.ralmelia.ipinbb.ui.payorder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every click listener forwards to the same onClick, so all four bound ids must stay handled
   * there.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView and castView throw when a view is missing or has the wrong type, so layout
    // mismatches fail at bind time.
    target.mLoadingLayout = ((View)finder.findRequiredView(source, 2131492959, "field 'mLoadingLayout'"));
    target.mContentLayout = ((View)finder.findRequiredView(source, 2131492971, "field 'mContentLayout'"));
    target.mErrorLayout = ((View)finder.findRequiredView(source, 2131492963, "field 'mErrorLayout'"));
    target.mEmptyLayout = ((View)finder.findRequiredView(source, 2131492962, "field 'mEmptyLayout'"));
    target.mOrderStateLayout = ((View)finder.findRequiredView(source, 2131493028, "field 'mOrderStateLayout'"));
    // Views that are both fields and click targets are looked up once. The same instance gets the
    // cast field and the listener.
    View view = (View)finder.findRequiredView(source, 2131493037, "field 'mAddAddressTv' and method 'onClick'");
    target.mAddAddressTv = ((TextView)finder.castView(view, 2131493037, "field 'mAddAddressTv'"));
    view.setOnClickListener(new PayOrderActivity$$ViewBinder$1(this, target));
    // The address card is a plain View, so its listener is set through the field and no cast is
    // needed.
    target.mAddressLayout = ((View)finder.findRequiredView(source, 2131493038, "field 'mAddressLayout' and method 'onClick'"));
    target.mAddressLayout.setOnClickListener(new PayOrderActivity$$ViewBinder$2(this, target));
    target.mConsigneeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493040, "field 'mConsigneeTv'"), 2131493040, "field 'mConsigneeTv'"));
    target.mPhoneTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493041, "field 'mPhoneTv'"), 2131493041, "field 'mPhoneTv'"));
    target.mAddressTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493042, "field 'mAddressTv'"), 2131493042, "field 'mAddressTv'"));
    target.mMoreAddressIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131493043, "field 'mMoreAddressIv'"), 2131493043, "field 'mMoreAddressIv'"));
    target.mGoodsIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131492964, "field 'mGoodsIv'"), 2131492964, "field 'mGoodsIv'"));
    target.mGoodsTitleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131492984, "field 'mGoodsTitleTv'"), 2131492984, "field 'mGoodsTitleTv'"));
    target.mGoodsStyleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131492990, "field 'mGoodsStyleTv'"), 2131492990, "field 'mGoodsStyleTv'"));
    target.mGoodsPriceTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131492986, "field 'mGoodsPriceTv'"), 2131492986, "field 'mGoodsPriceTv'"));
    target.mGroupSizeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493045, "field 'mGroupSizeTv'"), 2131493045, "field 'mGroupSizeTv'"));
    target.mGoodsPostageTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131492988, "field 'mGoodsPostageTv'"), 2131492988, "field 'mGoodsPostageTv'"));
    target.mGoodsCountTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493046, "field 'mGoodsCountTv'"), 2131493046, "field 'mGoodsCountTv'"));
    target.mAmountTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131493047, "field 'mAmountTv'"), 2131493047, "field 'mAmountTv'"));
    target.mOrderRemarksEt = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131493049, "field 'mOrderRemarksEt'"), 2131493049, "field 'mOrderRemarksEt'"));
    // The local view is reused here and no longer refers to the add-address text.
    view = (View)finder.findRequiredView(source, 2131493051, "field 'mWXPayBtn' and method 'onClick'");
    target.mWXPayBtn = ((Button)finder.castView(view, 2131493051, "field 'mWXPayBtn'"));
    view.setOnClickListener(new PayOrderActivity$$ViewBinder$3(this, target));
    target.mBottomLayout = ((View)finder.findRequiredView(source, 2131493027, "field 'mBottomLayout'"));
    ((View)finder.findRequiredView(source, 2131493270, "method 'onClick'")).setOnClickListener(new PayOrderActivity$$ViewBinder$4(this, target));
  }

  /**
   * Clears every bound field so the activity stops referencing its views. Click listeners stay
   * attached to the views themselves.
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
}
