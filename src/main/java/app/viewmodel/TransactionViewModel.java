package app.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.util.Pair;

import androidx.lifecycle.a_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.n0_2;

import app.core2.AppSettings;
import app.core2.DateUtils;
import app.core2.MoneyDatabase;
import app.database.AccountSummaryTask;
import app.database.CounterObserver;
import app.database.RecordDeleteTask;
import app.database.ViewModelProvider;
import database.TaskRunner;
import app.ui.list.BundleUtils;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;

import java.util.Date;

// Manages transaction list UI - loads records, summaries and balances and
// notifies the UI via LiveData streams.
public final class TransactionViewModel extends a_2 {
    public long rangeStart;
    public long rangeEnd;

    public long balanceTime;
    public int recordType;
    public final n0_2 savedState;
    public final MoneyDatabase database;
    public final ViewModelProvider repository;
    public final b0_2 recordsLive;

    public final b0_2 totalLive;
    public final b0_2 balanceLive;
    public final b0_2 incomeLive;
    public final b0_2 expenseLive;
    public final b0_2 transferLive;
    public final b0_2 chartLive;
    public final b0_2 showTotalLive;
    public final b0_2 carryOverLive;
    public final b0_2 summaryLive;
    public final b0_2 messageLive;
    public final b0_2 dialogLive;

    public ToastObserver recordsObserver;
    public ToastObserver balanceObserver;
    public int visibility;
    public String viewMode;
    public boolean showTotal;
    public boolean carryOverEnabled;

    /**
     * Saved-state values win over computed defaults, so a recreated screen keeps its range,
     * balance time, type and visibility.
     */
    public TransactionViewModel(Application app, n0_2 savedState) {
        super(app);
        this.savedState = savedState;
        this.viewMode = App.mainManager.preferences.getString("key_view_mode", "m");
        this.showTotal = App.mainManager.preferences.getBoolean("key_show_total_enabled", true);
        this.carryOverEnabled = App.mainManager.preferences.getBoolean("key_carry_over_enabled", false);
        long now = new Date().getTime();

        // The default range is the period containing now for the stored view mode.
        Pair range = DateUtils.getPeriodRange(now, this.viewMode);

        this.rangeStart = savedState.b("t1") != null ? (Long) savedState.b("t1") : (Long) range.first;
        this.rangeEnd = savedState.b("t2") != null ? (Long) savedState.b("t2") : (Long) range.second;

        this.balanceTime = savedState.b("b_t") != null ? (Long) savedState.b("b_t") : DateUtils.getBalanceTime(now);

        // Type defaults to 2 and visibility to 1 when nothing was saved.
        this.recordType = savedState.b("typ") != null ? (Integer) savedState.b("typ") : 2;

        this.visibility = savedState.b("vis") != null ? (Integer) savedState.b("vis") : 1;

        this.recordsLive = new b0_2();
        this.totalLive = new b0_2();


        this.balanceLive = new b0_2();
        this.incomeLive = new b0_2();
        this.expenseLive = new b0_2();
        this.transferLive = new b0_2();
        this.chartLive = new b0_2();
        this.showTotalLive = new b0_2(Boolean.FALSE);
        this.carryOverLive = new b0_2(Boolean.FALSE);
        this.summaryLive = new b0_2();
        this.messageLive = new b0_2();
        this.dialogLive = new b0_2();

        this.repository = ViewModelProvider.getInstance(app.getApplicationContext());
        this.database = (MoneyDatabase) this.repository.database;
        // The two bindings are kept in fields because b() must unregister these exact instances.
        // Tags 0 and 1 tell them apart.
        this.recordsObserver = new ToastObserver(this, 0);
        this.balanceObserver = new ToastObserver(this, 1);

        this.repository.refreshEvent.f(this.recordsObserver);
        this.repository.messageEvent.f(this.balanceObserver);
        loadAll();
    }

    @Override
    public final void b() {
        // Unregister before clearing the fields, or the observers stay attached to the shared
        // repository.
        if (this.repository.refreshEvent != null) {
            this.repository.refreshEvent.g(this.recordsObserver);
        }

        if (this.repository.messageEvent != null) {
            this.repository.messageEvent.g(this.balanceObserver);
        }
        this.recordsObserver = null;
        this.balanceObserver = null;
    }

    public void reloadCharts() {
        TaskRunner executor = App.taskQueue;
        // Range and type are passed by value, so later changes do not affect a task that is
        // already queued.
        ReportCalculator task = new ReportCalculator(database, recordType, rangeStart, rangeEnd);
        // Every submit in this class uses its own ResultDispatcher tag (0 to 7), so results from
        // different tasks can be told apart.
        ResultDispatcher callback = new ResultDispatcher(this, 2);
        executor.submit(callback, task);
    }

    /**
     * For request 28 this returns 5 if resultCode is 53, else 6. For request 22 it returns 3 on
     * 40, 2 on 47, else 6. Request 21 returns 1 only when the rating counter reaches 10, else 6.
     * Any other request returns 6.
     */
    public int handleActivityResult(int requestCode, int resultCode, Intent data) {
        int i = 5;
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
                i = 1;
                if (count < 10) {
                    count++;
                } else {
                    // At 10 the counter drops to -1, so the prompt is due again after eleven more
                    // results. For example, 9 becomes 10 (prompt due), then 10 becomes -1, and
                    // then -1 climbs back up to 10.
                    count -= 11;
                }
                AppSettings.rateCount = count;
                App.mainManager.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                // i stays 1 only on the call where the counter has just become 10.
                if (AppSettings.rateCount != 10) {
                    i = 6;
                }
            } else {
                i = 6;
            }
            TaskRunner executor;
            CounterObserver callback;
            RecordDeleteTask task;
            // For 42 the result must carry "new" and no "old", and for 43 it must carry both.
            // Otherwise nothing is submitted. The return value does not depend on this block.
            if (resultCode == 42 && data != null) {
                Record copied = (Record) BundleUtils.getParcelable(data, "new");
                Record original = (Record) BundleUtils.getParcelable(data, "old");
                if (copied != null && original == null && this.repository != null) {
                    executor = App.taskQueue;
                    task = new RecordDeleteTask((MoneyDatabase) this.repository.database, copied, 0);
                    callback = new CounterObserver(this.repository, 5);
                    executor.submitAndNotify(callback, task);
                }
            } else if (resultCode == 43 && data != null) {
                Record moved = (Record) BundleUtils.getParcelable(data, "new");
                Record original = (Record) BundleUtils.getParcelable(data, "old");
                if (moved != null && original != null && this.repository != null) {
                    executor = App.taskQueue;
                    task = new RecordDeleteTask((MoneyDatabase) this.repository.database, moved, 2);
                    callback = new CounterObserver(this.repository, 6);
                    executor.submitAndNotify(callback, task);
                }
            }
            return i;
        } else {
            if (resultCode != 53) {
                i = 6;
            }
            return i;
        }
    }

    public final void loadAll() {
        MoneyDatabase db = database;
        TaskRunner executor = App.taskQueue;
        // Queues two summaries, the balance at balanceTime and the charts. All of them run
        // asynchronously on App.taskQueue.
        executor.submit(new ResultDispatcher(this, 1), new AccountSummaryTask(2, db));
        executor.submit(new ResultDispatcher(this, 0), new AccountSummaryTask(3, db));
        executor.submit(new ResultDispatcher(this, 3), new BackgroundQuery(0, this.balanceTime, db));
        reloadCharts();
    }

    public void loadRecordsInRange(long start, long end, long accountId, boolean ascending) {
        MoneyDatabase db = database;
        TaskRunner executor = App.taskQueue;
        // Mode 0 loads by account. The range constructor sets bounded, so start and end are
        // applied.
        RecordLoader task = new RecordLoader(db, accountId, start, end, ascending, 0);
        ResultDispatcher callback = new ResultDispatcher(this, 4);
        executor.submit(callback, task);
    }

    public void loadAccountRecords(long accountId, boolean ascending) {
        MoneyDatabase db = database;
        TaskRunner executor = App.taskQueue;
        RecordLoader task = new RecordLoader(db, accountId, ascending, 0);
        ResultDispatcher callback = new ResultDispatcher(this, 5);
        executor.submit(callback, task);
    }

    public void loadCategoryRecordsInRange(long start, long end, long categoryId, boolean ascending) {
        MoneyDatabase db = database;
        TaskRunner executor = App.taskQueue;
        RecordLoader task = new RecordLoader(db, categoryId, start, end, ascending, 1);
        ResultDispatcher callback = new ResultDispatcher(this, 6);
        executor.submit(callback, task);
    }

    public void loadCategoryRecords(long categoryId, boolean ascending) {
        MoneyDatabase db = database;
        TaskRunner executor = App.taskQueue;
        RecordLoader task = new RecordLoader(db, categoryId, ascending, 1);
        ResultDispatcher callback = new ResultDispatcher(this, 7);
        executor.submit(callback, task);
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        // Stored under "vis" so the constructor can restore it after recreation.
        this.savedState.c(visibility, "vis");
    }

    public void setViewType(int viewType) {
        this.recordType = viewType;
        // The charts are reloaded because ReportCalculator is built from recordType.
        this.savedState.c(viewType, "typ");
        reloadCharts();
    }
}
