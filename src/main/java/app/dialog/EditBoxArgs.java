package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * Argument of EditBoxDialog. Box types 0 and 1 add and edit an account, 2 and 3 a category;
 * entryType is the category type. writeToParcel must keep the order ParcelCreatorFactory case 19
 * reads.
 */
public final class EditBoxArgs implements Parcelable {

    public static final Creator<EditBoxArgs> CREATOR = new ParcelCreatorFactory(19);

    public int boxType;
    public int token;
    public int entryType;
    public String name;
    public String initial;
    public long iconId;

    public boolean isAccountBox() {
        return boxType == 0 || boxType == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boxType);
        dest.writeInt(token);
        dest.writeInt(entryType);
        dest.writeString(name);
        dest.writeString(initial);
        dest.writeLong(iconId);
    }
}
