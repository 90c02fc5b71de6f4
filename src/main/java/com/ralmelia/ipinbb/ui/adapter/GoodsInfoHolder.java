/*
 * Holds the views of one goods row. BaseViewHolder's ButterKnife binding fills each annotated
 * field by id from the row layout when the holder is built, and GoodsInfoAdapter reads the fields
 * directly.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;

class GoodsInfoHolder extends BaseViewHolder {

    @Bind(R.id.layout_clickView)
    View clickView;
    @Bind(R.id.iv_goods)
    ImageView goodsIv;
    @Bind(R.id.tv_goods_name)
    TextView goodsNameTv;
    @Bind(R.id.tv_goods_desc)
    TextView goodsDescTv;
    @Bind(R.id.tv_goods_price)
    TextView goodsPriceTv;
    @Bind(R.id.tv_buy)
    TextView buyBtn;
    @Bind(R.id.view_divider)
    View divider;

    public GoodsInfoHolder(View itemView) {
        super(itemView);
    }
}
