package app.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.fragment.CalculatorFragment;

import app.dialog.LoadingBoxDialog;
import app.viewmodel.DateRangeViewModel;
import app.viewmodel.ResetViewModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;

/// Implements multiple callback interfaces used by Fragments.
public final class UiActionRouter implements app.callback.ResultListener, app.calendar.MonthChangeListener, FragmentResultListener
{
	/// The object whose method is called.
	public Object target;
	
	/// Selects the behaviour used for the target.
	public final int kind;
	
	/**
	 * The kind decides which type each method casts the target to. The target must match that
	 * type, or the cast throws ClassCastException.
	 */
	public UiActionRouter(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}
	
	/// Pushes state changes to the target's live data.
	public void updateState(Integer state)
	{
		// Kind 7 treats the target as a DateRangeViewModel. Every other kind treats it as a
		// ResetViewModel.
		switch (kind)
		{
		case 7:
			DateRangeViewModel rangeViewModel = (DateRangeViewModel) target;
			if (rangeViewModel.mode != null)
			{
				// The value is followed at once by 0, so mode always ends at 0 after this call.
				rangeViewModel.mode.setValue(state);
				rangeViewModel.mode.setValue(0);
			}
			break;
		default:
			ResetViewModel resetViewModel = (ResetViewModel) target;
			if (resetViewModel.stateLive != null)
			{
				// The fixed values are set in order. Afterwards stateLive holds 4 and actionLive
				// holds 8.
				resetViewModel.stateLive.setValue(3);
				resetViewModel.stateLive.setValue(4);
			}
			if (resetViewModel.actionLive != null)
				resetViewModel.actionLive.setValue(8);
			break;
		}
	}
	
	@Override
	public void onResult(Object result)
	{
		// result must be an Integer or null. Any other type throws ClassCastException in the cast.
		switch (kind)
		{
		case 7:
			updateState((Integer) result);
			break;
		default:
			updateState((Integer) result);
			break;
		}
	}
	
	@Override
	public void onStart()
	{
		// Unlike updateState, this sets 2 and does not follow it with another value.
		Integer state = 2;
		switch (kind)
		{
		case 7:
			DateRangeViewModel rangeViewModel = (DateRangeViewModel) target;
			if (rangeViewModel.mode != null)
				rangeViewModel.mode.setValue(state);
			break;
		default:
			ResetViewModel resetViewModel = (ResetViewModel) target;
			if (resetViewModel.stateLive != null)
				resetViewModel.stateLive.setValue(state);
			break;
		}
	}
	
	@Override
	public void onFragmentResult(String cmd, Bundle data)
	{
		// Other commands are ignored. When this command matches, data must be non-null.
		if ("cmd.box_load.set_text".equals(cmd))
		{
			String msg = data.getString("cmda.box_load.text", null);
			if (msg != null)
			{
				LoadingBoxDialog dialog = ((LoadingBoxDialog)target);
				// The text changes only while the dialog's state is not saved. An unchanged message
				// is skipped. dialog.message must be non-null.
				if (!dialog.isStateSaved() && !dialog.message.equals(msg))
				{
					dialog.message = msg;
					// If the view is not created yet, the message is still stored, but nothing is
					// redrawn.
					if (dialog.titleView != null)
						dialog.titleView.setText(msg);
				}
			}
		}
	}
	
	/// Displays a fragment on the main area. 
	public void addFragment(Fragment fragment, String name)
	{
		// Here the target must be a FragmentManager.
		FragmentManager fm = (FragmentManager) target;

		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.fragment_holder_main, fragment, name);

		// Pending transactions run at once, so the change applies before this method returns.
		transaction.commit();

		((FragmentManager) target).executePendingTransactions();
	}

	public void showCategoryMenu(Category category, View anchor)
	{
		CategoryFragment fragment = (CategoryFragment) target;

		// Make sure existing menu is closed.
		if (fragment.popupMenu != null)
		{
			// Dismissing the menu and clearing its listener stops the old menu from acting on the
			// category it was opened for.
			fragment.popupMenu.dismiss();
			fragment.popupMenu.setOnMenuItemClickListener(null);
		}

		fragment.popupMenu = new PopupMenu(fragment.requireContext(), anchor);
		fragment.popupMenu.getMenuInflater().inflate(R.menu.drop_option_menu, fragment.popupMenu.getMenu());

		// Remove the option that does not fit the category's current state.
		Menu menu = fragment.popupMenu.getMenu();
		// An ignored category keeps only the restore item. Any other category keeps only the
		// ignore item.
		int id = Category.isIgnored(category) ? R.id.menu_item_ignore : R.id.menu_item_restore;
		menu.removeItem(id);

		// The listener keeps this router and the category for the item chosen.
		fragment.popupMenu.setOnMenuItemClickListener(new ItemMenuListener(this, category, 2));
		fragment.popupMenu.show();
	}

	public void showIntroFragment(Fragment next, String name, boolean addToBackStack)
	{
		FragmentManager fm = (FragmentManager) target;
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);

		transaction.replace(R.id.fragment_holder_intro, next, name);
		if (addToBackStack)
		{
			// A transaction that disallows the back stack fails here and is not committed. The
			// back stack entry is added without a name.
			transaction.addToBackStack(null);
		}

		transaction.commit();

		((FragmentManager) target).executePendingTransactions();
	}
	
	public void showCalculatedAmount(String amount, String expr)
	{
		TextView display = ((CalculatorFragment) target).display;

		// Skip when the display view is gone.
		if (display != null)
		{
			display.setText(amount);
			CalculatorFragment.updateSignImage(((CalculatorFragment) target), expr);
			// amount must be a plain decimal string, or NumberFormatException is thrown after the
			// display was already updated.
			BigDecimal value = new BigDecimal(amount);

			// Provide amount to parent fragment.
			Bundle bundle = new Bundle();
			// For example, "-12.5" is published as 12.5, and a long toast is shown.
			if (value.compareTo(BigDecimal.ZERO) < 0)
			{
				// A negative amount is passed on as positive.
				bundle.putSerializable("ed.f_calc.amount", value.negate());

				Context context = ((CalculatorFragment) target).requireContext();
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast toast = Toast.makeText(context, R.string.msg_input_amount_negative, Toast.LENGTH_LONG);
				toast.show();
			}
			else
			{
				bundle.putSerializable("ed.f_calc.amount", value);
			}
			((CalculatorFragment) target).getParentFragmentManager().setFragmentResult("e.f_calc.change_amount", bundle);
		}
	}
	
	public void checkCalculatedAmount(String amount, String expr, boolean invalid)
	{
		TextView display = ((CalculatorFragment) target).display;

		// Skip when the display view is gone.
		if (display != null)
		{
			// The amount is shown and published only when invalid is true. The display pulse runs in both
			// cases.
			if (invalid)
			{
				display.setText(amount);
				CalculatorFragment.updateSignImage(((CalculatorFragment) target), expr);
				BigDecimal value = new BigDecimal(amount);

				Bundle bundle = new Bundle();
				bundle.putSerializable("ed.f_calc.amount", value);
				((CalculatorFragment) target).getParentFragmentManager().setFragmentResult("e.f_calc.change_amount", bundle);

				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(((CalculatorFragment) target).requireContext(), R.string.invalid_amount, Toast.LENGTH_SHORT).show();
			}
			((CalculatorFragment) target).animateDisplay(invalid);
		}
	}
	
	public void selectCategory(Category category)
	{
		switch (kind)
		{
		// Kind 1 casts the target to CategoryChooserFragment, and every other kind to
		// CategoryFragment. The result is published before the sheet closes.
		case 1:
		{
			Bundle bundle = new Bundle();

			bundle.putParcelable("ed.f_cat_choose.cat", category);

			((CategoryChooserFragment) target).getParentFragmentManager().setFragmentResult("e.f_cat_choose.select_cat", bundle);

			// Close the chooser.
			((CategoryChooserFragment) target).dismiss();
		}
		break;
		default:
		{
			Bundle bundle = new Bundle();
			bundle.putParcelable("ed.f_cat.cat", category);

			((CategoryFragment) target).getParentFragmentManager().setFragmentResult("e.f_cat.click_cat", bundle);
		}
		break;
		}
	}
	
	public void selectRecord(Record record)
	{
		switch (kind)
		{
		// Kind 2 casts the target to CategoryDetailFragment, and every other kind to
		// TransactionFragment.
		case 2:
		{
			Bundle bundle = new Bundle();

			bundle.putParcelable("ed.f_cat_detail.rec", record);

			((CategoryDetailFragment) target).getParentFragmentManager().setFragmentResult("e.f_cat_detail.click_rec", bundle);
		}
		break;
		default:
		{
			Bundle bundle = new Bundle();

			bundle.putParcelable("ed.f_trans.rec", record);

			((TransactionFragment) target).getParentFragmentManager().setFragmentResult("e.f_trans.click_rec", bundle);
		}
		break;
		}
	}
	
	public void showFragment(Fragment fragment)
	{
		// A null fragment is ignored, and no transaction is created.
		if (fragment != null)
		{
			FragmentManager fm = (FragmentManager) target;
			FragmentTransaction transaction = fm.beginTransaction();

			// Fade transition.
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			transaction.show(fragment);
			transaction.commit();

			((FragmentManager) target).executePendingTransactions();
		}
	}

	public void hideFragment(Fragment fragment)
	{
		if (fragment != null)
		{
			FragmentManager fm = (FragmentManager) target;
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			// The fragment is hidden rather than removed, so the host keeps it for later.
			transaction.hide(fragment);

			transaction.commit();

			((FragmentManager) target).executePendingTransactions();
		}
	}

	public Fragment findFragment(String name)
	{
		return ((FragmentManager) target).findFragmentByTag(name);
	}
}
