package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

class TrialDelegate$TrialHolder extends BaseViewHolder {
    @Bind({2131493198})
    View itemLayout;

    @Bind({2131492964})
    ImageView goodsIv;

    @Bind({2131493253})
    TextView periodsTv;

    @Bind({2131492984})
    TextView goodsTitleTv;

    @Bind({2131493254})
    TextView goodsStateTv;

    public TrialDelegate$TrialHolder(View view) {
        super(view);
    }
}
