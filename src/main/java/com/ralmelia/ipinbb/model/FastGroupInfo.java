/*
 * Parcelable goods key for a group that is being formed: who started it, how many places it has
 * and how much time is left.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FastGroupInfo extends GoodsPrimaryKey {
	public static final Parcelable.Creator<FastGroupInfo> CREATOR = new Parcelable.Creator<FastGroupInfo>() {

		@Override
		public FastGroupInfo createFromParcel(final Parcel source) {
			return new FastGroupInfo(source);
		}

		@Override
		public FastGroupInfo[] newArray(final int size) {
			return new FastGroupInfo[size];
		}
	};
	/**
	 * These fields are filled by JSON parsing; the parcel constructor reads nothing beyond what
	 * the superclass constructor reads, so after unparcelling they keep their defaults.
	 */
	public String headImg;
	public String userName;
	public String userId;
	public int groupSize;
	public int lessNum;
	public int joinNum;
	public int groupId;
	public long createTime;
	public long restTime;

	public FastGroupInfo() {
	}

	/**
	 * Only the superclass state is restored here.
	 */
	protected FastGroupInfo(final Parcel in) {
		super(in);
	}
}
