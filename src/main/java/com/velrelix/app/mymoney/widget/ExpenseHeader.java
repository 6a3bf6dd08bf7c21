/*
 * Shows a summary header in one of two modes: income, expense and an optional total, or budget and
 * spent amounts, all placed against two guidelines. Callers push data with setExpenseValues and
 * setBudgetValues and switch modes with the three set...Enabled methods. Those methods store a
 * flag and repaint only while the stored visibility field is VISIBLE, so flags changed while
 * hidden take effect at the next setVisibility call, which rebuilds every child from showTotal and
 * budgetMode. The saved state carries all flags and both data objects across recreation.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velrelix.app.mymoney.pro.R;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.summary.BudgetData;
import app.summary.ExpenseData;
import widget.ExpenseHeaderState;

import java.math.BigDecimal;

public class ExpenseHeader extends ConstraintLayout {

    /**
     * Guideline positions set the column widths: 0.33 and 0.66 give three equal columns for
     * income, expense and total, while 0.5 and 1.0 give two halves with the second guide at the
     * far edge.
     */
    public final Guideline oneThirdGuide;
    public final Guideline twoThirdGuide;
    public final TextView expenseText;
    public final TextView expenseTitle;
    public final TextView incomeText;
    public final TextView incomeTitle;
    public final TextView totalText;
    public final TextView totalTitle;
    public final TextView budgetTitle;
    public final TextView budgetText;
    public final TextView spentTitle;
    public final TextView spentText;
    public boolean showTotal;
    public boolean carryOver;
    /**
     * Starts as INVISIBLE, so an early setVisibility call with INVISIBLE or GONE changes nothing
     * and the first VISIBLE call does the full layout. Every setter checks this field, not the
     * View's own visibility.
     */
    public int visibility = View.INVISIBLE;
    public boolean budgetMode;
    /**
     * Null until the first setExpenseValues call; kept so setCarryOverEnabled can recompute the
     * total without new data, and written with budgetValues to the saved state.
     */
    public ExpenseData expenseValues;
    public BudgetData budgetValues;

    public ExpenseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_expense_header, this, true);
        oneThirdGuide = (Guideline) findViewById(R.id.id_eh_guide_one_third);
        twoThirdGuide = (Guideline) findViewById(R.id.id_eh_guide_two_third);
        expenseText = (TextView) findViewById(R.id.id_eh_expense_text);
        expenseTitle = (TextView) findViewById(R.id.id_eh_expense_title);
        incomeText = (TextView) findViewById(R.id.id_eh_income_text);
        incomeTitle = (TextView) findViewById(R.id.id_eh_income_title);
        totalText = (TextView) findViewById(R.id.id_eh_total_text);
        totalTitle = (TextView) findViewById(R.id.id_eh_total_title);
        budgetTitle = (TextView) findViewById(R.id.id_eh_budget_title);
        budgetText = (TextView) findViewById(R.id.id_eh_budget_text);
        spentTitle = (TextView) findViewById(R.id.id_eh_spent_title);
        spentText = (TextView) findViewById(R.id.id_eh_spent_text);
    }

    /**
     * Stores the data and formats both amounts into their text views; whether those views show is
     * left to budget mode. A null argument is stored and then throws on the field read.
     */
    public void setBudgetValues(BudgetData budgetValues) {
        this.budgetValues = budgetValues;
        final BigDecimal budget = budgetValues.budget;
        final BigDecimal spent = budgetValues.spent;
        budgetText.setText(AmountFormatter.format(budget, false));
        spentText.setText(AmountFormatter.format(spent, false));
    }

    public void setExpenseValues(ExpenseData expenseData) {
        expenseValues = expenseData;
        BigDecimal expense = expenseData.expense;
        BigDecimal total;
        final BigDecimal totalStart = BigDecimal.ZERO;
        final BigDecimal income = expenseData.income;
        // The choice of total is made only here, so a carry-over change must re-run this method,
        // as setCarryOverEnabled does.
        if (carryOver) {
            total = expenseData.balance;
        } else {
            // Example: income 1200 and expense 1500 give a total of -300.
            total = income.subtract(expense);
        }
        expenseText.setText(AmountFormatter.format(expense, false));
        incomeText.setText(AmountFormatter.format(income, false));
        totalText.setText(AmountFormatter.format(total, false));
        // compareTo ignores scale, so 0.00 counts as zero and takes the positive color, while -300
        // takes the negative one.
        totalText.setTextColor(total.compareTo(totalStart) < 0 ? AppColors.negativeColor : AppColors.positiveColor);
        totalTitle.setText(carryOver ? R.string.balance : R.string.total);
    }

    /**
     * Only a real change does anything; while the stored visibility is not VISIBLE only the flag
     * is kept and setVisibility applies it later.
     */
    public void setBudgetModeEnabled(boolean enabled) {
        if (!(budgetMode == enabled)) {
            this.budgetMode = enabled;
            if (visibility == View.VISIBLE) {
                // Entering budget mode hides income, expense and total with INVISIBLE and leaves
                // the guidelines where they are.
                if (enabled) {
                    if (showTotal) {
                        totalTitle.setVisibility(View.INVISIBLE);
                        totalText.setVisibility(View.INVISIBLE);
                    }
                    incomeTitle.setVisibility(View.INVISIBLE);
                    incomeText.setVisibility(View.INVISIBLE);
                    expenseTitle.setVisibility(View.INVISIBLE);
                    expenseText.setVisibility(View.INVISIBLE);
                    budgetTitle.setVisibility(View.VISIBLE);
                    budgetText.setVisibility(View.VISIBLE);
                    spentTitle.setVisibility(View.VISIBLE);
                    spentText.setVisibility(View.VISIBLE);
                } else {
                    // Leaving budget mode resets the guidelines to match showTotal, since a total
                    // hidden with GONE needs the two-column split.
                    budgetTitle.setVisibility(View.INVISIBLE);
                    budgetText.setVisibility(View.INVISIBLE);
                    spentTitle.setVisibility(View.INVISIBLE);
                    spentText.setVisibility(View.INVISIBLE);
                    if (showTotal) {
                        totalTitle.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.VISIBLE);
                        oneThirdGuide.setGuidelinePercent(0.33f);
                        twoThirdGuide.setGuidelinePercent(0.66f);
                    } else {
                        totalTitle.setVisibility(View.GONE);
                        totalText.setVisibility(View.GONE);
                        oneThirdGuide.setGuidelinePercent(0.5f);
                        twoThirdGuide.setGuidelinePercent(1.0f);
                    }
                    incomeTitle.setVisibility(View.VISIBLE);
                    incomeText.setVisibility(View.VISIBLE);
                    expenseTitle.setVisibility(View.VISIBLE);
                    expenseText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setCarryOverEnabled(boolean enabled) {
        // True only when the flag actually changes. The stored data is then re-run through
        // setExpenseValues so the total and its title follow the new flag; before any data arrives
        // only the flag is stored.
        if (carryOver == !enabled) {
            carryOver = enabled;
            final ExpenseData expenseValues = this.expenseValues;
            if (!(expenseValues == null)) {
                setExpenseValues(expenseValues);
            }
        }
    }

    /**
     * Outside budget mode this toggles the total and moves the guides; in budget mode only the
     * flag is stored until budget mode is left or setVisibility runs.
     */
    public void setShowTotalEnabled(boolean enabled) {
        if (showTotal == !enabled) {
            this.showTotal = enabled;
            if (visibility == View.VISIBLE) {
                if (!budgetMode) {
                    if (enabled) {
                        totalTitle.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.VISIBLE);
                        oneThirdGuide.setGuidelinePercent(0.33f);
                        twoThirdGuide.setGuidelinePercent(0.66f);
                    } else {
                        totalTitle.setVisibility(View.GONE);
                        totalText.setVisibility(View.GONE);
                        oneThirdGuide.setGuidelinePercent(0.5f);
                        twoThirdGuide.setGuidelinePercent(1.0f);
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE is treated as INVISIBLE
        if (visibility == View.GONE) {
            visibility = View.INVISIBLE;
        }
        // Only a change in the stored value rebuilds the children. Only the child views are
        // updated; this method does not call super.setVisibility.
        if (!(this.visibility == visibility)) {
            this.visibility = visibility;
            // In budget mode income and expense stay INVISIBLE whatever the argument, and only
            // budget and spent follow it.
            if (budgetMode) {
                if (showTotal) {
                    // A shown total is held INVISIBLE rather than GONE, so it keeps its space and
                    // the three-column guides still apply.
                    totalTitle.setVisibility(View.INVISIBLE);
                    totalText.setVisibility(View.INVISIBLE);
                    oneThirdGuide.setGuidelinePercent(0.33f);
                    twoThirdGuide.setGuidelinePercent(0.66f);
                } else {
                    // With no total the views are GONE and the guides move to 0.5 and 1.0, giving
                    // two halves.
                    totalText.setVisibility(View.GONE);
                    totalTitle.setVisibility(View.GONE);
                    oneThirdGuide.setGuidelinePercent(0.5f);
                    twoThirdGuide.setGuidelinePercent(1.0f);
                }
                incomeTitle.setVisibility(View.INVISIBLE);
                incomeText.setVisibility(View.INVISIBLE);
                expenseTitle.setVisibility(View.INVISIBLE);
                expenseText.setVisibility(View.INVISIBLE);
                budgetTitle.setVisibility(visibility);
                budgetText.setVisibility(visibility);
                spentTitle.setVisibility(visibility);
                spentText.setVisibility(visibility);
            } else {
                budgetTitle.setVisibility(View.INVISIBLE);
                budgetText.setVisibility(View.INVISIBLE);
                spentTitle.setVisibility(View.INVISIBLE);
                spentText.setVisibility(View.INVISIBLE);
                // Outside budget mode the total follows the argument only when showTotal is set.
                if (showTotal) {
                    totalTitle.setVisibility(visibility);
                    totalText.setVisibility(visibility);
                    oneThirdGuide.setGuidelinePercent(0.33f);
                    twoThirdGuide.setGuidelinePercent(0.66f);
                } else {
                    totalText.setVisibility(View.GONE);
                    totalTitle.setVisibility(View.GONE);
                    oneThirdGuide.setGuidelinePercent(0.5f);
                    twoThirdGuide.setGuidelinePercent(1.0f);
                }
                incomeTitle.setVisibility(visibility);
                incomeText.setVisibility(visibility);
                expenseTitle.setVisibility(visibility);
                expenseText.setVisibility(visibility);
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The subclass state wraps the superclass state so the framework restores both.
        final Parcelable superState = super.onSaveInstanceState();
        final ExpenseHeaderState savedState = new ExpenseHeaderState(superState);
        savedState.visibility = this.visibility;
        savedState.showTotal = this.showTotal;
        savedState.carryOver = this.carryOver;
        savedState.budgetMode = this.budgetMode;
        savedState.expenseValues = this.expenseValues;
        savedState.budgetValues = this.budgetValues;
        return savedState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof ExpenseHeaderState) {
            ExpenseHeaderState savedState = (ExpenseHeaderState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            final int visibility = savedState.visibility;
            final boolean showTotal = savedState.showTotal;
            final boolean carryOver = savedState.carryOver;
            final boolean budgetMode = savedState.budgetMode;
            final ExpenseData expenseData = savedState.expenseValues;
            final BudgetData budgetData = savedState.budgetValues;
            // Fields are set directly rather than through the set...Enabled methods, then
            // setVisibility lays out the children once from all of them. Its change check compares
            // with the current field, so restoring INVISIBLE into a freshly built view, whose
            // field is already INVISIBLE, leaves the children as inflated. The data objects are
            // stored but not passed to the setters here.
            this.showTotal = showTotal;
            this.carryOver = carryOver;
            this.budgetMode = budgetMode;
            this.expenseValues = expenseData;
            this.budgetValues = budgetData;
            setVisibility(visibility);
        } else {
            // Any other Parcelable goes straight to the superclass.
            super.onRestoreInstanceState(state);
        }
    }
}
