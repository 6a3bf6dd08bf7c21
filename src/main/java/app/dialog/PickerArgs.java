package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * Argument of TimePickerFragment: the token sent back with the chosen time, the time to start
 * from, and the dialog theme. writeToParcel must keep the order ParcelCreatorFactory case 21 reads.
 */
public final class PickerArgs implements Parcelable {

    public static final Creator<PickerArgs> CREATOR = new ParcelCreatorFactory(21);

    public int token;
    public long timeMillis;
    public int themeResId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(token);
        dest.writeLong(timeMillis);
        dest.writeInt(themeResId);
    }
}
