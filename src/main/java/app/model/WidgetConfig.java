package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * One home-screen widget's configuration: its id and its four flags (show the total of all
 * accounts, smart quick-add that returns to the app, dark look, passcode on launch).
 */
public class WidgetConfig implements Parcelable {

    public static final Creator<WidgetConfig> CREATOR = new ParcelCreatorFactory(11);

    public int id;
    public boolean total;
    public boolean smart;
    public boolean dark;
    public boolean pass;

    public WidgetConfig() {
    }

    public WidgetConfig(int id, boolean total, boolean smart, boolean dark, boolean pass) {
        this.id = id;
        this.total = total;
        this.smart = smart;
        this.dark = dark;
        this.pass = pass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match ParcelCreatorFactory case 11.
        dest.writeInt(id);
        dest.writeByte((byte) (total ? 1 : 0));
        dest.writeByte((byte) (smart ? 1 : 0));
        dest.writeByte((byte) (dark ? 1 : 0));
        dest.writeByte((byte) (pass ? 1 : 0));
    }
}
