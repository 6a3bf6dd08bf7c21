package app.dialog;

import app.ui.UiActionRouter;

import app.ui.list.BundleUtils;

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

public class LoadingBoxDialog extends e1.m_2
{
	public String message;
	
	public TextView titleView;
	public ImageView spinnerView;
	
	/**
	 * If a LoadingBoxDialog already sits under "tag.box_load", only its text is changed through
	 * "cmd.box_load.set_text", so a second call does not add another box.
	 */
	public static void show(e1.j0_2 fragment, String text)
	{
		if (fragment.B("tag.box_load") instanceof LoadingBoxDialog)
		{
			Bundle bundle = new Bundle();
			bundle.putString("cmda.box_load.text", text);
			
			fragment.V("cmd.box_load.set_text", bundle);
		}
		else
		{
			Bundle args = new Bundle();
			args.putString("arg", text);
			
			LoadingBoxDialog box = new LoadingBoxDialog();
			box.V(args);

			box.a0(fragment, "tag.box_load");
		}
	}
	
	public static void dismiss(e1.j0_2 fragment)
	{
		// Does nothing when no LoadingBoxDialog is found under the tag.
		androidx.fragment.app.Fragment alert = fragment.B("tag.box_load");
		
		if (alert instanceof LoadingBoxDialog)
		{
			((LoadingBoxDialog) alert).X(false, false);
		}
	}
	
	@Override
	public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.widget_loading_box, container, false);
		
		if (savedInstanceState != null)
		{
			message = savedInstanceState.getString("arg");
		}
		else
		{
			message = R().getString("arg");
			// A missing argument shows an empty title rather than null.
			if (message == null) message = "";
		}
		
		// textListener is registered every time the view is created.
		p().W("cmd.box_load.set_text", this, textListener);
		
		if (this.g0 != null && this.g0.getWindow() != null)
		{
			this.g0.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(S()));
			this.g0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			this.g0.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
		}
		
		return view;
	}
	
	@Override
	public final void L(View view, Bundle savedInstanceState)
	{
		titleView   = view.findViewById(R.id.title);
		spinnerView = view.findViewById(R.id.image);
		
		// Both b0 and g0 are made non-cancelable, which leaves closing to dismiss().
		this.b0 = false;
		
		if (g0 != null)
		{
			g0.setCancelable(false);
		}

		if (titleView != null)
		{
			titleView.setText(message);
		}
		
		if (spinnerView != null)
		{
			// The spinner makes one full turn about the image centre every 500 ms, repeating
			// without end at constant speed.
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			
			spinnerView.setAnimation(rotate);
		}
	}
	
	@Override
	public final void F()
	{
		// The animation is cleared before super.F() runs, while spinnerView is still set.
		if (spinnerView != null)
		{
			spinnerView.clearAnimation();
		}
		
		super.F();
		
		titleView   = null;
		spinnerView = null;
	}
	
	@Override
	public final void I(Bundle outState)
	{
		outState.putString("arg", message);
		
		super.I(outState);
	}
	
	@Override
	public final void J()
	{
		super.J();

		if (this.g0 != null && this.g0.getWindow() != null)
		{
			this.g0.getWindow().setGravity(Gravity.CENTER);
			this.g0.getWindow().setLayout(r().getDimensionPixelSize(R.dimen.loading_box_width), r().getDimensionPixelSize(R.dimen.loading_box_height));
		}
	}
	
	public final UiActionRouter textListener = new UiActionRouter(11, this);
}
