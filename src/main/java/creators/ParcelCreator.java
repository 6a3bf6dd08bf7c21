package creators;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.BodyElement;

/**
 * The creator of BodyElement (the only type the code asks of it, as index 29).
 */
public final class ParcelCreator implements Parcelable.Creator {

    public ParcelCreator(int type) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BodyElement(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new BodyElement[size];
    }
}
