package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

/**
 * The generated ViewBinder assigns these fields directly, so none of them may be private.
 */
public class AddressDelegate$AddressHolder extends BaseViewHolder {

    @Bind(R.id.item_layout)
    public View itemLayout;
    @Bind(R.id.is_selected_iv)
    public ImageView isSelectedIv;
    @Bind(R.id.consignee_tv)
    public TextView consigneeTv;
    @Bind(R.id.phone_tv)
    public TextView phoneTv;
    @Bind(R.id.address_tv)
    public TextView addressTv;

    @Bind(R.id.line)
    public View line;
    @Bind(R.id.divider)
    public View divider;

    public AddressDelegate$AddressHolder(View itemView) {
        super(itemView);
    }
}
