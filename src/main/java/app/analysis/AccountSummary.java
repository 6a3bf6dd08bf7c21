package app.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.model.Account;

import java.math.BigDecimal;

import app.core.DateUtils;
import helpcontent.ParcelCreatorFactory;

/**
 * One account in a report period: its expense and income, their shares of all accounts' totals
 * (fractions: 0.25 for a quarter), and its balance at the start and end of the period.
 * writeToParcel must keep the order ParcelCreatorFactory case 2 reads.
 */
public class AccountSummary implements Parcelable {

    public static final Creator<AccountSummary> CREATOR = new ParcelCreatorFactory(2);

    public Account account;
    public double expensePercent;
    public double incomePercent;
    public BigDecimal expense;
    public BigDecimal income;
    public BigDecimal startBalance;
    public BigDecimal endBalance;

    public AccountSummary() {
    }

    public AccountSummary(Account account, double expensePercent, double incomePercent, BigDecimal expense,
                          BigDecimal income, BigDecimal startBalance, BigDecimal endBalance) {
        this.account = account;
        this.expensePercent = expensePercent;
        this.incomePercent = incomePercent;
        this.expense = expense;
        this.income = income;
        this.startBalance = startBalance;
        this.endBalance = endBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeDouble(expensePercent);
        dest.writeDouble(incomePercent);
        dest.writeString(DateUtils.formatDecimal(expense));
        dest.writeString(DateUtils.formatDecimal(income));
        dest.writeString(DateUtils.formatDecimal(startBalance));
        dest.writeString(DateUtils.formatDecimal(endBalance));
    }
}
