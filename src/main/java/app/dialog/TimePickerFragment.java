/*
 * Wraps a TimePickerDialog that opens at the hour and minute of a stored time and posts the picked
 * time as a fragment result. The PickerArgs come from the arguments on first creation and from
 * saved state afterwards, both under the key "arg".
 */
package app.dialog;

import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public PickerArgs args;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = BundleUtils.getParcelable(savedInstanceState == null ? requireArguments() : savedInstanceState, "arg", PickerArgs.class);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("arg", args);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Hour and minute are read in the default time zone, and the false argument asks for the
        // 12-hour clock.
        calendar.setTimeInMillis(args.timeMillis);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return new TimePickerDialog(requireContext(), args.themeResId, this, hour, minute, false);
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Only hour and minute change, while date, seconds and milliseconds stay from timeMillis.
        // A stored 9:05:30 picked as 14:20 gives 14:20:30 on the same date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.timeMillis);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        // The local bundle shadows the field, so the token is read through this.args.
        Bundle args = new Bundle();
        args.putInt("ed.box_time_pick.token", this.args.token);
        args.putLong("ed.box_time_pick.time", calendar.getTimeInMillis());
        args.putInt("ed.box_time_pick.hour", hour);
        args.putInt("ed.box_time_pick.minute", minute);
        getParentFragmentManager().setFragmentResult("e.box_time_pick.select_time", args);
    }
}
