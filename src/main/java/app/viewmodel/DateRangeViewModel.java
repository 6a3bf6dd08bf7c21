/*
 * Holds a mode and a date range as LiveData for one screen. Mode starts at 0, and the bounds start
 * at the start and end of the current month as millisecond Long values from DateUtils. Nothing in
 * this class changes them after construction.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.DateUtils;
import app.core.MoneyDatabase;

import java.util.Date;

public final class DateRangeViewModel extends AndroidViewModel {
    public final MoneyDatabase database;
    public final MutableLiveData mode;
    public final MutableLiveData startDate;
    public final MutableLiveData endDate;

    /**
     * The range starts as startOfMonth to endOfMonth of the current time, with mode 0. Each bound
     * reads the clock separately.
     */
    public DateRangeViewModel(Application application) {
        super(application);
        this.database = MoneyDatabase.getInstance(getApplication().getApplicationContext());
        this.mode = new MutableLiveData(Integer.valueOf(0));
        // If the month turns between the two clock reads, the start and end bounds fall in
        // different months.
        this.startDate = new MutableLiveData(
                Long.valueOf(DateUtils.startOfMonth(new Date().getTime()))
        );
        this.endDate = new MutableLiveData(
                Long.valueOf(DateUtils.endOfMonth(new Date().getTime()))
        );
    }
}
