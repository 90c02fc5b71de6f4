/*
 * Holds one goods menu entry, passes its four fields through a Parcel in a fixed order, and
 * compares menus by value.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsMenu implements Parcelable {
	public String menu_desc;
	public int menu_id;
	public String menu_image;
	public String menu_title;

	public GoodsMenu() {
	}

	protected GoodsMenu(Parcel in) {
		// Reads in the same order writeToParcel writes: desc, id, image, title.
		menu_desc = in.readString();
		menu_id = in.readInt();
		menu_image = in.readString();
		menu_title = in.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(menu_desc);
		dest.writeInt(menu_id);
		dest.writeString(menu_image);
		dest.writeString(menu_title);
	}

	public static final Creator<GoodsMenu> CREATOR = new Creator<GoodsMenu>() {
		@Override
		public GoodsMenu createFromParcel(Parcel in) {
			return new GoodsMenu(in);
		}

		@Override
		public GoodsMenu[] newArray(int size) {
			return new GoodsMenu[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		// Prefixing with "" turns a null field into the text "null", so two null fields match
		// without a null check; an object of any other type falls back to identity comparison.
		return o instanceof GoodsMenu ? (""+menu_desc).equals("" + ((GoodsMenu)o).menu_desc) && menu_id == ((GoodsMenu)o).menu_id && (""+menu_image).equals("" + ((GoodsMenu)o).menu_image) && (""+menu_title).equals("" + ((GoodsMenu)o).menu_title) : super.equals(o);
	}

	@Override
	public int hashCode() {
		// Uses the same null handling as equals and folds the fields in with factor 31, so id 5
		// with every string "a" gives ((97*31+5)*31+97)*31+97 = 2897636.
		int hashcode = ("" + menu_desc).hashCode();
		int iResult = hashcode * 31 + menu_id;
		iResult = iResult *31 + ("" + menu_image).hashCode();
		iResult = iResult *31 + ("" + menu_title).hashCode();

		return iResult;
	}

	@Override
	public String toString() {
		return "GoodsMenu{" +
				"menu_desc='" + menu_desc + '\'' +
				", menu_id=" + menu_id +
				", menu_image='" + menu_image + '\'' +
				", menu_title='" + menu_title + '\'' +
				'}';
	}
}
