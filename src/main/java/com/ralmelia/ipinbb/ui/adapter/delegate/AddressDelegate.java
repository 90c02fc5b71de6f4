/*
 * Displays AddressInfo entries of a mixed RecyclerView list as address rows, and turns a tap on a
 * row into the result of the hosting screen. The adapter picks this delegate through isForViewType
 * and creates rows with onCreateViewHolder. onBindViewHolder then fills each row, receiving the
 * whole item list and the position. Each bound row carries its AddressInfo as a tag, and the
 * delegate itself is the shared click listener that reads that tag back in onClick.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.model.DisplayableItem;
import com.ralmelia.ipinbb.ui.adapter.BaseViewHolder;
import com.ralmelia.ipinbb.ui.address.AddressActivity;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public final class AddressDelegate extends AdapterDelegate implements View.OnClickListener{

    protected Context context;

    public AddressDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddressHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Object item, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        // This delegate type receives the entire list, not one item, so the entry is fetched by
        // position. isForViewType has already ensured that it is an AddressInfo.
        List<DisplayableItem> items = (List) item;

        AddressHolder holder = (AddressHolder) viewHolder;
        AddressInfo addressInfo = (AddressInfo) items.get(position);
        holder.isSelectedIv.setSelected(addressInfo.isSelected);
        // Label and value are joined with a full-width colon: the consignee string resource, then
        // "：", then the stored name.
        holder.consigneeTv.setText(context.getString(R.string.consignee) + "："
                + addressInfo.consignee);
        holder.phoneTv.setText(addressInfo.phone);
        holder.addressTv.setText(context.getString(R.string.shipping_address) + "："
                + addressInfo.entityAddress);
        holder.divider.setVisibility(View.VISIBLE);

        // The tag is overwritten on every bind, so a recycled row reports its current address
        // rather than the one it showed before.
        holder.itemLayout.setTag(addressInfo);
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        List<DisplayableItem> items = (List) item;
        return items.get(position) instanceof AddressInfo;
    }

    @Override
    public void onClick(View v) {
        AddressInfo addressInfo = (AddressInfo) v.getTag();
        if (context instanceof Activity) {
            // The chosen address goes back to whoever started this screen, under the key
            // EXTRA_RESULT_ADDRESS with RESULT_OK, and the screen closes right after.
            AddressActivity activity = (AddressActivity) context;
            Intent result = new Intent();
            result.putExtra("EXTRA_RESULT_ADDRESS", addressInfo);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    public static class AddressHolder extends BaseViewHolder {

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

        public AddressHolder(View itemView) {
            super(itemView);
        }
    }
}
