/*
 * Routes MainActivity callbacks for result launchers, LiveData observers and the drawer and bottom
 * navigation menus, with kind choosing each instance's behaviour. Launcher results go to
 * handleResult under a request code derived from kind. Observed totals are pushed into the expense
 * header. Menu items open screens, dialogs or other activities. The casts fix the value type each
 * kind expects, so an instance must be registered only where its kind's value type arrives.
 */
package app.callback;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.summary.BudgetData;
import app.summary.ExpenseData;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.BackupRestoreActivity;
import com.velrelix.app.mymoney.ui.activity.ExportActivity;
import com.velrelix.app.mymoney.ui.activity.HelpActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.ui.activity.PreferenceActivity;
import com.velrelix.app.mymoney.ui.activity.ResetActivity;

public final class MainListener
		implements ActivityResultCallback, NavigationBarView.OnItemSelectedListener,
		NavigationView.OnNavigationItemSelectedListener, Observer {

	public final int kind;
	public final MainActivity activity;


	public MainListener(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onActivityResult(Object result) {
		// Kind maps to request code: 0 gives 21, 1 gives 22, 2 gives 24, 3 gives 23, and any other
		// kind gives 28. For example, a kind-2 launcher result reaches handleResult as code 24
		// with its result code and data intent.
		switch (kind) {
			case 1: {
				ActivityResult data = (ActivityResult) result;

				activity.handleResult(22,
						data.getResultCode(), data.getData());
				break;
			}
			case 0: {
				ActivityResult data = (ActivityResult) result;

				activity.handleResult(21,
						data.getResultCode(), data.getData());
				break;
			}
			case 3: {
				ActivityResult data = (ActivityResult) result;

				activity.handleResult(23,
						data.getResultCode(), data.getData());
				break;
			}
			case 2: {
				ActivityResult data = (ActivityResult) result;

				activity.handleResult(24,
						data.getResultCode(), data.getData());
				break;
			}
			default: {
				ActivityResult data = (ActivityResult) result;

				activity.handleResult(28,
						data.getResultCode(), data.getData());
				break;
			}
		}
	}

	@Override
	public void onChanged(Object value) {

		switch (kind) {
			case 8: {
				BudgetData budget = (BudgetData) value;

				// Header updates need both the expense header and the date switcher to exist;
				// otherwise the value is dropped, and the Boolean-kind observer below can apply
				// the latest values later.
				if (activity.expenseHeader != null && activity.dateSwitcher != null) {
					activity.expenseHeader.setBudgetValues(budget);
				}
				break;
			}
			case 7: {
				ExpenseData expenses = (ExpenseData) value;

				if (activity.expenseHeader != null && activity.dateSwitcher != null) {
					activity.expenseHeader.setExpenseValues(expenses);
				}
				break;
			}
			default: {
				// Any other kind treats the value as a refresh signal. When it is true, the latest
				// report and budget totals are re-read from the view model's LiveData and applied,
				// each skipped if still null.
				Boolean updated = (Boolean) value;

				if (updated && activity.expenseHeader != null && activity.dateSwitcher != null) {
					LiveData liveData = activity.viewModel.reportTotalsLive;
					if (liveData != null && liveData.getValue() != null)
						activity.expenseHeader.setExpenseValues(
								(ExpenseData) activity.viewModel.reportTotalsLive.getValue());
					liveData = activity.viewModel.budgetTotalsLive;
					if (liveData != null && liveData.getValue() != null)
						activity.expenseHeader.setBudgetValues(
								(BudgetData) activity.viewModel.budgetTotalsLive.getValue());
				}
				break;
			}
		}
	}


	/* ===== Navigation Callback ===== */

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		// Kind 5 serves the bottom navigation and returns true for every item, even an unmatched
		// one. Every other kind serves the drawer, which is closed first, so it closes even for
		// items that then return early.
		switch (kind) {
			case 5: {
				int itemId = item.getItemId();

				if (itemId == R.id.menu_item_btm_nav_transactions) {
					activity.showTransactions();
				}
				else if (itemId == R.id.menu_item_btm_nav_analysis) {
					activity.showAnalysis();
				}
				else if (itemId == R.id.menu_item_btm_nav_accounts) {
					activity.showAccounts();
				}
				else if (itemId == R.id.menu_item_btm_nav_categories) {
					activity.showCategories();
				}
				else if (itemId == R.id.menu_item_btm_nav_budgets) {
					activity.showBudgets();
				}

				return true;
			}
		}

		((DrawerLayout) activity.findViewById(R.id.drawer_main)).closeDrawers();
		int itemId = item.getItemId();

		if (itemId == R.id.menu_item_nav_like_it) {
			// The type number travels with the dialog data: 7 for this rate prompt and 8 for the
			// feedback box below.
			MessageData data = new MessageData(
					activity.getString(R.string.q_like_my_money),
					activity.getString(R.string.msg_rate_my_money_request),
					activity.getString(R.string.share_it),
					activity.getString(R.string.rate_it),
					7);
			DialogFragment fragment = MessageBoxDialog.newInstance(data, null);

			// The tag check keeps a second message box from stacking on one already shown; the new
			// fragment is then just discarded.
			if (activity.getSupportFragmentManager()
					.findFragmentByTag("tag.box_msg") == null) {
				fragment.show(activity.getSupportFragmentManager(),
						"tag.box_msg");
			}
		}
		else if (itemId == R.id.menu_item_nav_preferences) {
			Intent intent
					= new Intent(activity, PreferenceActivity.class);

			// When the activity cannot be resolved or the launcher is not set, the item still
			// counts as handled and nothing opens.
			if (intent.resolveActivity(activity.getPackageManager()) == null)
				return true;
			if (activity.preferenceLauncher == null) return true;

			intent.putExtra("key_internal_call", true);
			// Preferences go through preferenceLauncher, backup through backupLauncher, and reset
			// and help through settingsLauncher. Export is started without a result.
			activity.preferenceLauncher.launch(intent);
		}
		else if (itemId == R.id.menu_item_nav_export_records) {
			Intent intent = new Intent(activity, ExportActivity.class);

			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				intent.putExtra("key_internal_call", true);
				activity.startActivity(intent);
			}
		}
		else if (itemId == R.id.menu_item_nav_backup) {
			Intent intent = new Intent(activity, BackupRestoreActivity.class);

			if (intent.resolveActivity(activity.getPackageManager()) == null)
				return true;
			if (activity.backupLauncher == null) return true;

			intent.putExtra("key_internal_call", true);
			activity.backupLauncher.launch(intent);
		}
		else if (itemId == R.id.menu_item_nav_reset) {
			Intent intent = new Intent(activity, ResetActivity.class);

			if (intent.resolveActivity(activity.getPackageManager()) == null)
				return true;
			if (activity.settingsLauncher == null) return true;

			intent.putExtra("key_internal_call", true);
			activity.settingsLauncher.launch(intent);
		}
		else if (itemId == R.id.menu_item_nav_help) {
			Intent intent = new Intent(activity, HelpActivity.class);

			if (intent.resolveActivity(activity.getPackageManager()) == null)
				return true;
			if (activity.settingsLauncher == null) return true;

			intent.putExtra("key_internal_call", true);
			activity.settingsLauncher.launch(intent);
		}
		else if (itemId == R.id.menu_item_nav_pro_version) {
			// Unlike the input screen's press_pro branch, no message text is passed, only type 6.
			activity.showProVersionDialog(null, 6);
		}
		else if (itemId == R.id.menu_item_nav_feedback) {
			MessageData data = new MessageData(
					activity.getString(R.string.send_feedback),
					activity.getString(R.string.msg_feedback),
					activity.getString(R.string.contact_via_email),
					activity.getString(R.string.cancel),
					8);
			DialogFragment fragment = MessageBoxDialog.newInstance(data, null);

			if (activity.getSupportFragmentManager()
					.findFragmentByTag("tag.box_msg") == null) {
				fragment.show(activity.getSupportFragmentManager(),
						"tag.box_msg");
			}
		}
		else {
			// Only an unmatched drawer item returns false, which leaves it unselected in the
			// NavigationView.
			return false;
		}

		return true;
	}


}
