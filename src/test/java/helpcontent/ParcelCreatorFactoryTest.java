/*
 * Checks that three Parcelable model classes come back unchanged after being written to a Parcel
 * and read by their CREATOR. Each test builds a value, passes it through roundTrip and compares
 * the copy field by field. BigDecimal fields are compared with compareTo, so an amount returned
 * with another scale, such as 500 as 500.00, still passes, while a changed amount fails.
 */
package helpcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Account;

import java.math.BigDecimal;

import app.analysis.AccountSummary;
import app.model.WidgetConfig;
import app.summary.BudgetData;
import app.summary.ExpenseData;
import widget.ExpenseHeaderState;

import org.junit.Test;

/**
 * Each class writes its fields in the order its ParcelCreatorFactory case reads them back.
 */
public class ParcelCreatorFactoryTest extends AppTestCase {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position after the data; without rewinding, createFromParcel would
        // start reading past everything just written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Equal size and position mean the creator consumed exactly the bytes written, which
        // catches a field the writer adds but the reader skips.
        assertEquals("bytes left unread", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void widgetConfigKeepsIdAndEachFlag() {
        // The assertions expect total and dark to be false and smart and pass to be true; because
        // these flags differ, a reader that mixes up two flags of opposite value fails.
        WidgetConfig info = roundTrip(new WidgetConfig(42, false, true, false, true), WidgetConfig.CREATOR);
        assertEquals(42, info.id);
        assertFalse(info.total || info.dark);
        assertTrue(info.smart && info.pass);
    }

    @Test
    public void headerStateKeepsFlagsAndNestedTotals() {
        ExpenseHeaderState state = new ExpenseHeaderState(View.BaseSavedState.EMPTY_STATE);
        state.visibility = View.VISIBLE;
        state.carryOver = true;
        state.expenseValues = new ExpenseData();
        state.expenseValues.startTime = 100L;
        state.expenseValues.endTime = 200L;
        state.expenseValues.expense = new BigDecimal("750.25");
        state.expenseValues.income = new BigDecimal("500");
        // A negative amount with two decimals checks that sign and fraction survive; here it
        // equals income minus expense, 500 - 750.25.
        state.expenseValues.balance = new BigDecimal("-250.25");
        state.budgetValues = new BudgetData();
        state.budgetValues.time = 300L;
        state.budgetValues.budget = new BigDecimal("1000");
        state.budgetValues.spent = new BigDecimal("12.5");

        ExpenseHeaderState copy = roundTrip(state, ExpenseHeaderState.CREATOR);
        assertEquals(View.VISIBLE, copy.visibility);
        assertTrue(copy.carryOver);
        // showTotal and budgetMode were never set, so they must read back as false.
        assertFalse(copy.showTotal || copy.budgetMode);
        assertEquals(200L, copy.expenseValues.endTime);
        assertEquals(0, new BigDecimal("750.25").compareTo(copy.expenseValues.expense));
        assertEquals(0, new BigDecimal("500").compareTo(copy.expenseValues.income));
        assertEquals(0, new BigDecimal("-250.25").compareTo(copy.expenseValues.balance));
        assertEquals(300L, copy.budgetValues.time);
        assertEquals(0, new BigDecimal("1000").compareTo(copy.budgetValues.budget));
        assertEquals(0, new BigDecimal("12.5").compareTo(copy.budgetValues.spent));
    }

    @Test
    public void accountSummaryKeepsAccountSharesAndBalances() {
        Account account = new Account(7L, "Cash", BigDecimal.ZERO, new BigDecimal("20"), 3);
        // A delta of 0 needs exact doubles, which 0.25 and 0.75 are, being exact binary fractions.
        AccountSummary summary = roundTrip(new AccountSummary(account, 0.25, 0.75, new BigDecimal("30"),
                new BigDecimal("90"), new BigDecimal("20"), new BigDecimal("80")), AccountSummary.CREATOR);
        assertEquals(7L, summary.account.getId());
        assertEquals(0.25, summary.expensePercent, 0);
        assertEquals(0.75, summary.incomePercent, 0);
        assertEquals(0, new BigDecimal("30").compareTo(summary.expense));
        assertEquals(0, new BigDecimal("90").compareTo(summary.income));
        assertEquals(0, new BigDecimal("20").compareTo(summary.startBalance));
        assertEquals(0, new BigDecimal("80").compareTo(summary.endBalance));
    }
}
