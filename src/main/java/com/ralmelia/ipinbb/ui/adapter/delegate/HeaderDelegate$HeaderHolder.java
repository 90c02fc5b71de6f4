package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

/**
 * Views of the header row. menuTitleLayout is the block that is shown or hidden by header type.
 */
class HeaderDelegate$HeaderHolder extends BaseViewHolder {
    @Bind({2131493249})
    View menuTitleLayout;

    @Bind({2131493202})
    ImageView categoryIv;

    @Bind({2131493203})
    TextView menuTitleTv;

    @Bind({2131493204})
    TextView menuDescTv;

    public HeaderDelegate$HeaderHolder(View view) {
        super(view);
    }
}
