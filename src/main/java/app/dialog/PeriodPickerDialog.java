/*
 * Lets the user choose a display period and two yes/no options, show total and carry over, each
 * from its own CheckerGroup. The starting DisplayOptions is read from the arguments in onCreate
 * and applied to the groups in onCreateView on first creation only. Presses go to a
 * DisplayOptionsClickListener built around this dialog, and onDestroyView detaches the groups and
 * drops them.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.CheckerGroup;

public class PeriodPickerDialog extends DialogFragment
{
	/**
	 * One listener instance serves all three groups and is detached from each of them in onDestroyView.
	 */
	public final DisplayOptionsClickListener checkerListener = new DisplayOptionsClickListener(this);
	
	public CheckerGroup periodGroup;
	public CheckerGroup showTotalGroup;
	public CheckerGroup carryOverGroup;
	
	/**
	 * Options the groups start from; it is set in onCreate, before onCreateView reads its fields.
	 */
	public DisplayOptions arguments;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Options come from the "arg" entry; onCreateView reads their fields, so the bundle must carry a
		// DisplayOptions under that key.
		arguments = BundleUtils.getParcelable(requireArguments(), "arg", DisplayOptions.class);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.widget_display_box, container, false);
		
		periodGroup    = view.findViewById(R.id.checker_group);
		showTotalGroup = view.findViewById(R.id.checker_group_2);
		carryOverGroup = view.findViewById(R.id.checker_group_3);
		
		periodGroup.setListener(checkerListener);
		showTotalGroup .setListener(checkerListener);
		carryOverGroup .setListener(checkerListener);
		
		// updating checker state
		if (savedInstanceState == null)
		{
			// The period is a one-letter code; any value other than the six listed leaves the
			// period group without a button checked by this code.
			switch (arguments.period)
			{
				case "d" : periodGroup.checkButtonById(R.id.btn_daily);       break;
				case "h" : periodGroup.checkButtonById(R.id.btn_half_yearly); break;
				case "m" : periodGroup.checkButtonById(R.id.btn_monthly);     break;
				case "q" : periodGroup.checkButtonById(R.id.btn_quarterly);   break;
				case "w" : periodGroup.checkButtonById(R.id.btn_weekly);      break;
				case "y" : periodGroup.checkButtonById(R.id.btn_yearly);      break;
				default  : break;
			}
			
			// true checks yes and on, false checks no and off.
			showTotalGroup.checkButtonById(arguments.showTotal ? R.id.btn_yes : R.id.btn_no);
			carryOverGroup.checkButtonById(arguments.carryOver ? R.id.btn_on : R.id.btn_off);
		}
		
		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null)
		{
			dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
		}
		
		return view;
	}
	
	@Override
	public final void onDestroyView()
	{
		// Each group is null-checked before its listener is removed and its reference dropped.
		super.onDestroyView();

		if (periodGroup != null)
		{
			periodGroup.setListener(null);
			periodGroup = null;
		}

		if (showTotalGroup != null)
		{
			showTotalGroup.setListener(null);
			showTotalGroup = null;
		}
		
		if (carryOverGroup != null)
		{
			carryOverGroup.setListener(null);
			carryOverGroup = null;
		}
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();
		
		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null)
		{
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Uses the same width dimension as the message box and wraps its height.
			dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.message_box_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
