package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * period holds the one-letter code set by DisplayOptionsClickListener.
 */
public final class DisplayOptions implements Parcelable {

    public String period;
    public boolean showTotal;
    public boolean carryOver;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(period);
        // Booleans are written as bytes 1 or 0. The order period, showTotal, carryOver must match the
        // reader.
        dest.writeByte((byte) (showTotal ? 1 : 0));
        dest.writeByte((byte) (carryOver ? 1 : 0));
    }

    public static final Creator<DisplayOptions> CREATOR = new ParcelCreatorFactory(18);
}
