package common.model.parcel;

import android.os.Parcel;

/**
 * A model read back from a Parcel (ParcelCreator); it carries no fields of its own.
 */
public class ParcelModel {

    public ParcelModel(Parcel parcel) {
    }
}
