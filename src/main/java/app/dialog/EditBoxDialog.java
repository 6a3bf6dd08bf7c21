/*
 * Builds and runs a dialog that adds or edits either an account or a category, with the kind set
 * by the box type held in an EditBoxArgs. The two static factories fill an EditBoxArgs from the
 * payload and store it, with an opaque extra, in the fragment arguments. onCreateView reads them
 * back and prefers saved state for editArgs, and onViewCreated fills the icon grid, chooser and
 * text fields from them. interceptClick keeps entryType in step with the income/expense chooser.
 * onClick reports a cancel or ok result to the parent fragment manager and then dismisses the box.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import app.ui.list.BundleUtils;
import app.ui.list.EditBoxCallback;
import app.ui.list.IconChooserAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.CheckerGroup;

import app.core.CategoryTable;
import app.model.CategoryItem;
import listener.CheckerListener;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EditBoxDialog extends DialogFragment implements View.OnClickListener, CheckerListener, EditBoxCallback
{
	/**
	 * Current box state: set in onCreateView, changed by interceptClick and saved by
	 * onSaveInstanceState, so it is only usable once onCreateView has run.
	 */
	public EditBoxArgs editArgs;
	/**
	 * Caller's value, which is passed back in both result bundles; it is always re-read from the
	 * arguments and never from saved state.
	 */
	public Parcelable extra;
	
	/**
	 * These view references are valid only from onViewCreated until onDestroyView clears them.
	 */
	public EditText nameEdit;
	public EditText initialEdit;
	
	// box types: 0 add account, 1 edit account, 2 add category, 3 edit category
	public static EditBoxDialog newAccountBox(int token, boolean editMode, Account payload, Account extra)
	{
		// A null name becomes "" and a null initial becomes BigDecimal.ZERO, whose text is "0", so
		// later calls such as editArgs.name.length() need no null check; entryType is set to 0 for
		// accounts.
		Bundle args = new Bundle();
		
		Account accountCopy = Account.newCopyOf(payload);
		
		EditBoxArgs editArgs = new EditBoxArgs();
		
		editArgs.boxType   = editMode ? 1 : 0;
		editArgs.token     = token;
		editArgs.name      = accountCopy.getName () != null ? accountCopy.getName () : "";
		editArgs.initial   = (accountCopy.getInitial() != null ? accountCopy.getInitial() : BigDecimal.ZERO).toString();
		// The icon resource is turned into a table id, which onViewCreated compares with each
		// CategoryItem id to find the item to scroll to.
		editArgs.iconId    = CategoryTable.getIdByIconResource(accountCopy.getIcon());
		editArgs.entryType = 0;
		
		args.putParcelable("arg"    , editArgs);
		args.putParcelable("arg_ext", extra   );
		
		EditBoxDialog box = new EditBoxDialog();
		box.setArguments(args);
		
		return box;
	}
	
	public static EditBoxDialog newCategoryBox(int token, boolean editMode, Category payload, Category extra)
	{
		Bundle args = new Bundle();
		
		// Categories use box types 2 and 3, take their entry type from the payload, and leave
		// initial empty because the initial-balance field is hidden for them.
		int boxType = editMode ? 3 : 2;
		
		Category categoryCopy = Category.newCopyOf(payload);
		
		EditBoxArgs editArgs = new EditBoxArgs();
		
		editArgs.boxType   = boxType;
		editArgs.token     = token;
		editArgs.name      = categoryCopy.getName() != null ? categoryCopy.getName() : "";
		editArgs.entryType = categoryCopy.getType();
		editArgs.iconId    = CategoryTable.getIdByIconResource(categoryCopy.getIcon());
		editArgs.initial   = "";
		
		args.putParcelable("arg"    , editArgs);
		args.putParcelable("arg_ext", extra   );
		
		EditBoxDialog box = new EditBoxDialog();
		box.setArguments(args);
		
		return box;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.widget_edit_box, container, true);
		
		// Saved state is read before the arguments for editArgs, so an entryType changed through
		// interceptClick survives recreation; extra is always read from the arguments.
		editArgs = BundleUtils.getParcelable(savedInstanceState != null ? savedInstanceState : requireArguments(), "arg", EditBoxArgs.class);
		extra    = BundleUtils.getParcelable(requireArguments(), "arg_ext", Parcelable.class);
		
		// The window is set up here, before its content is shown, because requestFeature must come
		// before the content is set; the soft keyboard is asked to stay visible.
		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null)
		{
			dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
		}
		
		return view;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		nameEdit    = view.findViewById( R.id.id_et_name    );
		initialEdit = view.findViewById( R.id.id_et_initial );
		
		// The original name is also used as the hint, so it still shows when the field is cleared.
		nameEdit.setHint(editArgs.name);
		initialEdit.setHint(getResources().getText(R.string.digit_0));
		
		view.findViewById(R.id.id_btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.id_btn_ok    ).setOnClickListener(this);
		
		CheckerGroup chooser = view.findViewById(R.id.id_chooser);
		TextView incomeExpense = view.findViewById(R.id.id_tv_type);
		TextView initialLabel  = view.findViewById(R.id.id_tv_initial);
		TextView initialError  = view.findViewById(R.id.id_tv_err_initial);
		RecyclerView iconView  = view.findViewById(R.id.id_rv);
		
		boolean accountMode = editArgs.isAccountBox();
		ArrayList<CategoryItem> categories = CategoryTable.categories;
		ArrayList<CategoryItem> chooserList = new ArrayList<>();
		
		// Accounts get the 20 table entries at indices 116 to 135; categories get the 114 entries
		// at indices 0 to 115, leaving out indices 19 and 28.
		if (accountMode)
		{
			chooserList.addAll(categories.subList(116, 128));
			chooserList.addAll(categories.subList(128, 136));
		}
		else
		{
			chooserList.addAll(categories.subList(  0,  19));
			chooserList.addAll(categories.subList( 20,  28));
			chooserList.addAll(categories.subList( 29,  84));
			chooserList.addAll(categories.subList( 84, 100));
			chooserList.addAll(categories.subList(100, 116));
		}
		
		ArrayList<CategoryItem> newCategories = new ArrayList<>(chooserList);
		
		IconChooserAdapter iconChooserAdapter = new IconChooserAdapter();
		
		iconChooserAdapter.items      = newCategories;
		iconChooserAdapter.selectedId = editArgs.iconId;
		iconChooserAdapter.listener   = this;
		
		// The mask is turned on whenever the package name does not end in ".pro".
		iconChooserAdapter.showProMask = !App.packageName.endsWith(".pro");
		
		// In a horizontal grid the span count sets the number of rows: one row of icons for
		// accounts, two for categories.
		int spanCount = editArgs.isAccountBox() ? 1 : 2;

		LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
		
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		iconView.setLayoutManager(layoutManager);
		
		// scroll to selected id
		//
		// find position of selected id
		int position = 0;

		// The search is linear and stops at the first match. Example: if the selected id belongs
		// to the item at index 5, position becomes 5; if nothing matches, position stays 0 and the
		// grid opens at its first icon.
		for (int i=0; i<iconChooserAdapter.items.size(); i++)
		{
			CategoryItem item = (CategoryItem) iconChooserAdapter.items.get(i);

			if (item.id == iconChooserAdapter.selectedId)
			{
				position = i;
				break;
			}
		}

		layoutManager.scrollToPosition(position);

		iconView.setAdapter(iconChooserAdapter);

		// checker group for selecting income\expense
		if (editArgs.boxType == 2)
		{
			incomeExpense.setVisibility(View.VISIBLE);
			chooser.setVisibility      (View.VISIBLE);
			
			// Only the add-category box shows the chooser. An entryType of 2 checks expense and
			// any other value checks income; the other box types hide the chooser and remove its
			// listener, so their entryType keeps the value the factory set.
			chooser.checkButtonById(editArgs.entryType == 2 ? R.id.id_chooser_btn_expense : R.id.id_chooser_btn_income);
			chooser.setListener(this);
		}
		else
		{
			incomeExpense.setVisibility(View.GONE);
			chooser.setVisibility      (View.GONE);
			
			chooser.setListener(null);
		}
		
		// togle visibility of initial based on mode
		if (editArgs.isAccountBox())
		{
			initialLabel.setVisibility(View.VISIBLE);
			initialError.setVisibility(View.VISIBLE);
			
			initialEdit.setVisibility(View.VISIBLE);
			
			// Focus goes to the initial-balance field for accounts and to the name field
			// otherwise.
			initialEdit.requestFocus();
		}
		else
		{
			initialLabel.setVisibility(View.GONE);
			initialError.setVisibility(View.GONE);
			
			initialEdit.setVisibility(View.GONE);
			
			nameEdit.requestFocus();
		}
		
		// update data
		if (savedInstanceState == null)
		{
			// The title and field texts are set only on first creation; after recreation the
			// EditText views bring back the user's typed text from their own saved state.
			TextView titleTextView = view.findViewById(R.id.id_tv_title);
			
			int titleResId;
			String title;
			
			switch (editArgs.boxType)
			{
				case 0 : titleResId = R.string.add_new_account;  title = getString(titleResId); break;
				case 1 : titleResId = R.string.edit_account;     title = getString(titleResId); break;
				case 2 : titleResId = R.string.add_new_category; title = getString(titleResId); break;
				case 3 : titleResId = R.string.edit_category;    title = getString(titleResId); break;
				// An unknown box type leaves the title empty.
				default: title = "";
			}
			
			titleTextView.setText(title);
			
			nameEdit.setText(editArgs.name);
			// Selecting the whole name means typing replaces it instead of adding to it.
			nameEdit.setSelection(0, editArgs.name.length());
			
			if (editArgs.isAccountBox())
			{
				initialEdit.setText(editArgs.initial);
				initialEdit.setSelection(0, initialEdit.getText().toString().length());
			}
		}
	}
	
	// ========
	// CALLBACK
	// ========
	
	@Override
	public final boolean interceptClick(View view)
	{
		// Returns true for every view; ids other than the two chooser buttons leave entryType
		// unchanged.
		int id = view.getId();
		
		     // Income maps to entry type 1 and expense to 2, matching the check in onViewCreated.
		     if (id == R.id.id_chooser_btn_income ) editArgs.entryType = 1;
		else if (id == R.id.id_chooser_btn_expense) editArgs.entryType = 2;
		
		return true;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// editArgs holds the current entryType, so it is saved under the same "arg" key that onCreateView
		// reads back.
		outState.putParcelable("arg", editArgs);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final void onDestroyView()
	{
		// editArgs is kept here, unlike the views and extra, so it is still there for
		// onSaveInstanceState.
		super.onDestroyView();
		
		nameEdit    = null;
		initialEdit = null;
		extra       = null;
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();
		
		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null)
		{
			// Runs in onStart, when the dialog window exists; the width comes from a fixed
			// dimension and the height wraps the content.
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.edit_box_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
		
		// Token, extra and icon id go into both the cancel and the ok result, so the receiver can
		// match either reply to its request.
		Bundle param = new Bundle();
		param.putInt("ed.box_edit.token", editArgs.token);
		param.putParcelable("ed.box_edit.extra", extra);
		param.putLong("ed.box_edit.icon_val", editArgs.iconId);

		if (viewId == R.id.id_btn_cancel)
		{
			getParentFragmentManager().setFragmentResult("e.box_edit.press_cancel", param);
		}
		else if (viewId == R.id.id_btn_ok)
		{
			boolean accountBox = (editArgs.boxType == 0 || editArgs.boxType == 1);
			boolean categoryBox = (editArgs.boxType == 2 || editArgs.boxType == 3);
			
			// The name is trimmed first, so leading spaces cannot hide a leading dot from the
			// checks below.
			String name = nameEdit.getText().toString().trim();
			
			// strip leading characters while the name counts as ignored, then put a single dot back in front
			if (name.startsWith(".") && accountBox)
			{
				while (Account.isIgnored (name))
				{
					name = name.substring(1);
				}
				name = "." + name;
			}
			else if (name.startsWith(".") && categoryBox)
			{
				while (Category.isIgnored (name))
				{
					name = name.substring(1);
				}
				name = "." + name;
			}
			
			// If name if empty put back old name
			// if old name is empty give it a name called untitled
			//
			if (name.equalsIgnoreCase(""))
			{
				// Example: an empty field with the original name "Cash" gives "Cash", and with an
				// empty original it gives the localized untitled text; a lone dot gives a dot
				// followed by that text.
				name = editArgs.name == null || editArgs.name.equals("") ? getString(R.string.untitled) : editArgs.name;
			}
			else if (name.equalsIgnoreCase("."))
			{
				name = "." + getString(R.string.untitled);
			}
			
			BigDecimal initial = BigDecimal.ZERO;
			
			if (editArgs.isAccountBox())
			{
				String initialStr = (initialEdit.getText().toString()).trim();
						
				if (!initialStr.equalsIgnoreCase(""))
				{
					try
					{
						// Example: "12.50" gives 12.50, while "12,50" or "abc" throw
						// NumberFormatException and the value stays zero; an empty field is not
						// parsed at all.
						initial = new BigDecimal(initialStr);
					}
					catch (NumberFormatException numberFormatException)
					{
						// leave result as zero
					}
				}
			}
			
			param.putString("ed.box_edit.name", name);
			// The initial value is always sent, as zero for categories, and is stored as a
			// Serializable BigDecimal.
			param.putSerializable("ed.box_edit.initial", initial);
			param.putInt("ed.box_edit.type", editArgs.entryType);
			
			getParentFragmentManager().setFragmentResult("e.box_edit.press_ok", param);
		}
		else
		{
			// Clicks from any other view send no result and do not close the box.
			return;
		}
		
		// The result is posted before dismissal, so the parent receives it as the box closes.
		dismiss();
	}
}
