/*
 * Identifies goods by platform id and goods id, and serves as the base of the goods, group and
 * order models, supplying their Parcel prefix and their key-based equality.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoodsPrimaryKey implements Parcelable {
	/**
	 * Gson writes goodsId and also accepts goods_id or banner_goodsId when reading; platformId
	 * below works the same way.
	 */
	@SerializedName(value = "goodsId", alternate = {"goods_id", "banner_goodsId"})
	public String goodsId;
	@SerializedName(value = "platformId", alternate = {"platform_id", "banner_platformId"})
	public int platformId;

	public GoodsPrimaryKey() {

	}

	protected GoodsPrimaryKey(Parcel in) {
		platformId = in.readInt();
		goodsId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		// Any subclass instance with the same key matches, since the check is instanceof rather
		// than class; a null goodsId compares as the text "null".
		return o instanceof GoodsPrimaryKey ? platformId == ((GoodsPrimaryKey)o).platformId && (""+goodsId).equals("" + ((GoodsPrimaryKey)o).goodsId) : super.equals(o);
	}

	@Override
	public int hashCode() {
		// Example: platformId 1 and goodsId "a" give 1*31 + 97 = 128.
		int iResult = platformId * 31 + ("" + goodsId).hashCode();
		return iResult;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(platformId);
		dest.writeString(goodsId);
	}

	public static final Creator<GoodsPrimaryKey> CREATOR = new Creator<GoodsPrimaryKey>() {
		@Override
		public GoodsPrimaryKey createFromParcel(Parcel in) {
			return new GoodsPrimaryKey(in);
		}

		@Override
		public GoodsPrimaryKey[] newArray(int size) {
			return new GoodsPrimaryKey[size];
		}
	};

	@Override
	public String toString() {
		return "GoodsPrimaryKey{" +
				"platformId=" + platformId +
				", goodsId='" + goodsId + '\'' +
				'}';
	}
}
