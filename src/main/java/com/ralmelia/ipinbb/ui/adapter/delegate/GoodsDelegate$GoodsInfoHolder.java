package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

class GoodsDelegate$GoodsInfoHolder extends BaseViewHolder {
    @Bind({2131493198})
    View clickView;

    @Bind({2131492964})
    ImageView goodsIv;

    @Bind({2131492984})
    TextView goodsNameTv;

    @Bind({2131492997})
    TextView goodsDescTv;

    @Bind({2131492986})
    TextView goodsPriceTv;

    @Bind({2131493230})
    TextView buyBtn;

    @Bind({2131493200})
    View divider;

    public GoodsDelegate$GoodsInfoHolder(View view) {
        super(view);
    }
}
