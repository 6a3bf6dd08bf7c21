package app.summary;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import app.core.DateUtils;
import helpcontent.ParcelCreatorFactory;

/**
 * The summary header's budget figures for a month: the sum of the budget limits and the amount
 * spent in their categories. writeToParcel must keep the order ParcelCreatorFactory case 4 reads.
 */
public class BudgetData implements Parcelable {

    public static final Creator<BudgetData> CREATOR = new ParcelCreatorFactory(4);

    public long time;
    public BigDecimal budget;
    public BigDecimal spent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(DateUtils.formatDecimal(budget));
        dest.writeString(DateUtils.formatDecimal(spent));
    }
}
