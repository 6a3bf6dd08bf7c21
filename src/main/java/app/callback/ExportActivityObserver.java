/*
 * Wires the CSV export screen together. The file-creation result starts an export task over the
 * selected date range. The date-picker fragment result writes the start or end date into the view
 * model. A status LiveData drives the loading box, the success toast and the error dialog. The
 * task runs on App.taskQueue with a router built from code 7 and the view model.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.ExportActivity;

import app.dialog.DatePickArgs;
import app.dialog.LoadingBoxDialog;
import app.core.DateUtils;
import app.ui.UiActionRouter;
import app.ui.list.BundleUtils;
import app.viewmodel.CsvExportTask;
import app.viewmodel.DateRangeViewModel;
import androidx.fragment.app.FragmentResultListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

public final class ExportActivityObserver implements ActivityResultCallback, FragmentResultListener, Observer {
    public final ExportActivity activity;

public ExportActivityObserver(ExportActivity activity) {
        this.activity = activity;
    }

@Override
public final void onActivityResult(Object value) {
        ActivityResult activityResult = (ActivityResult) value;
        Intent resultData = activityResult.getData();
        // A null intent, as on cancel, is ignored. Only an intent without a URI is reported as an
        // error, with request code 24.
        if (resultData != null) {
            Uri uri = resultData.getData();
            if (uri != null) {
                DateRangeViewModel viewModel = activity.viewModel;
                // An unset start or end date becomes 0 instead of failing to unbox. For example,
                // if only the end date was picked, the task gets startDate 0.
                long startDate = 0;
                if (viewModel.startDate.getValue() != null) {
                    startDate = (Long) viewModel.startDate.getValue();
                }
                long endDate = 0;
                if (viewModel.endDate.getValue() != null) {
                    endDate = (Long) viewModel.endDate.getValue();
                }
                CsvExportTask task = new CsvExportTask(startDate, endDate, viewModel.database, viewModel.getApplication().getApplicationContext(), uri);
                App.taskQueue.execute(new UiActionRouter(7, viewModel), task);
            } else {
                activity.showErrorDialog(activity.getString(R.string.msg_unable_create_backup_file), 24);
            }
        }
    }

@Override
public final void onFragmentResult(String requestKey, Bundle bundle) {
        // The dialog returns its DatePickArgs under ed.box_date_pick.data. A missing or unreadable
        // parcel is ignored.
        DatePickArgs pickArgs = (DatePickArgs) BundleUtils.getParcelable(bundle, "ed.box_date_pick.data", DatePickArgs.class);
        if (pickArgs != null) {
            // 22: start date picked, 23: end date picked
            int requestId = pickArgs.token;
            switch (requestId) {
                case 22: {
                    DateRangeViewModel viewModel = activity.viewModel;
                    // Start dates snap to the beginning of the picked day and end dates to its
                    // end, so the range covers both whole days.
                    long timeInMillis = DateUtils.startOfDay(pickArgs.dateMillis);
                    viewModel.startDate.setValue(timeInMillis);
                    break;
                }
                case 23: {
                    DateRangeViewModel viewModel = activity.viewModel;
                    long timeInMillis = DateUtils.endOfDay(pickArgs.dateMillis);
                    viewModel.endDate.setValue(timeInMillis);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

@Override
public final void onChanged(Object value) {
        Integer code = (Integer) value;
        if (code != null) {
            // Status 0 closes the loading box, and 1 and 2 show it with two different texts.
            // Status 3 closes it and toasts success. Status 4 closes it and shows an error with
            // request code 21. Other codes do nothing.
            switch (code) {
                case 0: {
                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                    break;
                }
                case 1: {
                    LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.getString(R.string.exporting_please_wait));
                    break;
                }
                case 2: {
                    LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.getString(R.string.exporting_records_));
                    break;
                }
                case 3: {
                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                    Toast.makeText(activity, R.string.exported_successfully, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 4: {
                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                    activity.showErrorDialog(activity.getString(R.string.msg_something_wrong), 21);}

                    break;
            }
        }
    }
}
