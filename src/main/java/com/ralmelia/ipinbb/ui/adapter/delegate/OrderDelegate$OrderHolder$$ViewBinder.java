/*
 * Wires an OrderHolder: bind finds seven required views by id within source, casting all except
 * itemLayout to their field types. unbind nulls the same seven fields.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class OrderDelegate$OrderHolder$$ViewBinder<T extends OrderDelegate.OrderHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.goodsIv = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'goodsIv'"), R.id.iv_goods, "field 'goodsIv'");
        // itemLayout stays a plain View; OrderDelegate only uses it as the click target.
        target.itemLayout = finder.findRequiredView(source, R.id.layout_clickView, "field 'itemLayout'");
        // castView reports the id and field name if the layout's view is not a TextView.
        target.orderStateTv = finder.castView(finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStateTv'"), R.id.order_status_tv, "field 'orderStateTv'");
        target.goodsTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsTitleTv'"), R.id.tv_goods_name, "field 'goodsTitleTv'");
        target.goodsStyleTv = finder.castView(finder.findRequiredView(source, R.id.group_goods_style, "field 'goodsStyleTv'"), R.id.group_goods_style, "field 'goodsStyleTv'");
        target.amountTv = finder.castView(finder.findRequiredView(source, R.id.tv_pay_total, "field 'amountTv'"), R.id.tv_pay_total, "field 'amountTv'");
        target.groupSizeTv = finder.castView(finder.findRequiredView(source, R.id.tv_group_size, "field 'groupSizeTv'"), R.id.tv_group_size, "field 'groupSizeTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, in the same order.
        target.goodsIv = null;
        target.itemLayout = null;
        target.orderStateTv = null;
        target.goodsTitleTv = null;
        target.goodsStyleTv = null;
        target.amountTv = null;
        target.groupSizeTv = null;
    }
}
