/*
 * A dialog pinned to the bottom of the screen lists addresses in a vertical RecyclerView and
 * records how the user left it. Tapping a row sets result to 1 and stores that row's position in
 * selectedIndex. Tapping unuseTv sets result to 2. Both paths dismiss the dialog. The adapter
 * reads the addresses field directly, so it has to be assigned before the list is laid out. Row
 * clicks reach onClick through the position stored as each row's tag.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.AddressInfo;
import com.ralmelia.ipinbb.ui.adapter.delegate.AddressDelegate;
import com.ralmelia.ipinbb.ui.adapter.delegate.AddressDelegate.AddressHolder;

import java.util.List;

public class AddressListDialog extends AppCompatDialog implements View.OnClickListener {
	@Bind(R.id.addressRcv) RecyclerView mAddressRcv;
	/**
	 * Read on every getItemCount and bind, so a null list throws as soon as the RecyclerView lays
	 * out.
	 */
	List<AddressInfo> addresses;
	// 1 when an address was picked, 2 when the bottom action was tapped
	private int result;
	/**
	 * Position of the tapped row, meaningful only when result is 1.
	 */
	private int selectedIndex;

	protected AddressListDialog(Context context) {
		// Theme id 0 lets AppCompatDialog resolve its dialog theme from the context.
		super(context, 0);
	}

	@Override public void onClick(View v) {
		result = 0x01;
		// The cast relies on onBindViewHolder having tagged the row with its Integer position; a
		// view without that tag would throw here.
		selectedIndex = (Integer) v.getTag();
		dismiss();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_coupon_bundle);
		// The window attributes make the dialog span the full width and sit at the bottom, only as
		// tall as its content.
		Window w = getWindow();
		WindowManager.LayoutParams params = w.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(params);
		// Binding must follow setContentView, because the views are looked up in the content just
		// set.
		ButterKnife.bind(this);
		mAddressRcv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		mAddressRcv.setAdapter(new RecyclerView.Adapter() {
			@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new AddressHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_address,parent,false));
			}
			@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				AddressHolder addressHolder = (AddressHolder) holder;
				AddressInfo item = addresses.get(position);
				addressHolder.consigneeTv.setText(getContext().getString(R.string.consignee) + "：" + item.consignee);
				addressHolder.phoneTv.setText(item.phone);
				addressHolder.addressTv.setText(getContext().getString(R.string.shipping_address) + "：" + item.entityAddress);
				// the divider under the last item is hidden once the list has three or more entries
				boolean line = (position < getItemCount() - 0x01) || getItemCount() < 0x03;
				addressHolder.line.setVisibility(line ? View.VISIBLE : View.GONE);
				// The tag is reset on every bind, so a recycled row always reports its current
				// position.
				holder.itemView.setTag(position);
				holder.itemView.setOnClickListener(AddressListDialog.this);
			}
			@Override public int getItemCount() {
				return addresses.size();
			}
		});
	}

	@OnClick(R.id.unuseTv) public void onViewClick(View view) {
		result = 0x02;
		dismiss();
	}
}
