package app.analysis;

import java.math.BigDecimal;

/**
 * Income and expense totals: of one day in a report, with that day's shares of the period's
 * totals, or of all accounts together (the accounts tab, which has no day).
 */
public class AccountTotals {

    public long time;
    public BigDecimal income;
    public BigDecimal expense;
    public float incomeShare;
    public float expenseShare;

    public AccountTotals(long time, BigDecimal income, BigDecimal expense, float incomeShare, float expenseShare) {
        this.time = time;
        this.income = income;
        this.expense = expense;
        this.incomeShare = incomeShare;
        this.expenseShare = expenseShare;
    }

    public AccountTotals(BigDecimal income, BigDecimal expense) {
        this.income = income;
        this.expense = expense;
    }
}
