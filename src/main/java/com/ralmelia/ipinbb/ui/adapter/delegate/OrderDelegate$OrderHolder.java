package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

class OrderDelegate$OrderHolder extends BaseViewHolder {
    @Bind({2131492964})
    ImageView goodsIv;

    @Bind({2131493198})
    View itemLayout;

    @Bind({2131493030})
    TextView orderStateTv;

    @Bind({2131492984})
    TextView goodsTitleTv;

    @Bind({2131492990})
    TextView goodsStyleTv;

    @Bind({2131493047})
    TextView amountTv;

    @Bind({2131493045})
    TextView groupSizeTv;

    public OrderDelegate$OrderHolder(View view) {
        super(view);
    }
}
