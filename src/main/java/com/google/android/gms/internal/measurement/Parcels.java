/*
 * Paired helpers for an optional Parcelable; read consumes the marker int that write emits and,
 * when it is nonzero, lets the creator parse the value that follows.
 */
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

// A nullable Parcelable: 0 for null, else 1 and the value
public final class Parcels {
    public static final void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static final Object read(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
