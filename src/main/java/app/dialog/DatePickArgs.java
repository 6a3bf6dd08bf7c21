/*
 * Parcelable record of one date-picker request: theme, token, current and minimum time in
 * milliseconds, and year, month and day. writeToParcel writes the fields in the order they are
 * declared, and the read side has to follow that order.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

public final class DatePickArgs implements Parcelable {
    public int themeResId;
    public int token;
    public long dateMillis;
    public long minDateMillis;
    public int year;
    public int month;
    public int day;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeResId);
        dest.writeInt(token);
        dest.writeLong(dateMillis);
        dest.writeLong(minDateMillis);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<DatePickArgs> CREATOR = new ParcelCreatorFactory(17);
}
