/*
 * Shows a message box described by a MessageData, with a title, a message, its gravity, up to two
 * buttons and a cancelable flag. newInstance stores the data and an opaque extra in the arguments,
 * and onCreateView reads them back and wires both buttons. onViewCreated applies the texts and
 * hides any button without a label. A button press posts a positive or negative fragment result
 * carrying the data and extra to the parent fragment manager, then dismisses the box.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

public class MessageBoxDialog extends DialogFragment implements View.OnClickListener
{
	public TextView titleView        ;
	public TextView messageView      ;
	public MaterialButton positiveButton;
	public MaterialButton negativeButton;
	
	public Parcelable extra;
	
	public MessageData data;

	public static MessageBoxDialog newInstance(MessageData type, Parcelable extra)
	{
		// Both values live in the arguments, which survive recreation, so the box saves no state
		// of its own.
		Bundle args = new Bundle();
		args.putParcelable("arg"    , type );
		args.putParcelable("arg_ext", extra);
		MessageBoxDialog fragment = new MessageBoxDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		data  = BundleUtils.getParcelable(requireArguments(), "arg"    , MessageData.class);
		extra = BundleUtils.getParcelable(requireArguments(), "arg_ext", Parcelable.class );
		
		View view = inflater.inflate(R.layout.widget_message_box, container, false);
		
		// Both buttons are found here, before onViewCreated sets their labels, and both use this
		// fragment as their click listener.
		positiveButton = view.findViewById(R.id.id_btn_positive);
		negativeButton = view.findViewById(R.id.id_btn_negative);
		
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		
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
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Texts and cancelability are applied on every creation, as a recreated box has new views.
		{
			titleView   = view.findViewById(R.id.id_tv_title  );
			messageView = view.findViewById(R.id.id_tv_message);
			
			// update data
			titleView  .setText(data.title  );
			messageView.setText(data.message);
			
			messageView.setGravity(data.gravity);
			
			positiveButton.setText(data.positiveLabel);
			negativeButton.setText(data.negativeLabel);

			setCancelable(data.cancelable);
		}
		
		// A null or empty label hides its button; for example, the four-argument MessageData
		// constructor sets an empty negative label, so that box shows only the positive button.
		if (data.negativeLabel == null || data.negativeLabel.equals(""))
		{
			negativeButton.setVisibility(View.GONE);
		}

		if (data.positiveLabel == null || data.positiveLabel.equals(""))
		{
			positiveButton.setVisibility(View.GONE);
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
			dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.message_box_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
		
		Bundle param = new Bundle();
		// The data and extra go with the result so the receiver can tell which message was
		// answered, for example from data.type.
		param.putParcelable("ed.box_msg.data" , data );
		param.putParcelable("ed.box_msg.extra", extra);
		
		if (viewId == R.id.id_btn_positive)
		{
			getParentFragmentManager().setFragmentResult("e.box_msg.press_pos", param);
		}
		else if (viewId == R.id.id_btn_negative)
		{
			getParentFragmentManager().setFragmentResult("e.box_msg.press_neg", param);
		}
		else
		{
			// Clicks from any other view post nothing and leave the box open.
			return;
		}

		dismiss();
	}
	
	@Override
	public final void onDestroy()
	{
		// References are cleared in onDestroy, not onDestroyView; a recreated view reads data
		// again in onCreateView.
		titleView   = null;
		messageView = null;
		
		positiveButton = null;
		negativeButton = null;
		
		data  = null;
		extra = null;
		
		super.onDestroy();
	}
}
