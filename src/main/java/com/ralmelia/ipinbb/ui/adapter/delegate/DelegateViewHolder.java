/*
 * Package-private BaseViewHolder subclass that only forwards the item view to its parent
 * constructor.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.view.View;

import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;

final class DelegateViewHolder extends BaseViewHolder {
    public DelegateViewHolder(View itemView) {
        super(itemView);
    }
}
