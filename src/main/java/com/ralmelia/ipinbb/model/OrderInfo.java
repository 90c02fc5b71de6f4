/*
 * Holds one order: delivery details, goods, prices as strings, status, logistics and group-buy
 * numbers, keyed by the inherited platform and goods ids. It passes through a Parcel and turns its
 * status code into a localized label. PayOrderBody and PaymentBody build their request bodies from
 * its fields.
 */
package com.ralmelia.ipinbb.model;

import android.content.Context;
import android.os.Parcel;

import com.ralmelia.ipinbb.R;

public class OrderInfo extends GoodsPrimaryKey implements DisplayableItem{
    /**
     * Status codes matched against order_status; STATE_REFUND_FAIL's text is REFUND_FAILURE, so
     * match on the constant and not on its name.
     */
    public static final String STATE_PENDING_GROUP = "PENDING_GROUP";
	public static final String STATE_PENDING_PAYMENT = "PENDING_PAYMENT";
	public static final String STATE_PAY_ORDER = "STATE_PAY_ORDER";
	public static final String STATE_PENDING_SHIP = "PENDING_SHIP";
	public static final String STATE_PENDING_RECEIPT = "PENDING_RECEIPT";
	public static final String STATE_RECEIPTED = "RECEIPTED";
	public static final String STATE_CLOSED = "CLOSED";
	public static final String STATE_REFUND = "REFUND";
	public static final String STATE_REFUND_SUCCESS = "REFUND_SUCCESS";
	public static final String STATE_REFUND_FAIL = "REFUND_FAILURE";
	public static final String STATE_REFUND_UNAUDITED = "REFUND_UNAUDITED";

	public String delivery_address;
	public String delivery_name;
	public String delivery_phone;

	public String goods_image;

	public String goods_name;
	
	/**
	 * order_count becomes PayOrderBody.count, replacing that class's default of 1.
	 */
	public int order_count;

	public String order_id;

	/**
	 * Postage, price and total are kept as strings exactly as received; no arithmetic is done on
	 * them here.
	 */
	public String order_postage;

	public String order_price;

	/**
	 * 取值见 STATE_* 常量
	 */
	public String order_status;

	public String total_price;

	public String order_note;

	public String logistics_company;

	public String logistics_number;
	public String property_info;
	public String body;
	public int addressId;

	public String order_sku_id;
	public String promotion_type;
	public int group_size;
	public int join_num;
	public int group_id;
	public long restTime;

	public OrderInfo() {
		super();
	}

	protected OrderInfo(Parcel in) {
		super(in);
		// After the key, fields are read in the exact order writeToParcel writes them; order_note,
		// the logistics fields, group_size, join_num, group_id and restTime are not in the Parcel
		// and come back at their defaults.
		delivery_address = in.readString();
		delivery_name = in.readString();
		delivery_phone = in.readString();
		goods_image = in.readString();
		goods_name = in.readString();
		order_count = in.readInt();
		order_id = in.readString();
		order_postage = in.readString();
		order_price = in.readString();
		order_status = in.readString();
		total_price = in.readString();
		property_info = in.readString();
		body = in.readString();
		addressId = in.readInt();
		order_sku_id = in.readString();
		promotion_type = in.readString();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Key first through super, then the same sixteen values in the order the Parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		dest.writeString(delivery_address);
		dest.writeString(delivery_name);
		dest.writeString(delivery_phone);
		dest.writeString(goods_image);
		dest.writeString(goods_name);
		dest.writeInt(order_count);
		dest.writeString(order_id);
		dest.writeString(order_postage);
		dest.writeString(order_price);
		dest.writeString(order_status);
		dest.writeString(total_price);
		dest.writeString(property_info);
		dest.writeString(body);
		dest.writeInt(addressId);
		dest.writeString(order_sku_id);
		dest.writeString(promotion_type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
		@Override
		public OrderInfo createFromParcel(Parcel in) {
			return new OrderInfo(in);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};

	public String getStateStr(Context context) {
		// Every result starts with the status label and a full-width colon.
		String result = context.getString(R.string.status) + "：";
		// Calling equals on the constant keeps a null status from throwing; a null status,
		// STATE_PAY_ORDER or any unlisted code leaves only the prefix, while "CLOSED", for
		// example, appends the state_yg string.
		if (STATE_PENDING_GROUP.equals(order_status)) {
			result += context.getString(R.string.state_dgr);
		} else if (STATE_PENDING_PAYMENT.equals(order_status)) {
			result += context.getString(R.string.state_dfk);
		} else if (STATE_PENDING_SHIP.equals(order_status)) {
			result += context.getString(R.string.state_dfh);
		} else if (STATE_PENDING_RECEIPT.equals(order_status)) {
			result += context.getString(R.string.state_dsh);
		} else if (STATE_RECEIPTED.equals(order_status)) {
			result += context.getString(R.string.state_dpj);
		} else if (STATE_CLOSED.equals(order_status)) {
			result += context.getString(R.string.state_yg);
		} else if (STATE_REFUND.equals(order_status)) {
			result += context.getString(R.string.state_tk);
		} else if (STATE_REFUND_SUCCESS.equals(order_status)) {
			result += context.getString(R.string.state_tkcg);
		} else if (STATE_REFUND_FAIL.equals(order_status)) {
			result += context.getString(R.string.state_tksb);
		} else if (STATE_REFUND_UNAUDITED.equals(order_status)) {
			result += context.getString(R.string.state_djz);
		}
		return result;
	}
}
