package app.summary;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import app.core.DateUtils;
import helpcontent.ParcelCreatorFactory;

/**
 * The summary header's figures for a period: its expense and income, and the balance of all
 * records up to its end. writeToParcel must keep the order ParcelCreatorFactory case 7 reads.
 */
public class ExpenseData implements Parcelable {

    public static final Creator<ExpenseData> CREATOR = new ParcelCreatorFactory(7);

    public long startTime;
    public long endTime;
    public BigDecimal expense;
    public BigDecimal income;
    public BigDecimal balance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(DateUtils.formatDecimal(expense));
        dest.writeString(DateUtils.formatDecimal(income));
        dest.writeString(DateUtils.formatDecimal(balance));
    }
}
