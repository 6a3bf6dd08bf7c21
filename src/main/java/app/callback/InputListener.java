/*
 * Applies dialog and picker results, and type changes from a radio selector, to an InputActivity's
 * RecordEditViewModel. Each picked value is written to the view model's currentRecord and to the
 * matching LiveData field. saveToState(false) then runs, so the record, the observed UI values and
 * the saved state agree. The add-category and add-account actions open an edit box with token 6 or
 * 5. Its OK result is matched here by that token and saved through the app-wide task queue.
 * Unknown request keys are ignored.
 */
package app.callback;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentResultListener;

import app.compat.IntentParcels;
import app.core.AppColors;
import app.core.CategoryTable;
import app.core.MoneyDatabase;
import app.database.AccountSaveOrDeleteTask;
import app.database.CategorySaveOrDeleteTask;
import app.database.DataManager;
import app.database.CounterObserver;
import app.dialog.DatePickArgs;
import app.dialog.EditBoxDialog;
import app.dialog.MessageData;
import app.ui.list.BundleUtils;
import app.viewmodel.RecordEditViewModel;
import app.widget.RadioSelectionCallback;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import database.TaskRunner;

import java.math.BigDecimal;

public final class InputListener
		implements FragmentResultListener, RadioSelectionCallback {

	/**
	 * Owner whose viewModel and fragment manager every branch uses.
	 */
	public final InputActivity activity;


	public InputListener(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle data) {

		switch (requestKey) {
			case "e.box_msg.press_pos": {
				MessageData dialogData = (MessageData) BundleUtils.getParcelable(
						data, "ed.box_msg.data", MessageData.class);
				if (dialogData != null) {
					// Type 9 is the same number that the press_pro branch below passes to
					// showProVersionDialog.
					if (dialogData.type == 9) {
						AppColors.openProVersionPage(activity);
					}
				}

				break;
			}
			case "e.f_calc.change_amount": {
				// Above TIRAMISU the value is read through IntentParcels, and on older releases
				// through Bundle.getSerializable. A null result leaves the record unchanged.
				final BigDecimal amount;
				// Read values
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
					amount = (BigDecimal) IntentParcels.readSerializable(data, "ed.f_calc.amount");
				} else {
					amount = (BigDecimal) data.getSerializable("ed.f_calc.amount");
				}

				if (amount != null) {
					// Change record's amount
					RecordEditViewModel viewModel = activity.viewModel;
					viewModel.currentRecord.setAmount(amount);
					viewModel.amount.setValue(amount);
					viewModel.saveToState(false);
				}

				break;
			}
			case "e.box_date_pick.select_date": {
				DatePickArgs pickArgs = (DatePickArgs) BundleUtils.getParcelable(
						data, "ed.box_date_pick.data", DatePickArgs.class);

				if (pickArgs != null) {
					// Only token 7 is applied; results from date pickers opened with other tokens
					// are ignored here.
					if (pickArgs.token == 7) {
						RecordEditViewModel viewModel = activity.viewModel;
						Long time = pickArgs.dateMillis;
						viewModel.currentRecord.setTime(time);
						viewModel.time.setValue(time);
						viewModel.saveToState(false);
					}
				}

				break;
			}
			case "e.f_cat_choose.select_cat": {
				Category category = (Category) BundleUtils.getParcelable(
						data, "ed.f_cat_choose.cat", Category.class);

				if (category != null) {
					RecordEditViewModel viewModel = activity.viewModel;
					viewModel.currentRecord.setCategory(category);
					viewModel.category.setValue(category);
					viewModel.saveToState(false);
				}

				break;
			}
			case "e.f_cat_choose.click_add": {
				InputActivity owner = activity;
				Category category = new Category();
				Record record = owner.viewModel.currentRecord;

				// A new category takes the type of the record, transfers excluded
				if (record != null && record.getType() != 3) {
					// For example, a record of type 2 gives a type-2 category, and type 1 or any
					// other non-transfer type gives 1. For a transfer or a null record, the
					// category keeps the type it was constructed with.
					if (record.getType() == 2) {
						category.setType(2);
					} else {
						category.setType(1);
					}
				}

				// The tag check keeps a second edit box from stacking on one already shown. The
				// same object is passed twice to newCategoryBox, and token 6 is what the press_ok
				// branch matches to save it as a category.
				if (owner.getSupportFragmentManager().findFragmentByTag("tag.box_edit") == null) {
					EditBoxDialog.newCategoryBox(6, false, category, category)
							.show(owner.getSupportFragmentManager(), "tag.box_edit");
				}
				break;
			}
			case "e.f_acc_choose.select_acc": {
				Account account = (Account) BundleUtils.getParcelable(
						data, "ed.f_acc_choose.acc", Account.class);

				if (account != null) {
					RecordEditViewModel viewModel = activity.viewModel;
					viewModel.currentRecord.setAccount(account);
					viewModel.account.setValue(account);
					viewModel.saveToState(false);
				}

				break;
			}
			// Transfer source and destination come from the same account extra and are told apart
			// only by the request key.
			case "e.f_acc_choose.select_from": {
				Account account = (Account) BundleUtils.getParcelable(
						data, "ed.f_acc_choose.acc", Account.class);

				if (account != null) {
					RecordEditViewModel viewModel = activity.viewModel;
					viewModel.currentRecord.setTransferFrom(account);
					viewModel.transferFrom.setValue(account);
					viewModel.saveToState(false);
				}

				break;
			}
			case "e.f_acc_choose.select_to": {
				Account account = (Account) BundleUtils.getParcelable(
						data, "ed.f_acc_choose.acc", Account.class);

				if (account != null) {
					RecordEditViewModel viewModel = activity.viewModel;
					viewModel.currentRecord.setTransferTo(account);
					viewModel.transferTo.setValue(account);
					viewModel.saveToState(false);
				}

				break;
			}
			case "e.f_acc_choose.click_add": {
				InputActivity owner = activity;
				Account account = new Account();

				if (owner.getSupportFragmentManager().findFragmentByTag("tag.box_edit") == null) {
					// Token 5 marks the box as an account editor for the press_ok branch.
					EditBoxDialog.newAccountBox(5, false, account, account)
							.show(owner.getSupportFragmentManager(), "tag.box_edit");
				}
				break;
			}
			case "e.box_edit.press_pro": {
				// open pro version
				activity.showProVersionDialog(
						activity.getString(R.string.msg_pro_version_premium_icons),
						9);
				break;
			}
			case "e.box_time_pick.select_time": {
				int token = data.getInt("ed.box_time_pick.token");
				long dateMillis = data.getLong("ed.box_time_pick.time");

				// Only token 8 updates the time, replacing the record's time with the picked
				// milliseconds.
				if (token == 8) {
					RecordEditViewModel viewModel = activity.viewModel;
					Long time = dateMillis;
					viewModel.currentRecord.setTime(time);
					viewModel.time.setValue(time);
					viewModel.saveToState(false);
				}

				break;
			}
			case "e.box_edit.press_ok": {
				// A missing token defaults to 0, which neither branch below matches, so nothing is
				// saved. A missing type defaults to 2 for categories.
				int token = data.getInt("ed.box_edit.token", 0);
				String name = data.getString("ed.box_edit.name");
				BigDecimal amount;

				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
					amount = (BigDecimal) IntentParcels.readSerializable(
							data, "ed.box_edit.initial");
				} else {
					amount = (BigDecimal) data.getSerializable("ed.box_edit.initial");
				}

				long iconVal = data.getLong("ed.box_edit.icon_val", 0L);
				int type = data.getInt("ed.box_edit.type", 2);
				Parcelable parcelable = (Parcelable) BundleUtils.getParcelable(data,
						"ed.box_edit.extra", Parcelable.class);

				// The extra must be an Account for token 5 and a Category for token 6; any other
				// pairing is ignored.
				if (token == 5) {
					if (parcelable instanceof Account) {
						Account account = (Account) parcelable;
						account.setName(name);
						account.setIcon(CategoryTable.getIconResource(iconVal));

						// A non-null amount sets both the initial and the current amount to the
						// same value, so 150 becomes initial 150 and amount 150. Null keeps both
						// as they were.
						if (amount != null) {
							account.setInitial(amount);
							account.setAmount(amount);
						}

						DataManager dataManager = activity.viewModel.dataManager;
						// Without a dataManager the edits stay on the object and nothing is
						// written.
						if (dataManager != null) {
							TaskRunner taskQueue = App.taskQueue;
							AccountSaveOrDeleteTask task = new AccountSaveOrDeleteTask(
									(MoneyDatabase) dataManager.database, account, 0);
							// The task runs on the app-wide taskQueue, with a callback bound to
							// the view model's dataManager and code 8. Categories use code 11.
							taskQueue.execute(new CounterObserver(dataManager, 8), task);
						}
					}
				}
				else if (token == 6) {
					if (parcelable instanceof Category) {
						Category category = (Category) parcelable;
						category.setName(name);
						category.setIcon(CategoryTable.getIconResource(iconVal));
						category.setType(type);

						DataManager dataManager = activity.viewModel.dataManager;
						if (dataManager != null) {
							TaskRunner taskQueue = App.taskQueue;
							CategorySaveOrDeleteTask task = new CategorySaveOrDeleteTask(
									(MoneyDatabase) dataManager.database, category, 0);
							taskQueue.execute(new CounterObserver(dataManager, 11), task);
						}
					}
				}

				break;
			}
		}
	}


	@Override
	public void changeType(int type) {
		// Reselecting the current type returns early, so a repeated selection does not clear the
		// chosen category.
		RecordEditViewModel viewModel = activity.viewModel;
		// Check if type is changed
		if (type == viewModel.currentRecord.getType()) return;

		viewModel.currentRecord.setType(type);
		// Load categories
		viewModel.loadCategories();
		// Categories are reloaded for the new type and the record's category is cleared, so a
		// category picked under the old type does not carry over. The category LiveData set below
		// therefore receives null.
		viewModel.currentRecord.setCategory(null);

		// Type 3 is the transfer layout and republishes the from and to accounts; other types
		// republish the single account and category.
		if (type == 3) {
			Account account = viewModel.currentRecord.getTransferFrom();
			viewModel.transferFrom.setValue(account);
			account = viewModel.currentRecord.getTransferTo();
			viewModel.transferTo.setValue(account);
		}
		else {
			Account account = viewModel.currentRecord.getAccount();
			viewModel.account.setValue(account);
			Category category = viewModel.currentRecord.getCategory();
			viewModel.category.setValue(category);
		}

		// The type is published after the fields it depends on, and then the whole record is
		// saved.
		viewModel.type.setValue(type);
		viewModel.saveToState(false);
	}
}
