package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.n0_2;

import app.core2.MoneyDatabase;
import app.database.AccountSummaryTask;
import app.database.ViewModelProvider;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;
import app.listener.ChangeListener;

import java.math.BigDecimal;

/**
 * Holds the record being edited. currentRecord and originalRecord are kept in savedState under
 * "rec_new" and "rec_old", so they survive the view model being recreated.
 */
public final class RecordEditViewModel extends AndroidViewModel {
    public final MoneyDatabase moneyDao;
    public final ViewModelProvider dataManager;
    public final b0_2 time;
    public final b0_2 type;
    public final b0_2 amount;
    public final b0_2 account;
    public final b0_2 category;
    public final b0_2 saveStatus;
    public final b0_2 deleteStatus;
    public Record originalRecord;
    public Record currentRecord;
    public final n0_2 savedState;
    public final b0_2 transferFrom;
    public final b0_2 transferTo;
    public ChangeListener changeListener;

    public RecordEditViewModel(Application app, n0_2 _savedState) {
        super(app);
        dataManager = ViewModelProvider.getInstance(app.getApplicationContext());
        moneyDao = (MoneyDatabase) dataManager.database;

        //listening to changes in ViewModelProvider
        changeListener = new ChangeListener(26, this);
        ((b0_2) dataManager.refreshEvent).f(changeListener);
        savedState = _savedState;
        saveStatus = new b0_2();
        deleteStatus = new b0_2();
        //restore from saved state
        if (savedState.handle.contains("rec_new"))
            currentRecord = (Record) savedState.b("rec_new");
        if (savedState.handle.contains("rec_old"))
            originalRecord = (Record) savedState.b("rec_old");

        //then attach record to LiveData
        if (currentRecord != null) {
            time = new b0_2<>((currentRecord.getTime()));
            type = new b0_2<>(currentRecord.getType());
            amount = new b0_2(currentRecord.getAmount());
            account = new b0_2(currentRecord.getAccount());
            category = new b0_2(currentRecord.getCategory());
            transferFrom = new b0_2(currentRecord.getTransferFrom());
            transferTo = new b0_2(currentRecord.getTransferTo());
            loadCategories();
        } else {
            time = new b0_2();
            type = new b0_2();
            amount = new b0_2();
            account = new b0_2();
            category = new b0_2();
            transferFrom = new b0_2();
            transferTo = new b0_2();
        }
        AccountSummaryTask task = new AccountSummaryTask(1, this.moneyDao);
        App.taskQueue.execute(new CategoryListCallback(this, 1), task);
    }

    public final void loadCategories() {
        // Requires currentRecord to be non-null, since the category query is keyed on its type.
        CategoryLoader task2 = new CategoryLoader(this.currentRecord.getType(), this.moneyDao);
        App.taskQueue.execute(new CategoryListCallback(this, 0), task2);
    }

    public final void setRecord(Record rec, boolean isClone) {
        // Runs only once. After a record is set, or restored from state, later calls change
        // nothing.
        if (currentRecord != null)
            return;
        if (isClone) {
            originalRecord = null;
            // A clone keeps no original. A null source starts a new Record of type 2 with a zero
            // amount.
            currentRecord = (rec != null) ? rec : new Record(2, BigDecimal.ZERO, null, null);

        } else {
            originalRecord = rec;
            // Both fields point at the same object. rec must be non-null here because its getters
            // are called next.
            currentRecord = rec;
        }

        this.time.h(currentRecord.getTime());
        this.type.h(currentRecord.getType());
        this.amount.h(currentRecord.getAmount());
        // Type 3 records fill only transferFrom and transferTo. Other types fill only account and
        // category, and the unused pair is left untouched.
        if (currentRecord.getType() == 3) {
            this.transferFrom.h(currentRecord.getTransferFrom());
            this.transferTo.h(currentRecord.getTransferTo());
        }
        else {
            this.account.h(currentRecord.getAccount());
            this.category.h(currentRecord.getCategory());
        }
        saveToState(true);
        loadCategories();
    }

    /**
     * Passing false writes only currentRecord, leaving any stored "rec_old" as it was.
     */
    public final void saveToState(boolean withOriginal) {
        if (currentRecord != null)
            savedState.c(currentRecord, "rec_new");
        if (withOriginal && originalRecord != null)
            savedState.c(originalRecord, "rec_old");
    }

    @Override
    public final void onCleared() {
        if (dataManager != null) {
            ((b0_2) dataManager.refreshEvent).g(changeListener);
        }
        changeListener = null;
    }
}
