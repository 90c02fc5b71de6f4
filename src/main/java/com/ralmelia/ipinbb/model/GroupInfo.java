/*
 * Describes one group-buy session for a goods item, with sizes, counts, times and a status string,
 * and converts itself into a GoodsInfo for code that expects one. Only the inherited key passes
 * through a Parcel; every field declared here is lost on unparcelling.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;

public class GroupInfo extends GoodsPrimaryKey {
	/**
	 * Values for status, compared as strings.
	 */
	public static final String STATUS_UNDERWAY = "2";
	public static final String STATUS_COMPLETED = "3";
	public static final String STATUS_INVALID = "4";

	public int groupId;
	public int confId;

	/**
	 * 商品名称
	 */
	public String goodsTitle;

	/**
	 * 商品图片
	 */
	public String goodsImg;

	/**
	 * 商品描述
	 */
	public String goodsDesc;

	/**
	 * 是否包含sku
	 */
	public int is_contain_sku;

	/**
	 * 商品价格
	 */
	public double originalPrice;

	public double groupPrice;


	/**
	 * 开团的个数
	 */
	public int groupSize;

	/**
	 * 参团的个数
	 */
	public int joinNum;
	public int lessNum;

	public long startTime;
	public long restTime;
	public int goods_quantity;
	public int goods_limit;

	/**
	 * status："2"进行中，"3"已成团，"4"已失效
	 */
	public String status;
	public String groupChief;

	public int isPromotion;
	public int category_id;

	public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
		@Override
		public GroupInfo createFromParcel(Parcel in) {
			return new GroupInfo(in);
		}

		@Override
		public GroupInfo[] newArray(int size) {
			return new GroupInfo[size];
		}
	};

	public GroupInfo() {
	}

	protected GroupInfo(Parcel in) {
		// Reads only platformId and goodsId, matching the inherited writeToParcel.
		super(in);
	}

	public GoodsInfo getGoodsInfo(){
		// Copies the key, title, image and prices, putting goodsDesc into goods_promote_info and
		// originalPrice into goods_cur_price; groupSize, isPromotion and category_id are not
		// copied and stay at their defaults.
		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.goodsId = goodsId;
		goodsInfo.platformId = platformId;
		goodsInfo.goods_title = goodsTitle;
		goodsInfo.goods_img = goodsImg;
		goodsInfo.goods_promote_info = goodsDesc;
		goodsInfo.is_contain_sku = is_contain_sku;
		goodsInfo.goods_cur_price = originalPrice;
		goodsInfo.goods_group_price = groupPrice;
		goodsInfo.goods_limit = goods_limit;
		goodsInfo.goods_quantity = goods_quantity;
		return goodsInfo;
	}

}
