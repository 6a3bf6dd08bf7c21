/*
 * Shows a spinner box with one line of text that the user cannot cancel, using a single instance
 * registered under the tag "tag.box_load". showText either creates the box or, if one is already
 * registered, sends the new text as a fragment result that the box listens for through
 * textListener. The static dismiss closes the box if it is there. The message is saved under "arg"
 * so a recreated box shows the same text.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.ui.UiActionRouter;

import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

public class LoadingBoxDialog extends DialogFragment
{
	/**
	 * Text shown in the title view; saved state is read before the arguments to set it.
	 */
	public String message;
	
	public TextView titleView;
	public ImageView spinnerView;
	
	public static void showText(FragmentManager fragmentManager, String text)
	{
		// A box that already exists is sent the new text instead of a second dialog being added
		// under the same tag.
		if (fragmentManager.findFragmentByTag("tag.box_load") instanceof LoadingBoxDialog)
		{
			Bundle bundle = new Bundle();
			bundle.putString("cmda.box_load.text", text);
			
			fragmentManager.setFragmentResult("cmd.box_load.set_text", bundle);
		}
		else
		{
			Bundle args = new Bundle();
			args.putString("arg", text);
			
			LoadingBoxDialog box = new LoadingBoxDialog();
			box.setArguments(args);

			box.show(fragmentManager, "tag.box_load");
		}
	}
	
	public static void dismiss(FragmentManager fragmentManager)
	{
		// Does nothing when no LoadingBoxDialog is registered under the tag.
		androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("tag.box_load");
		
		if (fragment instanceof LoadingBoxDialog)
		{
			((LoadingBoxDialog) fragment).dismiss();
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.widget_loading_box, container, false);
		
		if (savedInstanceState != null)
		{
			// Saved state is read before the arguments, and only a value taken from the arguments
			// is turned from null into "".
			message = savedInstanceState.getString("arg");
		}
		else
		{
			message = requireArguments().getString("arg");
			if (message == null) message = "";
		}
		
		// With this fragment as lifecycle owner, the fragment manager delivers set-text results to
		// textListener only while the box is started and removes the listener when the box is
		// destroyed.
		getParentFragmentManager().setFragmentResultListener("cmd.box_load.set_text", this, textListener);
		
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
		titleView   = view.findViewById(R.id.title);
		spinnerView = view.findViewById(R.id.image);
		
		// The box is not cancelable, which leaves closing to dismiss().
		setCancelable(false);

		if (titleView != null)
		{
			titleView.setText(message);
		}
		
		if (spinnerView != null)
		{
			// Spins once around the image centre every 500 ms, repeating without end, at an even
			// speed because of the linear interpolator.
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			
			spinnerView.setAnimation(rotate);
		}
	}
	
	@Override
	public final void onDestroyView()
	{
		// The animation is cleared before super.onDestroyView() runs, while spinnerView is still set.
		if (spinnerView != null)
		{
			spinnerView.clearAnimation();
		}
		
		super.onDestroyView();
		
		titleView   = null;
		spinnerView = null;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Stores the current message under the key that onCreateView reads first.
		outState.putString("arg", message);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null)
		{
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Width and height both come from fixed dimensions here, whereas the edit, message and
			// period boxes wrap their height.
			dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.loading_box_width), getResources().getDimensionPixelSize(R.dimen.loading_box_height));
		}
	}
	
	/**
	 * Handler for set-text results; it is created along with the fragment, so it exists before
	 * onCreateView registers it.
	 */
	public final UiActionRouter textListener = new UiActionRouter(11, this);
}
