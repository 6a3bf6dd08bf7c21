package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.summary.BudgetData;
import app.summary.ExpenseData;
import helpcontent.ParcelCreatorFactory;

/**
 * ExpenseHeader's saved state. writeToParcel must keep the order ParcelCreatorFactory case 13
 * reads.
 */
public class ExpenseHeaderState extends View.BaseSavedState {

    public static final Creator<ExpenseHeaderState> CREATOR = new ParcelCreatorFactory(13);

    public int visibility;
    public boolean showTotal;
    public boolean carryOver;
    public boolean budgetMode;
    public ExpenseData expenseValues;
    public BudgetData budgetValues;

    public ExpenseHeaderState(Parcelable superState) {
        super(superState);
    }

    public ExpenseHeaderState(Parcel source) {
        // The app's loader, so a super state of a library class can be read back.
        super(source, ExpenseHeaderState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(visibility);
        dest.writeByte((byte) (showTotal ? 1 : 0));
        dest.writeByte((byte) (carryOver ? 1 : 0));
        dest.writeByte((byte) (budgetMode ? 1 : 0));
        dest.writeParcelable(expenseValues, flags);
        dest.writeParcelable(budgetValues, flags);
    }
}
