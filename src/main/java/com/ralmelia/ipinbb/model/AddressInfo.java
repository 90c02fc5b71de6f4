/*
 * A delivery address record that can be passed between Android components as a Parcel and shown as
 * a list item. The parcel constructor reads the nine fields in exactly the order writeToParcel
 * writes them. Equality and hashing cover the id and the eight text fields but not the selection
 * flag, so two copies of one address still match while one is selected in a list and the other is
 * not.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable, DisplayableItem {
	public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {

		@Override
		public AddressInfo createFromParcel(final Parcel source) {
			return new AddressInfo(source);
		}

		@Override
		public AddressInfo[] newArray(final int size) {
			return new AddressInfo[size];
		}
	};
	public int addressId;
	public String consignee;
	public String phone;
	public String postcode;
	public String provinceCode;
	public String cityCode;
	public String districtCode;
	public String detail;
	public String entityAddress;
	/**
	 * List selection state. It is not written to the parcel, so a copy rebuilt from a Parcel
	 * always starts as false.
	 */
	public boolean isSelected = false;

	public AddressInfo() {
	}

	/**
	 * Reads the int id, then eight strings; this order must stay in step with writeToParcel or the
	 * fields shift into the wrong members.
	 */
	protected AddressInfo(final Parcel in) {
		this.addressId = in.readInt();
		this.consignee = in.readString();
		this.phone = in.readString();
		this.postcode = in.readString();
		this.provinceCode = in.readString();
		this.cityCode = in.readString();
		this.districtCode = in.readString();
		this.detail = in.readString();
		this.entityAddress = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final AddressInfo info = (AddressInfo) obj;
		// Each text field must be non-null on this object for a match, because every comparison is
		// guarded by a null check on this side before equals is called on it.
		return addressId == info.addressId && null != consignee
				&& consignee.equals(info.consignee) && null != phone
				&& phone.equals(info.phone) && null != postcode
				&& postcode.equals(info.postcode) && null != provinceCode
				&& provinceCode.equals(info.provinceCode) && null != cityCode
				&& cityCode.equals(info.cityCode) && null != districtCode
				&& districtCode.equals(info.districtCode) && null != detail
				&& detail.equals(info.detail) && null != entityAddress
				&& entityAddress.equals(info.entityAddress);
	}

	@Override
	public int hashCode() {
		// The same fields as equals, so the selection state is left out; a null field hashes as
		// the text "null".
		int result = addressId;
		result = 31 * result + ("" + consignee).hashCode();
		result = 31 * result + ("" + phone).hashCode();
		result = 31 * result + ("" + postcode).hashCode();
		result = 31 * result + ("" + provinceCode).hashCode();
		result = 31 * result + ("" + cityCode).hashCode();
		result = 31 * result + ("" + districtCode).hashCode();
		result = 31 * result + ("" + detail).hashCode();
		result = 31 * result + ("" + entityAddress).hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "AddressInfo{" + "addressId=" + addressId + ", consignee='"
				+ consignee + '\'' + ", phone='" + phone + '\''
				+ ", postcode='" + postcode + '\'' + ", provinceCode='"
				+ provinceCode + '\'' + ", cityCode='" + cityCode + '\''
				+ ", districtCode='" + districtCode + '\'' + ", detail='"
				+ detail + '\'' + ", entityAddress='" + entityAddress + '\''
				+ '}';
	}

	/**
	 * Writes the id, then consignee, phone, postcode, the province, city and district codes,
	 * detail and entityAddress; the selection flag is left out.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.addressId);
		dest.writeString(this.consignee);
		dest.writeString(this.phone);
		dest.writeString(this.postcode);
		dest.writeString(this.provinceCode);
		dest.writeString(this.cityCode);
		dest.writeString(this.districtCode);
		dest.writeString(this.detail);
		dest.writeString(this.entityAddress);
	}
}
