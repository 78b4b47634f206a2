/*
 * Parcels to nothing and unparcels as a fresh empty instance, so an extra of this type tells only
 * whether a user was given.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The user measured on the scale (EXTRA_USER). */
public class BleUser implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            // Nothing is read, matching the empty writeToParcel.
            return new BleUser();
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}
