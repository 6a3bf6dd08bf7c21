package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import helpcontent.ParcelCreatorFactory;

/**
 * MonthSwitcher's saved state. writeToParcel must keep the order ParcelCreatorFactory case 14
 * reads.
 */
public class MonthSwitcherState extends View.BaseSavedState {

    public static final Creator<MonthSwitcherState> CREATOR = new ParcelCreatorFactory(14);

    public long monthMillis;
    public int visibility;
    public boolean hasBounds;
    public long boundMillis;

    public MonthSwitcherState(Parcelable superState) {
        super(superState);
    }

    public MonthSwitcherState(Parcel source) {
        // The app's loader, so a super state of a library class can be read back.
        super(source, MonthSwitcherState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(monthMillis);
        dest.writeInt(visibility);
        dest.writeByte((byte) (hasBounds ? 1 : 0));
        dest.writeLong(boundMillis);
    }
}
