package app.calendar;

import com.velrelix.app.mymoney.widget.CalendarCell;

import java.math.BigDecimal;
import java.util.Calendar;

import app.analysis.AccountTotals;
import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;

/**
 * Posted to a calendar cell of the flow view: writes the day of month and that day's expense (or
 * income) total. A day without any amount shows an empty value.
 */
public final class CalendarCellTask implements Runnable {
    public final CalendarCell cell;
    public final AccountTotals totals;
    public final boolean isExpense;

    public CalendarCellTask(CalendarCell cell, AccountTotals totals, boolean isExpense) {
        this.cell = cell;
        this.totals = totals;
        this.isExpense = isExpense;
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance(AppSettings.locale);
        calendar.setTimeInMillis(totals.time);
        cell.dateText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        BigDecimal amount = isExpense ? totals.expense : totals.income;
        if (amount == null || amount.signum() == 0) {
            cell.valueText.setText("");
        } else {
            cell.valueText.setText(AmountFormatter.format(amount, isExpense));
            cell.valueText.setTextColor(isExpense ? AppColors.negativeColor : AppColors.positiveColor);
        }
    }
}
