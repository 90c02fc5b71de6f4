/*
 * Records a user's group order by goods key, group id, order id and member counts.
 */
package com.ralmelia.ipinbb.model;

import android.os.Parcel;

public class GroupOrder extends GoodsPrimaryKey {
	public static final Creator<GroupOrder> CREATOR = new Creator<GroupOrder>() {
		@Override
		public GroupOrder createFromParcel(Parcel in) {
			return new GroupOrder(in);
		}

		@Override
		public GroupOrder[] newArray(int size) {
			return new GroupOrder[size];
		}
	};
	public int groupId;
	public String orderId;
	public int joinNum;
	public int groupSize;

	public GroupOrder() {
	}

	protected GroupOrder(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "GroupOrder{" +
				"groupId=" + groupId +
				", orderId='" + orderId + '\'' +
				", joinNum=" + joinNum +
				", groupSize=" + groupSize +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the inherited key, so groupId, orderId, joinNum and groupSize are at their
		// defaults after unparcelling; toString likewise omits the key.
		super.writeToParcel(dest, flags);
	}
}
