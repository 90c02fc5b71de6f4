/*
 * A Parcelable carrier of eight String fields. GetuiPushReceiver fills it from a JSON push payload
 * and passes it in an Intent extra to MainActivity. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, and CREATOR is how Android rebuilds the object from the
 * Intent. The three constants are String codes of the same type as action.
 */
package com.ralmelia.ipinbb.model.getui;

import android.os.Parcel;
import android.os.Parcelable;

public class PayloadInfo implements Parcelable {
    public String pushTitle;
    public String pushContent;
    public String action;
    public String menuId;
    public String title;
    public String link;
    public String platformId;
    public String goodsId;
    /**
     * Kept as Strings to match action's type, so a comparison with them has to use equals rather
     * than ==.
     */
    public static final String ACTION_MENU = "1";
    public static final String ACTION_GOODS = "2";
    public static final String ACTION_WEB = "3";

    public PayloadInfo() {
    }

    /**
     * Order must match writeToParcel exactly. Moving one read shifts every later field into the
     * wrong slot. A null field round-trips as null.
     */
    protected PayloadInfo(Parcel in) {
        pushTitle = in.readString();
        pushContent = in.readString();
        action = in.readString();
        menuId = in.readString();
        title = in.readString();
        link = in.readString();
        platformId = in.readString();
        goodsId = in.readString();
    }

    /**
     * Android needs this public static CREATOR field to unparcel the object, for example when it
     * is read back from an Intent extra.
     */
    public static final Creator<PayloadInfo> CREATOR = new Creator<PayloadInfo>() {
        @Override
        public PayloadInfo createFromParcel(Parcel in) {
            return new PayloadInfo(in);
        }

        @Override
        public PayloadInfo[] newArray(int size) {
            return new PayloadInfo[size];
        }
    };

    @Override
    public String toString() {
        return "PayloadInfo{" +
                "pushTitle='" + pushTitle + '\'' +
                ", pushContent='" + pushContent + '\'' +
                ", action='" + action + '\'' +
                ", menuId='" + menuId + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", platformId='" + platformId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads.
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(action);
        dest.writeString(menuId);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(platformId);
        dest.writeString(goodsId);
    }
}
