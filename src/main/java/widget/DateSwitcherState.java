package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import helpcontent.ParcelCreatorFactory;

/**
 * DateSwitcher's saved state. writeToParcel must keep the order ParcelCreatorFactory case 12
 * reads; budgetEnabled goes as an int.
 */
public class DateSwitcherState extends View.BaseSavedState {

    public static final Creator<DateSwitcherState> CREATOR = new ParcelCreatorFactory(12);

    public long dateMillis;
    public boolean budgetEnabled;
    public long budgetMillis;
    public int visibility;
    public String periodUnit;

    public DateSwitcherState(Parcelable superState) {
        super(superState);
    }

    public DateSwitcherState(Parcel source) {
        // The app's loader, so a super state of a library class can be read back.
        super(source, DateSwitcherState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(dateMillis);
        dest.writeInt(budgetEnabled ? 1 : 0);
        dest.writeLong(budgetMillis);
        dest.writeInt(visibility);
        dest.writeString(periodUnit);
    }
}
