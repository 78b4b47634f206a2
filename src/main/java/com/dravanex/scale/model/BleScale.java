/*
 * A scale's MAC and type, parceled so it can travel as an intent extra. Writing and reading must
 * keep the same order: the string, then the int.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The scale that a service is started for (EXTRA_SCALE). */
public class BleScale implements Parcelable {

    public String mac;
    public int scaleType;

    public BleScale(String mac, int scaleType) {
        this.mac = mac;
        this.scaleType = scaleType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(scaleType);
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readString runs before readInt, matching
            // writeToParcel.
            return new BleScale(in.readString(), in.readInt());
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
