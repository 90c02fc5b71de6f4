/*
 * A carousel banner entry that extends the goods key with a type, an image URL, a title and a
 * link, mapped from JSON keys by Gson annotations. Parcel order is the superclass fields first,
 * then the four banner fields, and the parcel constructor reads them back in that same sequence.
 * Equality and hashing treat a null text field the same as the text "null", so the two stay
 * consistent.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BannerInfo extends GoodsPrimaryKey {
	public static final int BANNER_TYPE_GOODS = 1;
	public static final int BANNER_TYPE_WEB = 0;

	public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {

		@Override
		public BannerInfo createFromParcel(final Parcel source) {
			return new BannerInfo(source);
		}

		@Override
		public BannerInfo[] newArray(final int size) {
			return new BannerInfo[size];
		}
	};
	/**
	 * Gson fills each field from the named JSON key, so type comes from "banner_type" and not from
	 * a key matching the Java name.
	 */
	@SerializedName(value = "banner_type")
	public int type;
	@SerializedName(value = "banner_img")
	public String imgUrl;
	@SerializedName(value = "banner_title")
	public String title;
	@SerializedName(value = "banner_url")
	public String link;

	public BannerInfo() {
	}

	protected BannerInfo(final Parcel in) {
		// The superclass fields must be read first because writeToParcel writes them first.
		super(in);
		this.type = in.readInt();
		this.imgUrl = in.readString();
		this.title = in.readString();
		this.link = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Two banners match when the superclass fields and all four banner fields match; an object
	 * that is not a BannerInfo is handed to the superclass comparison.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean stat = false;
		if (obj instanceof BannerInfo) {
			final BannerInfo info = (BannerInfo) obj;
			// Prefixing with "" turns null into "null", so two null image URLs compare equal
			// without a null check.
			stat = super.equals(info) && type == info.type
					&& ("" + imgUrl).equals("" + info.imgUrl)
					&& ("" + title).equals("" + info.title)
					&& ("" + link).equals("" + info.link);
		} else {
			stat = super.equals(obj);
		}
		return stat;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + type;
		// Hashed as equals compares them, so a null field hashes as the text "null".
		result = 31 * result + ("" + imgUrl).hashCode();
		result = 31 * result + ("" + title).hashCode();
		result = 31 * result + ("" + link).hashCode();
		return result;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Superclass fields go first; the parcel constructor depends on this order.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.type);
		dest.writeString(this.imgUrl);
		dest.writeString(this.title);
		dest.writeString(this.link);
	}
}
