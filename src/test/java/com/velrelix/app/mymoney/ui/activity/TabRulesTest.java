/*
 * Tests of the rules behind the accounts, categories, budgets and analysis tabs, calling each
 * task's call directly on the test thread instead of through the UI. seed, record, transfer and
 * category come from MainScreen by static import. The checks cover what deleting and hiding an
 * account or category does to records, choosers and budget lists, how copied budgets replace the
 * target month's ones, and how a period's shares are split by category and account.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.*;

import android.util.Pair;

import app.analysis.AccountSummary;
import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.data.CategoryData;
import app.database.AccountSaveOrDeleteTask;
import app.database.AccountSummaryTask;
import app.database.BudgetCopyTask;
import app.database.CategorySaveOrDeleteTask;
import app.summary.ItemGroup;
import app.viewmodel.BackgroundQuery;
import app.viewmodel.CategoryLoader;
import app.viewmodel.ReportCalculator;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

/** The rules under the accounts, categories, budgets and analysis tabs, through the tasks they run. */
public class TabRulesTest extends AppTestCase {

    static void same(String expected, BigDecimal actual) {
        // Compares with compareTo, so scale does not matter, 50 and 50.00 being equal; the message
        // shows both values when they differ.
        assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    static Account hide(MoneyDatabase db, long accountId) {
        // Saves the account marked as ignored with mode 2, then reloads it; the tests below use
        // mode 1 for deleting.
        new AccountSaveOrDeleteTask(db, Account.setIgnored(db.getAccount(accountId), true), 2).call();
        return db.getAccount(accountId);
    }

    @Test
    public void deletingAnAccountDropsItsRecordsAndKeepsItsTransfersUnderTheDeletedAccountCategories() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        record(now - 3_000, 2, "20", 1, 5);
        transfer(now - 2_000, "50", 1, 3);
        transfer(now - 1_000, "30", 2, 1);

        // Deleting account 1 drops its 20 expense and turns each of its two transfers into a plain
        // record on the other account.
        assertTrue((Boolean) new AccountSaveOrDeleteTask(db, db.getAccount(1), 1).call());

        assertNull(db.getAccount(1));
        ArrayList<Record> records = db.getRecords();
        assertEquals(2, records.size());
        // Newest first: the 30 transfer from account 2 becomes an expense of account 2 under the
        // transfer-to-deleted category.
        Record sent = records.get(0);
        assertEquals(2, sent.getType());
        assertEquals(2, sent.getAccount().getId());
        assertSame(MoneyDatabase.transferToDeletedCategory, sent.getCategory());
        // The 50 transfer to account 3 becomes an income of account 3 under the
        // transfer-from-deleted category.
        Record received = records.get(1);
        assertEquals(1, received.getType());
        assertEquals(3, received.getAccount().getId());
        assertSame(MoneyDatabase.transferFromDeletedCategory, received.getCategory());
        // Balances keep the transfers' effect: account 3 reads 50 and account 2 reads -30.
        same("50", db.getAccount(3).getAmount());
        same("-30", db.getAccount(2).getAmount());
    }

    @Test
    public void aLeadingDotHidesFromTheChoosersAndTheBudgetListButNotFromTheTabs() {
        MoneyDatabase db = seed();
        hide(db, 1);
        new CategorySaveOrDeleteTask(db, Category.setIgnored(category(5), true), 2).call();

        ArrayList<Account> tab = db.getAccountsIgnoredLast();
        // The hidden account's name gains a leading dot and it sorts to the end of the tab's list,
        // which still holds it.
        assertEquals(".Cash", tab.get(tab.size() - 1).getName());
        // The account summary task with mode 1 leaves the hidden account out, as the category
        // loader and the budget query below leave out the hidden category.
        assertFalse(((ArrayList<Account>) new AccountSummaryTask(1, db).call()).stream().anyMatch(a -> a.getId() == 1));
        assertEquals(".Food", category(5).getName());
        assertFalse(((ArrayList<Category>) new CategoryLoader(2, db).call()).stream().anyMatch(c -> c.getId() == 5));
        Pair<ArrayList<Budget>, ?> budgets = (Pair) new BackgroundQuery(0, DateUtils.startOfMonth(System.currentTimeMillis()), db).call();
        assertFalse(budgets.first.stream().anyMatch(b -> b.getCategory().getId() == 5));
    }

    @Test
    public void copiedBudgetsReplaceTheTargetMonthsBudgetOfTheSameCategoryAndLeaveTheSourceMonth() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        // One millisecond before this month starts, so the time falls in the previous month.
        long lastMonth = DateUtils.startOfMonth(now) - 1;
        db.saveBudget(new Budget(1, category(5), new BigDecimal("50"), BigDecimal.ZERO, now));
        db.saveBudget(new Budget(2, category(5), new BigDecimal("80"), BigDecimal.ZERO, lastMonth));
        db.saveBudget(new Budget(3, category(6), new BigDecimal("70"), BigDecimal.ZERO, lastMonth));

        // Copies last month's two budgets into the current month.
        assertTrue((Boolean) new BudgetCopyTask(now, db, db.getBudgetsForPeriod(lastMonth)).call());

        ArrayList<Budget> copied = db.getBudgetsForPeriod(now);
        assertEquals(2, copied.size());
        for (Budget budget : copied) {
            boolean food = budget.getCategory().getId() == 5;
            // The food budget of 50 is replaced by last month's 80 and the 70 one is added, each
            // under a new id.
            same(food ? "80" : "70", budget.getLimit());
            assertNotEquals(food ? 2 : 3, budget.getId());
        }
        // The source month still holds both budgets.
        assertEquals(2, db.getBudgetsForPeriod(lastMonth).size());
    }

    @Test
    public void sharesCountThePeriodsIncomeOrExpenseByCategoryAndAccountLeavingOutTransfersAndIdleHiddenAccounts() {
        MoneyDatabase db = seed();
        long start = DateUtils.startOfMonth(System.currentTimeMillis());
        long end = DateUtils.endOfMonth(start);
        // This income lies one day before the period, so it only raises the card's start balance
        // to 100.
        record(start - 86_400_000L, 1, "100", 2, 107);
        record(start + 1_000, 2, "30", 1, 5);
        record(start + 2_000, 2, "10", 2, 1);
        transfer(start + 3_000, "100", 1, 3);
        db.saveAccountInTransaction(new Account(4, "Wallet", BigDecimal.ZERO, BigDecimal.ZERO, 0));
        // The transfer to Wallet becomes a 10 expense of account 2 once Wallet is deleted on the
        // next line.
        transfer(start + 4_000, "10", 2, 4);
        new AccountSaveOrDeleteTask(db, db.getAccount(4), 1).call();
        // Account 3 is hidden and only received a transfer, so it drops out of the account shares.
        hide(db, 3);

        ItemGroup expense = (ItemGroup) ((Pair) new ReportCalculator(db, 2, start, end).call()).first;
        // Expenses in the period: food 30, category 1 10 and the deleted-account transfer 10, 50
        // in all; the 100 transfer from account 1 to 3 is not counted.
        assertEquals(3, expense.categories.size());
        CategoryData food = expense.categories.get(0);
        assertEquals(5, food.category.getId());
        // Category percents run from 0 to 100: 30 of 50 is 60, and 10 of 50 is 20.
        assertEquals(60.0, food.percent, 1e-9);
        assertEquals(20.0, expense.categories.get(1).percent, 1e-9);
        assertSame(MoneyDatabase.transferToDeletedCategory, expense.categories.get(2).category);

        assertEquals(2, expense.accounts.size());
        AccountSummary card = expense.accounts.get(0);
        AccountSummary cash = expense.accounts.get(1);
        // Account shares are fractions: cash spent 30 of 50, 0.6, and card spent 10 plus 10, 0.4.
        assertEquals(0.6, cash.expensePercent, 1e-9);
        assertEquals(0.4, card.expensePercent, 1e-9);
        same("100", card.startBalance);
        // Card goes from 100 to 100 minus 20 = 80; cash ends at minus 30 minus the 100 transfer =
        // -130.
        same("80", card.endBalance);
        same("-130", cash.endBalance);

        ItemGroup income = (ItemGroup) ((Pair) new ReportCalculator(db, 1, start, end).call()).first;
        // The only income lies before the period, so the income shares have no categories.
        assertTrue(income.categories.isEmpty());
    }
}
