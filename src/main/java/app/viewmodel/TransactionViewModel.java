/*
 * On construction it restores the period, balance date, record type and visibility from
 * SavedStateHandle, falling back to preferences and the current time. It then registers two
 * DataEventObservers on the shared DataManager and starts every load. Each load builds a
 * background task and a ResultDispatcher with a numeric tag (0 to 7) and hands both to
 * App.taskQueue. Setters write through to the saved state so their values are restored after
 * recreation. onCleared must run to detach the observers.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.core.AppSettings;
import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.database.AccountSummaryTask;
import app.database.CounterObserver;
import app.database.RecordSaveOrDeleteTask;
import app.database.DataManager;
import database.TaskRunner;
import app.ui.list.BundleUtils;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;

import java.util.Date;

// Manages transaction list UI - loads records, summaries and balances and
// notifies the UI via LiveData streams.
public final class TransactionViewModel extends AndroidViewModel {
    /**
     * Current period bounds in milliseconds, restored from "t1" and "t2" or taken from
     * DateUtils.periodRange; reloadCharts reads them.
     */
    public long rangeStart;
    public long rangeEnd;

    /**
     * Date for the balance query in loadAll, restored from "b_t" or defaulting to the start of the
     * current month.
     */
    public long balanceTime;
    /**
     * Record type for the chart query: restored from "typ" with default 2, and changed through
     * setViewType.
     */
    public int recordType;
    public final SavedStateHandle savedState;
    public final MoneyDatabase database;
    public final DataManager dataManager;
    public final MutableLiveData categoriesLive;

    public final MutableLiveData accountsLive;
    public final MutableLiveData reportLive;
    public final MutableLiveData budgetsLive;
    public final MutableLiveData accountTotalsLive;
    public final MutableLiveData reportTotalsLive;
    public final MutableLiveData budgetTotalsLive;
    public final MutableLiveData showTotalLive;
    public final MutableLiveData carryOverLive;
    public final MutableLiveData accountRecordsLive;
    public final MutableLiveData categoryRecordsLive;
    public final MutableLiveData dialogLive;

    public DataEventObserver refreshObserver;
    public DataEventObserver messageObserver;
    public int visibility;
    public String viewMode;
    public boolean showTotal;
    public boolean carryOverEnabled;

    public TransactionViewModel(Application app, SavedStateHandle savedState) {
        super(app);
        this.savedState = savedState;
        this.viewMode = App.settings.preferences.getString("key_view_mode", "m");
        this.showTotal = App.settings.preferences.getBoolean("key_show_total_enabled", true);
        this.carryOverEnabled = App.settings.preferences.getBoolean("key_carry_over_enabled", false);
        long now = new Date().getTime();

        // viewMode has to be read first because the default period depends on it; "m" applies when
        // the preference is unset.
        Pair range = DateUtils.periodRange(now, this.viewMode);

        // Saved values take precedence, so a recreated screen keeps the period it showed rather
        // than the current one.
        this.rangeStart = savedState.get("t1") != null ? (Long) savedState.get("t1") : (Long) range.first;
        this.rangeEnd = savedState.get("t2") != null ? (Long) savedState.get("t2") : (Long) range.second;

        this.balanceTime = savedState.get("b_t") != null ? (Long) savedState.get("b_t") : DateUtils.startOfMonth(now);

        this.recordType = savedState.get("typ") != null ? (Integer) savedState.get("typ") : 2;

        this.visibility = savedState.get("vis") != null ? (Integer) savedState.get("vis") : 1;

        this.categoriesLive = new MutableLiveData();
        this.accountsLive = new MutableLiveData();


        this.reportLive = new MutableLiveData();
        this.budgetsLive = new MutableLiveData();
        this.accountTotalsLive = new MutableLiveData();
        this.reportTotalsLive = new MutableLiveData();
        this.budgetTotalsLive = new MutableLiveData();
        // Only these two streams start with a value, false; the others start without one.
        this.showTotalLive = new MutableLiveData(Boolean.FALSE);
        this.carryOverLive = new MutableLiveData(Boolean.FALSE);
        this.accountRecordsLive = new MutableLiveData();
        this.categoryRecordsLive = new MutableLiveData();
        this.dialogLive = new MutableLiveData();

        this.dataManager = DataManager.getInstance(app.getApplicationContext());
        this.database = this.dataManager.database;
        // The two bindings are kept in fields because onCleared() must unregister these exact instances.
        // Tags 0 and 1 tell them apart.
        this.refreshObserver = new DataEventObserver(this, 0);
        this.messageObserver = new DataEventObserver(this, 1);

        this.dataManager.refreshEvent.observeForever(this.refreshObserver);
        this.dataManager.messageEvent.observeForever(this.messageObserver);
        // Runs last because its tasks read database and balanceTime, both assigned above.
        loadAll();
    }

    @Override
    protected final void onCleared() {
        // Unregister before clearing the fields, or the observers stay attached to the shared
        // dataManager.
        if (this.dataManager.refreshEvent != null) {
            // Only the event fields are checked here; dataManager itself is final and was set in
            // the constructor.
            this.dataManager.refreshEvent.removeObserver(this.refreshObserver);
        }

        if (this.dataManager.messageEvent != null) {
            this.dataManager.messageEvent.removeObserver(this.messageObserver);
        }
        this.refreshObserver = null;
        this.messageObserver = null;
    }

    /**
     * Queues the report for the current recordType and period, with dispatcher tag 2.
     */
    public void reloadCharts() {
        ReportCalculator task = new ReportCalculator(database, recordType, rangeStart, rangeEnd);
        ResultDispatcher callback = new ResultDispatcher(this, 2);
        App.taskQueue.execute(callback, task);
    }

    /**
     * Maps an activity result to an outcome for the caller. Request 22 gives 3 for result 40 and 2
     * for result 47. Request 28 gives 5 only for result 53. Request 21 gives 1 only when the
     * rating counter has just reached 10. Every other case gives 6, and request 21 is the only
     * path that can also queue a record save.
     */
    public int handleActivityResult(int requestCode, int resultCode, Intent data) {
        int outcome = 5;
        if (requestCode != 28) {
            if (requestCode != 21) {
                if (requestCode == 22) {
                    if (resultCode == 40) {
                        return 3;
                    } else if (resultCode == 47) {
                        return 2;
                    }
                }
                return 6;
            } else if (AppSettings.rateAllowed) {
                // Rating prompt counter: the prompt is due when it reaches 10, then it restarts
                int count = AppSettings.rateCount;
                outcome = 1;
                if (count < 10) {
                    count++;
                } else {
                    count -= 11;
                }
                AppSettings.rateCount = count;
                // The new count is persisted under "key_rate_count" with apply(), which writes
                // asynchronously.
                App.settings.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                // outcome stays 1 only on the call where the counter has just become 10.
                if (AppSettings.rateCount != 10) {
                    outcome = 6;
                }
            } else {
                outcome = 6;
            }
            TaskRunner executor;
            CounterObserver callback;
            RecordSaveOrDeleteTask task;
            // Result 42 needs a "new" record and no "old" one and queues task mode 0 with counter
            // tag 5; result 43 needs both records and queues mode 2 with tag 6.
            if (resultCode == 42 && data != null) {
                Record copied = (Record) BundleUtils.getParcelable(data, "new");
                Record original = (Record) BundleUtils.getParcelable(data, "old");
                // If either extras condition fails, the result is ignored without any message.
                if (copied != null && original == null && this.dataManager != null) {
                    executor = App.taskQueue;
                    task = new RecordSaveOrDeleteTask(this.dataManager.database, copied, 0);
                    callback = new CounterObserver(this.dataManager, 5);
                    executor.execute(callback, task);
                }
            } else if (resultCode == 43 && data != null) {
                Record moved = (Record) BundleUtils.getParcelable(data, "new");
                Record original = (Record) BundleUtils.getParcelable(data, "old");
                if (moved != null && original != null && this.dataManager != null) {
                    executor = App.taskQueue;
                    task = new RecordSaveOrDeleteTask(this.dataManager.database, moved, 2);
                    callback = new CounterObserver(this.dataManager, 6);
                    executor.execute(callback, task);
                }
            }
            return outcome;
        } else {
            // Request 28 keeps the initial outcome 5 only for result 53.
            if (resultCode != 53) {
                outcome = 6;
            }
            return outcome;
        }
    }

    /**
     * Queues two account summaries (types 2 and 3, dispatcher tags 1 and 0), the balance query for
     * balanceTime (tag 3) and the chart report (tag 2).
     */
    public final void loadAll() {
        App.taskQueue.execute(new ResultDispatcher(this, 1), new AccountSummaryTask(2, database));
        App.taskQueue.execute(new ResultDispatcher(this, 0), new AccountSummaryTask(3, database));
        App.taskQueue.execute(new ResultDispatcher(this, 3), new BackgroundQuery(0, this.balanceTime, database));
        reloadCharts();
    }

    /**
     * Uses the start and end given, not rangeStart and rangeEnd; RecordLoader mode 0, dispatcher
     * tag 4.
     */
    public void loadRecordsInRange(long start, long end, long accountId, boolean ascending) {
        RecordLoader task = new RecordLoader(database, accountId, start, end, ascending, 0);
        ResultDispatcher callback = new ResultDispatcher(this, 4);
        App.taskQueue.execute(callback, task);
    }

    /**
     * An account's whole history, including transfers at either end; dispatcher tag 5.
     */
    public void loadAccountRecords(long accountId, boolean ascending) {
        RecordLoader task = new RecordLoader(database, accountId, ascending, 0);
        ResultDispatcher callback = new ResultDispatcher(this, 5);
        App.taskQueue.execute(callback, task);
    }

    /**
     * Category records with rec_time inclusive between start and end; dispatcher tag 6.
     */
    public void loadCategoryRecordsInRange(long start, long end, long categoryId, boolean ascending) {
        RecordLoader task = new RecordLoader(database, categoryId, start, end, ascending, 1);
        ResultDispatcher callback = new ResultDispatcher(this, 6);
        App.taskQueue.execute(callback, task);
    }

    /**
     * A category's whole history; dispatcher tag 7.
     */
    public void loadCategoryRecords(long categoryId, boolean ascending) {
        RecordLoader task = new RecordLoader(database, categoryId, ascending, 1);
        ResultDispatcher callback = new ResultDispatcher(this, 7);
        App.taskQueue.execute(callback, task);
    }

    /**
     * Written under "vis" so the constructor restores it; unlike setViewType, nothing is reloaded.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        this.savedState.set("vis", visibility);
    }

    /**
     * Charts are reloaded because the report task reads recordType.
     */
    public void setViewType(int viewType) {
        this.recordType = viewType;
        this.savedState.set("typ", viewType);
        reloadCharts();
    }
}
