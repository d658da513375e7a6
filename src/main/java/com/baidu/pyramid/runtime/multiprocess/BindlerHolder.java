/*
 * Wraps an IBinder so it can travel inside a Parcel: writeToParcel writes it as a strong binder,
 * and CREATOR rebuilds a holder by reading it back through the Parcel constructor.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BindlerHolder implements Parcelable {
    public IBinder binder;

    public BindlerHolder(IBinder binder) {
        this.binder = binder;
    }

    /**
     * This constructor must read in the same order that writeToParcel writes, and the single
     * strong binder is the only data.
     */
    public BindlerHolder(Parcel in) {
        binder = in.readStrongBinder();
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Parcelable.Creator<BindlerHolder> CREATOR
            = new Parcelable.Creator<BindlerHolder>() {
        @Override
        public BindlerHolder createFromParcel(Parcel in) {
            return new BindlerHolder(in);
        }

        @Override
        public BindlerHolder[] newArray(int size) {
            return new BindlerHolder[size];
        }
    };
}
