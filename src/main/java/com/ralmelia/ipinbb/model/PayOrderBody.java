/*
 * Request body for placing an order, copied from an OrderInfo plus extra details supplied by the
 * caller.
 */
package com.ralmelia.ipinbb.model;

public class PayOrderBody{
	public int platformId;
	public String goodsId;
	public String productSkuId;
	public String propertyInfo;
	public String address;
	public int addressId;
	public String consignee;
	public String phone;
	/**
	 * The defaults of 1 and "GROUP" apply only to objects built with new; create overwrites both,
	 * so an order with order_count 0 or a null promotion_type yields 0 or null here.
	 */
	public int count=1;//def=1
	public String promotionType = "GROUP";
	public int groupId;
	public String otherDetails;

	public static PayOrderBody create(OrderInfo orderInfo, String otherDetails){
		PayOrderBody payOrderBody = new PayOrderBody();
		// Field names differ: order_sku_id becomes productSkuId, the delivery_* fields become
		// address, consignee and phone, and group_id becomes groupId.
		payOrderBody.platformId = orderInfo.platformId;
		payOrderBody.goodsId = orderInfo.goodsId;
		payOrderBody.productSkuId = orderInfo.order_sku_id;
		payOrderBody.propertyInfo = orderInfo.property_info;
		payOrderBody.address = orderInfo.delivery_address;
		payOrderBody.addressId = orderInfo.addressId;
		payOrderBody.consignee = orderInfo.delivery_name;
		payOrderBody.phone = orderInfo.delivery_phone;
		payOrderBody.count = orderInfo.order_count;
		payOrderBody.promotionType = orderInfo.promotion_type;
		payOrderBody.groupId = orderInfo.group_id;
		payOrderBody.otherDetails = otherDetails;
		return payOrderBody;
	}

	@Override
	public String toString() {
		// groupId is not included in this text.
		return "PayOrderBody{" +
				"platformId=" + platformId +
				", goodsId='" + goodsId + '\'' +
				", productSkuId='" + productSkuId + '\'' +
				", propertyInfo='" + propertyInfo + '\'' +
				", address='" + address + '\'' +
				", addressId=" + addressId +
				", consignee='" + consignee + '\'' +
				", phone='" + phone + '\'' +
				", count=" + count +
				", promotionType='" + promotionType + '\'' +
				", otherDetails='" + otherDetails + '\'' +
				'}';
	}
}
