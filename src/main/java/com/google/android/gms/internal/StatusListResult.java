/*
 * Wraps a Status and a raw List as a Result that can also be written to a Parcel, with b()
 * returning the status and parceling handed to a static method of the CREATOR's class.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class StatusListResult implements Result, SafeParcelable {
    public static final dq CREATOR = new dq();

    public Status status;

    public List items;
    final int versionCode;

    /**
     * Fixes the version code at 1 and leaves status and items null until the public fields are
     * assigned.
     */
    public StatusListResult() {
        this.versionCode = 1;
    }

    /**
     * Lets callers in the same package supply the version code along with both fields.
     */
    StatusListResult(int i, Status status, List list) {
        this.versionCode = i;
        this.status = status;
        this.items = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Status b() {
        return this.status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        dq.a(this, parcel, i);
    }
}
