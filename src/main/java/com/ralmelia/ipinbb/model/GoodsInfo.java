/*
 * Holds one goods record decoded from JSON and shown as a list item, with its platform and goods
 * key inherited from GoodsPrimaryKey. Only the key and six fields travel through a Parcel; the
 * lists, quantity, limit and promotion fields come back at their defaults after unparcelling.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;

import java.util.List;

public class GoodsInfo extends GoodsPrimaryKey implements DisplayableItem{
	public int category_id;
	public String goods_title;
	public int goods_quantity;
	public double goods_cur_price;
	public double goods_postage;
	public double goods_prime_price;
	public List<String> goods_imgs;
	public String goods_unsuportedArea;


	public List<Integer> goods_unsuportedAreaCode;
	public String goods_img;
	public int goods_limit;
	public int is_contain_sku;
	public String goods_url;
	public int goods_group_size;
	public double goods_group_price;
	public List<String> goods_desc_imgs;

	public int isPromotion;

	public String goods_promote_info;
	public double goods_promote_price;

	public GoodsInfo(){

	}

	protected GoodsInfo(Parcel in) {
		// Reads the key first because writeToParcel writes it first through super; the six reads
		// below must keep exactly the write order.
		super(in);
		goods_img = in.readString();
		goods_title = in.readString();
		goods_promote_price = in.readDouble();
		goods_postage = in.readDouble();
		goods_group_price = in.readDouble();
		goods_cur_price = in.readDouble();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Key first, then the six fields in the order the Parcel constructor reads them.
		super.writeToParcel(dest, flags);
		dest.writeString(goods_img);
		dest.writeString(goods_title);
		dest.writeDouble(goods_promote_price);
		dest.writeDouble(goods_postage);
		dest.writeDouble(goods_group_price);
		dest.writeDouble(goods_cur_price);
	}

	public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
		@Override
		public GoodsInfo createFromParcel(Parcel in) {
			return new GoodsInfo(in);
		}

		@Override
		public GoodsInfo[] newArray(int size) {
			return new GoodsInfo[size];
		}
	};
}
