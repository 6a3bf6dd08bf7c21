package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import app.core2.DateUtils;
import app.core2.MoneyDatabase;
import app.database.AccountDeleteTask;
import app.database.AccountSummaryTask;
import app.database.CategoryDeleteTask;
import app.viewmodel.BackgroundQuery;
import app.viewmodel.CategoryLoader;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AccountCategoryRulesTest extends AppTestCase {

    static Record byAccount(List<Record> records, long accountId) {
        for (Record record : records) {
            if (record.getAccount() != null && record.getAccount().getId() == accountId) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void deletingAnAccountDropsItsRecordsAndKeepsItsTransfersUnderTheDeletedAccountCategories() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        record(now - 3_000, 2, "20", 1, 5);
        transfer(now - 2_000, "50", 1, 3);
        transfer(now - 1_000, "30", 2, 1);

        assertTrue((Boolean) new AccountDeleteTask(db, account(1), 1).call());

        assertNull(db.getAccount(1));
        ArrayList<Record> records = db.getRecords();
        assertEquals(2, records.size());
        Record received = byAccount(records, 3);
        assertEquals(1, received.getType());
        assertSame(MoneyDatabase.transferFromDeletedCategory, received.getCategory());
        assertEquals(0, new BigDecimal("50").compareTo(received.getAmount()));
        Record sent = byAccount(records, 2);
        assertEquals(2, sent.getType());
        assertSame(MoneyDatabase.transferToDeletedCategory, sent.getCategory());
        assertEquals(0, new BigDecimal("50").compareTo(account(3).getAmount()));
        assertEquals(0, new BigDecimal("-30").compareTo(account(2).getAmount()));
    }

    @Test
    public void deletingACategoryTakesBackItsRecordsFromTheBalancesAndDropsItsBudgets() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        record(now - 2_000, 2, "20", 1, 5);
        record(now - 1_000, 1, "70", 1, 107);
        db.saveBudget(new Budget(1, category(5), new BigDecimal("100"), BigDecimal.ZERO, now));

        assertTrue((Boolean) new CategoryDeleteTask(db, category(5), 1).call());

        assertNull(category(5));
        assertEquals(1, db.getRecords().size());
        assertEquals(0, new BigDecimal("70").compareTo(account(1).getAmount()));
        assertTrue(db.getBudgetsForPeriod(now).isEmpty());
    }

    @Test
    public void aLeadingDotHidesAnAccountOrCategoryFromTheChoosersAndBudgetsButNotFromItsTab() {
        MoneyDatabase db = seed();
        new AccountDeleteTask(db, Account.setIgnored(account(1), true), 2).call();
        new CategoryDeleteTask(db, Category.setIgnored(category(5), true), 2).call();
        new CategoryDeleteTask(db, Category.setIgnored(category(5), true), 2).call();

        ArrayList<Account> tab = db.getAccounts2();
        assertEquals(".Cash", tab.get(tab.size() - 1).getName());
        for (Object account : (ArrayList) new AccountSummaryTask(1, db).call()) {
            assertFalse(((Account) account).getName().startsWith("."));
        }
        assertEquals(".Food", category(5).getName());
        for (Object category : (ArrayList) new CategoryLoader(2, db).call()) {
            assertTrue(((Category) category).getId() != 5);
        }
        Pair budgets = (Pair) new BackgroundQuery(0, DateUtils.periodStart(System.currentTimeMillis()), db).call();
        for (Object budget : (ArrayList) budgets.first) {
            assertTrue(((Budget) budget).getCategory().getId() != 5);
        }
        assertEquals("Food", Category.setIgnored(new Category(5, "..Food", 2, 0), false).getName());
    }
}
