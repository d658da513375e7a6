/*
 * Parcelable creator for ParcelModel. Each parcel is read through the ParcelModel(Parcel)
 * constructor, and newArray returns a ParcelModel array of the requested size with null entries.
 */
package app.novel.ui.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.model.parcel.ParcelModel;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelModel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ParcelModel[i];
    }
}
