/*
 * Carries five text settings that Gson fills from the annotated keys: two version codes, a
 * download address, a site domain and a server host. The object can also pass through a Parcel.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GrayScale implements Parcelable{
	/**
	 * Version codes arrive as strings; nothing here parses them into numbers.
	 */
	@SerializedName(value = "grayScale_lastVersionCode")
	public String latestVersionCode;
	@SerializedName(value = "grayScale_compatibleVersionCode")
	public String supportVersionCode;
	@SerializedName(value = "grayScale_downloadUrl")
	public String downloadUrl;
	@SerializedName(value = "mStationDomain")
	public String mStationDomain;
	@SerializedName(value = "serverHost")
	public String serverHost;

	public GrayScale() {
	}

	protected GrayScale(Parcel in) {
		// The read order must match writeToParcel exactly, so a new field has to go in at the same
		// position in both.
		latestVersionCode = in.readString();
		supportVersionCode = in.readString();
		downloadUrl = in.readString();
		mStationDomain = in.readString();
		serverHost = in.readString();
	}

	public static final Creator<GrayScale> CREATOR = new Creator<GrayScale>() {
		@Override
		public GrayScale createFromParcel(Parcel in) {
			return new GrayScale(in);
		}

		@Override
		public GrayScale[] newArray(int size) {
			return new GrayScale[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public String toString() {
		return "GrayScale{" +
				"latestVersionCode='" + latestVersionCode + '\'' +
				", supportVersionCode='" + supportVersionCode + '\'' +
				", downloadUrl='" + downloadUrl + '\'' +
				", mStationDomain='" + mStationDomain + '\'' +
				", serverHost='" + serverHost + '\'' +
				'}';
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Five strings, in the same order the Parcel constructor reads them.
		dest.writeString(latestVersionCode);
		dest.writeString(supportVersionCode);
		dest.writeString(downloadUrl);
		dest.writeString(mStationDomain);
		dest.writeString(serverHost);
	}
}
