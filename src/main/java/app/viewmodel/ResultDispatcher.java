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
 * kind decides which ReportViewModel fields receive a result. Kinds 1–3 expect a Pair, and all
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
        // default shares the list branch, so an unknown kind is treated as a list and ends up in
        // dialogLive.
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
        // For pair kinds only the first target is cleared. For example, kind 1 clears totalLive
        // but leaves expenseLive.
        switch (kind) {
            case 0:
                if (owner.recordsLive != null)
                    owner.recordsLive.setValue(null);
                break;
            case 1:
                if (owner.totalLive != null)
                    owner.totalLive.setValue(null);
                break;
            case 2:
                if (owner.balanceLive != null)
                    owner.balanceLive.setValue(null);
                break;
            case 3:
                if (owner.incomeLive != null)
                    owner.incomeLive.setValue(null);
                break;
            case 4:
            case 5:
                if (owner.summaryLive != null)
                    owner.summaryLive.setValue(null);
                break;
            case 6:
            case 7:
                if (owner.messageLive != null)
                    owner.messageLive.setValue(null);
                break;
            default:
                if (owner.dialogLive != null)
                    owner.dialogLive.setValue(null);
                break;
        }
    }

    /**
     * The pair layout depends on kind. Kind 2 expects ItemGroup first and ExpenseData second, as
     * ReportCalculator returns. Kind 3 expects a list plus BudgetData, as BackgroundQuery kind 0
     * returns. Each target is null-checked, so a missing field is skipped.
     */
    public final void dispatchPair(Pair pair) {
        switch (kind) {
            case 1:
                if (owner.totalLive != null)
                    owner.totalLive.setValue((ArrayList) pair.first);
                if (owner.expenseLive != null)
                    owner.expenseLive.setValue((AccountTotals) pair.second);
                break;
            case 2:
                if (owner.transferLive != null)
                    owner.transferLive.setValue((ExpenseData) pair.second);
                if (owner.balanceLive != null)
                    owner.balanceLive.setValue((ItemGroup) pair.first);
                break;
            default:
                if (owner.incomeLive != null)
                    owner.incomeLive.setValue((ArrayList) pair.first);
                if (owner.chartLive != null)
                    owner.chartLive.setValue((BudgetData) pair.second);
        }
    }

    public final void dispatchList(ArrayList obj) {
        switch (kind) {
            case 0:
                if (owner.recordsLive != null)
                    owner.recordsLive.setValue(obj);
                break;
            case 4:
            case 5:
                if (owner.summaryLive != null)
                    owner.summaryLive.setValue(obj);
                break;
            case 6:
            case 7:
                if (owner.messageLive != null)
                    owner.messageLive.setValue(obj);
                break;
            default:
                if (owner.dialogLive != null)
                    owner.dialogLive.setValue(obj);
                break;
        }
    }
}
