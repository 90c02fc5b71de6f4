/*
 * A RecyclerView holder that binds the ButterKnife-annotated view fields of its subclasses from
 * the row view when it is constructed.
 */
package com.ralmelia.ipinbb.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
