package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.core2.MoneyDatabase;
import app.database.BudgetCopyTask;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Budget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

public class BudgetCopyTest extends AppTestCase {

    @Test
    public void copiedBudgetsReplaceTheTargetMonthsBudgetOfTheSameCategoryAndLeaveTheSourceMonth() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        long lastMonth = calendar.getTimeInMillis();
        db.saveBudget(new Budget(1, category(5), new BigDecimal("50"), BigDecimal.ZERO, now));
        db.saveBudget(new Budget(2, category(5), new BigDecimal("80"), BigDecimal.ZERO, lastMonth));
        db.saveBudget(new Budget(3, category(6), new BigDecimal("70"), BigDecimal.ZERO, lastMonth));

        assertTrue((Boolean) new BudgetCopyTask(now, db, db.getBudgetsForPeriod(lastMonth)).call());

        ArrayList<Budget> copied = db.getBudgetsForPeriod(now);
        assertEquals(2, copied.size());
        for (Budget budget : copied) {
            BigDecimal limit = budget.getCategory().getId() == 5 ? new BigDecimal("80") : new BigDecimal("70");
            assertEquals(0, limit.compareTo(budget.getLimit()));
            assertNotEquals(budget.getCategory().getId() == 5 ? 2 : 3, budget.getId());
        }
        assertEquals(2, db.getBudgetsForPeriod(lastMonth).size());
    }
}
