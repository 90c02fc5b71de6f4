package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

/**
 * The generated ViewBinder assigns footerTv directly, so it cannot be private.
 */
public class FooterDelegate$FooterHolder extends BaseViewHolder {

    @Bind(R.id.footer_tv)
    public TextView footerTv;

    public FooterDelegate$FooterHolder(View itemView) {
        super(itemView);
    }
}
