/*
 * Holds the intro screen's choices and mirrors them into a SavedStateHandle so they survive
 * process death. The constructor first branches on the first-launch preference. It then rebuilds
 * each field from saved state with fallbacks, and finally syncs home-screen widget state with
 * whether any ActionWidgetProvider widgets exist. The setters write a changed value to the field
 * or LiveData and to saved state, under keys such as "vfTag", "cur" and "val" that the constructor
 * reads back.
 */
package app.viewmodel;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.core.AppColors;
import app.core.AppSettings;
import app.core.MoneyDatabase;
import app.database.AccountSummaryTask;
import app.database.CounterObserver;
import app.database.DataManager;
import com.velrelix.app.mymoney.application.ActionWidgetProvider;
import com.velrelix.app.mymoney.application.App;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Intro screen state. Each value prefers what savedState holds and falls back to AppSettings.
 */
public final class IntroViewModel extends AndroidViewModel {
    public final SavedStateHandle savedState;
    public String currencySign;
    public String selectedTag;
    public boolean reminderOn;
    public final MutableLiveData notificationWarning;
    public boolean crashReportOn;
    public final MutableLiveData<ArrayList<Pair<String, String>>> currencyValues;

    public IntroViewModel(Application app, SavedStateHandle _savedState) {
        super(app);
        savedState = _savedState;
        // The flag defaults to true when the key is absent. "updating19" is stored as false on
        // that path and true otherwise. The else path keeps the chosen currency sign ("USD" when
        // none is stored) and reloads App.settings.
        if (App.settings.preferences.getBoolean("key_first_time_launch", true)) {
            savedState.set("updating19", false);
            // On first launch an AccountSummaryTask of kind 0 is queued on App.taskQueue, paired
            // with a CounterObserver of kind 4.
            DataManager dataManager = DataManager.getInstance(app.getApplicationContext());
            AccountSummaryTask task = new AccountSummaryTask(0, (MoneyDatabase) dataManager.database);
            App.taskQueue.execute(new CounterObserver(dataManager, 4), task);
        } else {
            savedState.set("updating19", true);
            Context context = getApplication().getApplicationContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            pref.edit().putString("key_currency_sign", pref.getString("key_currency_sign", "USD")).apply();
            App.settings.loadPreferences();
        }

        //get values (if any) from saved state
        String vfTemp = (String) savedState.get("vfTag");
        String sTemp = (String) savedState.get("sVal");
        Boolean rmTemp = (Boolean) savedState.get("rmOn");
        Boolean crTemp = (Boolean) savedState.get("crOn");
        String[] cur = (String[]) savedState.get("cur");
        String[] val = (String[]) savedState.get("val");
        // An empty saved tag counts as absent, so the value falls back to "tag.f_intro_currency".
        selectedTag = (vfTemp != null && !vfTemp.isEmpty()) ? vfTemp : "tag.f_intro_currency";
        currencySign = (sTemp != null) ? sTemp : AppSettings.currencySign;
        reminderOn = (rmTemp != null) ? rmTemp : AppSettings.reminderOn;
        // Starts at false, a non-null value that setNotificationWarning needs before it will
        // change anything.
        notificationWarning = new MutableLiveData<>(false);
        // crashReportOn falls back to AppSettings.crashReport.
        crashReportOn = (crTemp != null) ? crTemp : AppSettings.crashReport;
        currencyValues = new MutableLiveData<>();
        // Both arrays must be present. silent is true so values just read from saved state are not
        // written back to it.
        if (cur != null && val != null)
            setCurrencies(cur, val, true);

        //deal with widget things here
        ComponentName componentName = new ComponentName(app.getApplicationContext(), ActionWidgetProvider.class);
        Context context = app.getApplicationContext().getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // AppWidgetManager gives an empty array when no widgets are placed, so null and length
        // zero both count as none. With none, widgets are removed before the enabled flag is
        // turned off.
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            //we have at least one widget
            AppColors.setWidgetsEnabled(context, true);
            AppColors.updateWidgets(context, appWidgetIds);

        } else {
            //no widget set
            AppColors.removeWidgets(context, null);
            AppColors.setWidgetsEnabled(context, false);
        }
    }

    /**
     * Pairs cur[i] with val[i] in currencyValues, and publishes an empty list when the lengths
     * differ. For example, lengths 3 and 3 give three pairs, while lengths 3 and 2 give none.
     * silent true skips saving the arrays, which the constructor uses when it restores from state.
     */
    public final void setCurrencies(String[] cur, String[] val, boolean silent) {
        ArrayList<Pair<String, String>> res = new ArrayList<>();
        if (cur.length == val.length) {
            for (int i = 0; i < cur.length; i++)
                res.add(new Pair<>(cur[i], val[i]));
        }
        currencyValues.setValue(res);
        if (!silent) {
            this.savedState.set("cur", cur);
            this.savedState.set("val", val);
        }
    }

    /**
     * Changes and saves the value only when it differs from the current one, so repeated calls
     * with the same value neither notify observers nor touch saved state.
     */
    public final void setNotificationWarning(boolean val) {
        if (notificationWarning != null && notificationWarning.getValue() != null
                && val != (Boolean) notificationWarning.getValue()) {
            notificationWarning.setValue(val);
            savedState.set("ntWarn", val);
        }
    }

    /**
     * st must be non-null because equals is called on it. A new tag is stored under "vfTag", which
     * the constructor reads back.
     */
    public final void setSelectedTag(String st) {
        if (!st.equals(selectedTag)) {
            selectedTag = st;
            savedState.set("vfTag", selectedTag);
        }
    }

}
