/*
 * Flags the owning calculator fragment as animating for the length of an animation and recolors
 * its display meanwhile. On start it saves the display's current default text color into
 * owner.textColor, then shows either the dimmed color or that saved color. On end it clears the
 * flag and restores the saved color. Cancel clears only the flag.
 */
package app.ui;

import android.animation.Animator;
import android.widget.TextView;

import app.core.AppColors;

import com.velrelix.app.mymoney.ui.fragment.CalculatorFragment;

public final class CalcTextColorListener implements Animator.AnimatorListener
{
	public final CalculatorFragment owner;
	public final boolean dimmed;
	
	public CalcTextColorListener(CalculatorFragment owner, boolean dimmed)
	{
		this.owner = owner;
		this.dimmed = dimmed;
	}
	@Override
	public void onAnimationStart(Animator animator)
	{
		owner.animating = true;
		
		TextView view = owner.display;
		if (view != null)
		{
			// The color is read before recoloring so that onAnimationEnd can put it back.
			owner.textColor = view.getTextColors().getDefaultColor();
			owner.display.setTextColor(dimmed ? AppColors.dimmedColor : owner.textColor);
		}
	}
	@Override
	public void onAnimationEnd(Animator animator)
	{
		owner.animating = false;

		if (owner.display != null)
			owner.display.setTextColor(owner.textColor);
	}
	@Override
	public void onAnimationCancel(Animator animator)
	{owner.animating = false;}
	@Override
	public void onAnimationRepeat(Animator animator)
	{}
}
