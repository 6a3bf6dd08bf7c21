package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import app.analysis.AccountSummary;
import app.core2.DateUtils;
import app.core2.MoneyDatabase;
import app.data.CategoryData;
import app.database.AccountDeleteTask;
import app.summary.ItemGroup;
import app.viewmodel.ReportCalculator;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Account;

import java.math.BigDecimal;

import org.junit.Test;

public class AnalysisSharesTest extends AppTestCase {

    @Test
    public void sharesCountThePeriodsIncomeOrExpenseByCategoryAndAccountLeavingOutTransfersAndIdleHiddenAccounts() {
        MoneyDatabase db = seed();
        long start = DateUtils.periodStart(System.currentTimeMillis());
        long end = DateUtils.periodEnd(start);
        record(start - 86_400_000L, 1, "100", 2, 107);
        record(start + 1_000, 2, "30", 1, 5);
        record(start + 2_000, 2, "10", 2, 1);
        transfer(start + 3_000, "100", 1, 3);
        db.saveAccountInTransaction(new Account(4, "Wallet", BigDecimal.ZERO, BigDecimal.ZERO, 0));
        transfer(start + 4_000, "10", 2, 4);
        new AccountDeleteTask(db, account(4), 1).call();
        new AccountDeleteTask(db, Account.setIgnored(account(3), true), 2).call();

        ItemGroup expense = (ItemGroup) ((Pair) new ReportCalculator(db, 2, start, end).call()).first;
        assertEquals(3, expense.categories.size());
        CategoryData food = expense.categories.get(0);
        assertEquals(5, food.category.getId());
        assertEquals(60.0, food.percent, 1e-9);
        assertEquals(20.0, expense.categories.get(1).percent, 1e-9);
        assertSame(MoneyDatabase.transferToDeletedCategory, expense.categories.get(2).category);

        assertEquals(2, expense.items.size());
        AccountSummary card = expense.items.get(0);
        AccountSummary cash = expense.items.get(1);
        assertEquals("Card", card.account.getName());
        assertEquals("Cash", cash.account.getName());
        assertEquals(0.6, cash.expensePercent, 1e-9);
        assertEquals(0.4, card.expensePercent, 1e-9);
        assertEquals(0, new BigDecimal("100").compareTo(card.startBalance));
        assertEquals(0, new BigDecimal("80").compareTo(card.endBalance));
        assertEquals(0, new BigDecimal("-130").compareTo(cash.endBalance));

        ItemGroup income = (ItemGroup) ((Pair) new ReportCalculator(db, 1, start, end).call()).first;
        assertTrue(income.categories.isEmpty());
    }
}
