/*
 * Parcelable courier tracking record: the waybill data plus a list of timestamped progress
 * entries. The parcel order is companyCode, fullname, nu, shortname, state, status, stateDesc,
 * then the entry list, which differs from the field declaration order, so the constructor and
 * writeToParcel must be changed together. Entries are written as a typed list and rebuilt through
 * the nested type's CREATOR.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 快递信息
 */

public class FMSInfo implements Parcelable {
	public static final Parcelable.Creator<FMSInfo> CREATOR = new Parcelable.Creator<FMSInfo>() {
		@Override
		public FMSInfo createFromParcel(final Parcel source) {
			return new FMSInfo(source);
		}

		@Override
		public FMSInfo[] newArray(final int size) {
			return new FMSInfo[size];
		}
	};
	/**
	 * Fields are private and only four have getters, so companyCode, fullname, state and status
	 * are set only by JSON parsing or the parcel constructor.
	 */
	private String nu;
	private String companyCode;
	private String fullname;
	private String shortname;
	private String state;
	private String status;
	private String stateDesc;
	private List<FMSContext> context;

	public FMSInfo() {
	}

	/**
	 * Reads in the parcel order, not the declaration order: companyCode comes before nu.
	 */
	protected FMSInfo(final Parcel in) {
		this.companyCode = in.readString();
		this.fullname = in.readString();
		this.nu = in.readString();
		this.shortname = in.readString();
		this.state = in.readString();
		this.status = in.readString();
		this.stateDesc = in.readString();
		// Rebuilds the entries with the nested CREATOR, matching writeTypedList in writeToParcel.
		this.context = in.createTypedArrayList(FMSContext.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<FMSContext> getContext() {
		return context;
	}

	public String getNu() {
		return nu;
	}

	public String getShortname() {
		return shortname;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.companyCode);
		dest.writeString(this.fullname);
		dest.writeString(this.nu);
		dest.writeString(this.shortname);
		dest.writeString(this.state);
		dest.writeString(this.status);
		dest.writeString(this.stateDesc);
		// Written last, after all seven strings, so it is read last.
		dest.writeTypedList(this.context);
	}

	/**
	 * One tracking step: a description and a time value, parcelled as a string followed by a long.
	 */
	public static class FMSContext implements Parcelable {
		public static final Parcelable.Creator<FMSContext> CREATOR = new Parcelable.Creator<FMSContext>() {
			@Override
			public FMSContext createFromParcel(final Parcel source) {
				return new FMSContext(source);
			}

			@Override
			public FMSContext[] newArray(final int size) {
				return new FMSContext[size];
			}
		};
		private String desc;
		private long time;

		public FMSContext() {
		}

		protected FMSContext(final Parcel in) {
			this.desc = in.readString();
			this.time = in.readLong();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public String getDesc() {
			return desc;
		}

		public long getTime() {
			return time;
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			dest.writeString(this.desc);
			dest.writeLong(this.time);
		}
	}
}
