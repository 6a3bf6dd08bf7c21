/*
 * Runs one of several database jobs as a Callable, chosen by a mode fixed at construction. Mode 0
 * inserts default categories and accounts only when both tables are empty, then returns null. Mode
 * 1 returns the accounts not flagged as ignored. Mode 2 returns all accounts paired with income
 * and expense totals. Any other mode returns the category list. Modes 1 and the default share
 * listAccountsOrCategories.
 */
package app.database;

import android.util.Pair;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.analysis.AccountTotals;

public final class AccountSummaryTask implements Callable {
    public final MoneyDatabase database;
    public final int mode;

    public AccountSummaryTask(int mode, MoneyDatabase moneyDatabase) {
        this.mode = mode;
        this.database = moneyDatabase;
    }

    /**
     * In mode 1 the ignored accounts are filtered out and the order from getAccountsIgnoredLast is
     * kept. Every other mode returns getCategories() unfiltered.
     */
    public final ArrayList listAccountsOrCategories() {
        switch (mode) {
            case 1:
                ArrayList visibleAccounts = new ArrayList();
                Iterator it = database.getAccountsIgnoredLast().iterator();
                while (it.hasNext()) {
                    Account account = (Account) it.next();
                    if (!Account.isIgnored(account)) {
                        visibleAccounts.add(account);
                    }
                }
                return visibleAccounts;
            default:
                return database.getCategories();
        }
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                // Seed default data when the database is still empty.
                ArrayList categories = database.getCategories();
                ArrayList existingAccounts = database.getAccountsIgnoredLast();
                // Seeding requires both lists to be empty, so a database that holds even one
                // category or one account gets no defaults.
                if (categories.size() == 0 && existingAccounts.size() == 0) {
                    // Both inserts share one transaction. An Exception is swallowed before
                    // setTransactionSuccessful is reached, so neither insert is committed.
                    database.getWritableDatabase().beginTransaction();
                    try {
                        database.insertDefaultCategories();
                        database.insertDefaultAccounts();
                        database.getWritableDatabase().setTransactionSuccessful();
                    } catch (Exception e) {
                    } catch (Throwable th) {
                        database.getWritableDatabase().endTransaction();
                        throw th;
                    }
                    database.getWritableDatabase().endTransaction();
                }
                // Mode 0 returns null whether or not seeding ran or succeeded.
                return null;
            case 1:
                return listAccountsOrCategories();
            case 2:
                ArrayList accounts = database.getAccountsIgnoredLast();
                // Records with rec_type 1 are summed into income, and records with rec_type 2 are
                // summed into expense. A null or empty list leaves that total at zero.
                ArrayList incomeRecords = database.getRecords("rec_id", "desc", "rec_type = 1");
                BigDecimal income = BigDecimal.ZERO;
                if (!(incomeRecords == null || incomeRecords.size() == 0)) {
                    Iterator it = incomeRecords.iterator();
                    while (it.hasNext()) {
                        income = income.add(((Record) it.next()).getAmount());
                    }
                }
                ArrayList expenseRecords = database.getRecords("rec_id", "desc", "rec_type = 2");
                BigDecimal expense = BigDecimal.ZERO;
                if (expenseRecords != null && expenseRecords.size() != 0) {
                    Iterator expenseIterator = expenseRecords.iterator();
                    while (expenseIterator.hasNext()) {
                        expense = expense.add(((Record) expenseIterator.next()).getAmount());
                    }
                }
                // Negative initial balances count as expense, the rest as income.
                Iterator accountIterator = accounts.iterator();
                while (accountIterator.hasNext()) {
                    Account account = (Account) accountIterator.next();
                    // An initial balance of -50 adds 50 to expense, while 200 adds 200 to income.
                    // A zero balance goes to income and adds nothing.
                    int sign = account.getInitial().compareTo(BigDecimal.ZERO);
                    BigDecimal initial = account.getInitial();
                    if (sign < 0) {
                        expense = expense.add(initial.abs());
                    } else {
                        income = income.add(initial);
                    }
                }
                // Unlike mode 1, this list still contains ignored accounts. For example, income
                // records of 100 plus an initial balance of 200 give an income total of 300.
                return new Pair<ArrayList<Account>, AccountTotals>(accounts, new AccountTotals(income, expense));
            default:
                return listAccountsOrCategories();
        }
    }
}
