/*
 * Carries one budget and an integer mode between fragments as a Parcelable. writeToParcel writes
 * the budget first and the mode second, so whatever CREATOR reads back has to take them in that
 * order.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.model.Budget;

import helpcontent.ParcelCreatorFactory;

public final class BudgetArgs implements Parcelable {

    public Budget budget;
    public int mode;

    public BudgetArgs(Budget budget, int mode) {
        this.budget = budget;
        this.mode = mode;
    }

    public BudgetArgs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(budget, flags);
        dest.writeInt(mode);
    }

    public static final Creator<BudgetArgs> CREATOR = new ParcelCreatorFactory(16);
}
