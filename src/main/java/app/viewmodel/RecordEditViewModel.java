/*
 * Keeps the record being edited and its fields as LiveData, and restores both the edited copy
 * ("rec_new") and the original ("rec_old") from a SavedStateHandle. A record arrives either from
 * saved state in the constructor or once through setRecord. After that, loadCategories queues a
 * load for the record's type, and every constructor run also queues an AccountSummaryTask. Results
 * come back through CategoryListCallback, and a ChangeListener observes DataManager.refreshEvent
 * until onCleared removes it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.core.MoneyDatabase;
import app.database.AccountSummaryTask;
import app.database.DataManager;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;
import app.listener.ChangeListener;

import java.math.BigDecimal;

public final class RecordEditViewModel extends AndroidViewModel {
    public final MoneyDatabase database;
    public final DataManager dataManager;
    public final MutableLiveData time;
    public final MutableLiveData type;
    public final MutableLiveData amount;
    public final MutableLiveData account;
    public final MutableLiveData category;
    public final MutableLiveData accountList;
    public final MutableLiveData categoryList;
    public Record originalRecord;
    public Record currentRecord;
    public final SavedStateHandle savedState;
    public final MutableLiveData transferFrom;
    public final MutableLiveData transferTo;
    public ChangeListener changeListener;

    public RecordEditViewModel(Application app, SavedStateHandle _savedState) {
        super(app);
        dataManager = DataManager.getInstance(app.getApplicationContext());
        database = dataManager.database;

        //listening to changes in DataManager
        changeListener = new ChangeListener(26, this);
        // observeForever has no lifecycle owner, so this registration stays active until onCleared
        // removes it. Without that removal, refreshEvent would keep referencing this view model.
        dataManager.refreshEvent.observeForever(changeListener);
        savedState = _savedState;
        accountList = new MutableLiveData();
        categoryList = new MutableLiveData();
        //restore from saved state
        if (savedState.contains("rec_new"))
            currentRecord = (Record) savedState.get("rec_new");
        if (savedState.contains("rec_old"))
            originalRecord = (Record) savedState.get("rec_old");

        //then attach record to LiveData
        if (currentRecord != null) {
            // A restored record seeds every LiveData, both the account/category pair and the
            // transfer pair, whatever the record's type.
            time = new MutableLiveData<>((currentRecord.getTime()));
            type = new MutableLiveData<>(currentRecord.getType());
            amount = new MutableLiveData(currentRecord.getAmount());
            account = new MutableLiveData(currentRecord.getAccount());
            category = new MutableLiveData(currentRecord.getCategory());
            transferFrom = new MutableLiveData(currentRecord.getTransferFrom());
            transferTo = new MutableLiveData(currentRecord.getTransferTo());
            loadCategories();
        } else {
            time = new MutableLiveData();
            type = new MutableLiveData();
            amount = new MutableLiveData();
            account = new MutableLiveData();
            category = new MutableLiveData();
            transferFrom = new MutableLiveData();
            transferTo = new MutableLiveData();
        }
        // Queued on both constructor paths, with CategoryListCallback of kind 1 receiving the
        // result.
        AccountSummaryTask task = new AccountSummaryTask(1, this.database);
        App.taskQueue.execute(new CategoryListCallback(this, 1), task);
    }

    /**
     * Requires currentRecord to be non-null, since its type decides what CategoryLoader fetches.
     */
    public final void loadCategories() {
        CategoryLoader task = new CategoryLoader(this.currentRecord.getType(), this.database);
        App.taskQueue.execute(new CategoryListCallback(this, 0), task);
    }

    public final void setRecord(Record rec, boolean isClone) {
        // Once a record exists, from saved state or an earlier call, later calls are ignored, so a
        // recreated screen keeps its restored edits.
        if (currentRecord != null)
            return;
        if (isClone) {
            originalRecord = null;
            currentRecord = (rec != null) ? rec : new Record(Record.TYPE_EXPENSE, BigDecimal.ZERO, null, null);

        } else {
            // Without cloning, both fields point to the same object, so changes made through
            // currentRecord also show in originalRecord.
            originalRecord = rec;
            currentRecord = rec;
        }

        this.time.setValue(currentRecord.getTime());
        this.type.setValue(currentRecord.getType());
        this.amount.setValue(currentRecord.getAmount());
        // Only the LiveData matching the type are set: transfer records fill the from/to pair, and
        // other records fill account and category.
        if (currentRecord.getType() == Record.TYPE_TRANSFER) {
            this.transferFrom.setValue(currentRecord.getTransferFrom());
            this.transferTo.setValue(currentRecord.getTransferTo());
        }
        else {
            this.account.setValue(currentRecord.getAccount());
            this.category.setValue(currentRecord.getCategory());
        }
        saveToState(true);
        loadCategories();
    }

    public final void saveToState(boolean withOriginal) {
        if (currentRecord != null)
            savedState.set("rec_new", currentRecord);
        // withOriginal false saves only the edited record and leaves any earlier "rec_old" in
        // place.
        if (withOriginal && originalRecord != null)
            savedState.set("rec_old", originalRecord);
    }

    @Override
    public final void onCleared() {
        if (dataManager != null) {
            dataManager.refreshEvent.removeObserver(changeListener);
        }
        changeListener = null;
    }
}
