package data;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * A text that travels with a message box and comes back with its button event. writeToParcel
 * must keep the order ParcelCreatorFactory case 9 reads.
 */
public class NoteData implements Parcelable {

    public static final Creator<NoteData> CREATOR = new ParcelCreatorFactory(9);

    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
