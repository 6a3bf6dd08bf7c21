/*
 * Wraps the platform DatePickerDialog in a DialogFragment and returns the picked date as a
 * fragment result. DatePickArgs is loaded in onCreate, from the arguments or, after recreation,
 * from the saved state. That way it exists before onCreateDialog reads dateMillis, minDateMillis
 * and themeResId.
 */
package app.dialog;

import app.ui.list.BundleUtils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DatePickArgs args;

    public DatePickDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            args = BundleUtils.getParcelable(requireArguments(), "arg", DatePickArgs.class);
        else
            args = BundleUtils.getParcelable(savedInstanceState, "arg", DatePickArgs.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("arg", args);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.dateMillis);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);
        // These fields are refreshed from dateMillis so they match the picker's starting date;
        // month is the zero-based Calendar value.
        args.year = year;
        args.month = month;
        args.day = day;

        DatePickerDialog pickerDialog = new DatePickerDialog(requireContext(),
                args.themeResId, this, year, month, day);
        // Days before minDateMillis cannot be picked.
        pickerDialog.getDatePicker().setMinDate(args.minDateMillis);
        return pickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // Only year, month and day are replaced, so the time of day in the old dateMillis, such as
        // 14:30, is kept.
        calendar.setTimeInMillis(args.dateMillis);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        args.dateMillis = calendar.getTimeInMillis();
        args.year = year;
        args.month = month;
        args.day = dayOfMonth;

        Bundle data = new Bundle();
        // A separate DatePickArgs with copied fields is sent, not args itself; the token is passed
        // through unchanged.
        DatePickArgs copy = new DatePickArgs();
        copy.themeResId = args.themeResId;
        copy.token = args.token;
        copy.dateMillis = args.dateMillis;
        copy.minDateMillis = args.minDateMillis;
        copy.year = args.year;
        copy.month = args.month;
        copy.day = args.day;
        data.putParcelable("ed.box_date_pick.data", copy);
        getParentFragmentManager().setFragmentResult("e.box_date_pick.select_date", data);
    }
}
