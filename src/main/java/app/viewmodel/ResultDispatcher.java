/*
 * Delivers a background result, or a start signal, to the TransactionViewModel LiveData chosen by
 * kind. onStart sets the target to null. onResult casts the result and hands it to dispatchPair
 * for kinds 1 to 3 and to dispatchList for the rest. Every write is skipped when the target
 * LiveData is null.
 */
package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.callback.ResultListener;
import app.analysis.AccountTotals;
import app.summary.BudgetData;
import app.summary.ExpenseData;
import app.summary.ItemGroup;

/**
 * kind decides which TransactionViewModel fields receive a result. Kinds 1–3 expect a Pair, and all
 * others an ArrayList.
 */
public final class ResultDispatcher implements ResultListener {
    public final int kind;
    public final TransactionViewModel owner;

    public ResultDispatcher(TransactionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        // Cases 0 and 4 to 7 fall through to default, so they behave the same as any kind above 7.
        switch (kind) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                dispatchList((ArrayList) obj);
                break;
            case 1:
            case 2:
            case 3:
                dispatchPair((Pair) obj);
                break;
        }
    }

    @Override
    public final void onStart() {
        // For pair kinds only the first target is cleared. For example, kind 1 clears accountsLive
        // but leaves accountTotalsLive.
        switch (kind) {
            case 0:
                if (owner.categoriesLive != null)
                    owner.categoriesLive.setValue(null);
                break;
            case 1:
                if (owner.accountsLive != null)
                    owner.accountsLive.setValue(null);
                break;
            case 2:
                if (owner.reportLive != null)
                    owner.reportLive.setValue(null);
                break;
            case 3:
                if (owner.budgetsLive != null)
                    owner.budgetsLive.setValue(null);
                break;
            case 4:
            case 5:
                if (owner.accountRecordsLive != null)
                    owner.accountRecordsLive.setValue(null);
                break;
            case 6:
            case 7:
                if (owner.categoryRecordsLive != null)
                    owner.categoryRecordsLive.setValue(null);
                break;
            default:
                // Kinds outside 0 to 7 clear dialogLive, the same target dispatchList fills for
                // them.
                if (owner.dialogLive != null)
                    owner.dialogLive.setValue(null);
                break;
        }
    }

    /**
     * onResult calls this only for kinds 1 to 3, so here default serves kind 3. Kind 1 reads
     * pair.second as AccountTotals, kind 2 reads first as ItemGroup and second as ExpenseData, and
     * kind 3 reads second as BudgetData. A pair holding other types throws ClassCastException.
     */
    public final void dispatchPair(Pair pair) {
        switch (kind) {
            case 1:
                if (owner.accountsLive != null)
                    owner.accountsLive.setValue((ArrayList) pair.first);
                if (owner.accountTotalsLive != null)
                    owner.accountTotalsLive.setValue((AccountTotals) pair.second);
                break;
            case 2:
                // setValue notifies active observers at once, so for kind 2 the totals are already
                // updated when reportLive's observers run.
                if (owner.reportTotalsLive != null)
                    owner.reportTotalsLive.setValue((ExpenseData) pair.second);
                if (owner.reportLive != null)
                    owner.reportLive.setValue((ItemGroup) pair.first);
                break;
            default:
                if (owner.budgetsLive != null)
                    owner.budgetsLive.setValue((ArrayList) pair.first);
                if (owner.budgetTotalsLive != null)
                    owner.budgetTotalsLive.setValue((BudgetData) pair.second);
        }
    }

    /**
     * Kinds 4 and 5 share accountRecordsLive, and kinds 6 and 7 share categoryRecordsLive, so
     * whichever list arrives last replaces the other.
     */
    public final void dispatchList(ArrayList obj) {
        switch (kind) {
            case 0:
                if (owner.categoriesLive != null)
                    owner.categoriesLive.setValue(obj);
                break;
            case 4:
            case 5:
                if (owner.accountRecordsLive != null)
                    owner.accountRecordsLive.setValue(obj);
                break;
            case 6:
            case 7:
                if (owner.categoryRecordsLive != null)
                    owner.categoryRecordsLive.setValue(obj);
                break;
            default:
                if (owner.dialogLive != null)
                    owner.dialogLive.setValue(obj);
                break;
        }
    }
}
