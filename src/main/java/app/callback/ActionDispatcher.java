/*
 * Routes the main screen's fragment and dialog results to actions: opening record lists, detail
 * sheets and edit boxes, asking for confirmation, and queuing database save, delete and copy tasks
 * on App.taskQueue. Most flows take two trips through onFragmentResult. A list event first opens a
 * box that carries the clicked object. The box's button result then returns that object, and the
 * write happens on that second trip. Message boxes are told apart by MessageData.type, edit boxes
 * by an int token and budget boxes by BudgetArgs.mode. Shared state is the activity's
 * TransactionViewModel (range, balance time, display flags, dataManager) plus the static
 * AppSettings values and their preferences.
 */
package app.callback;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.SavedStateHandle;

import app.ui.list.BundleUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.widget.Toast;

import app.ui.AccountDetailsFragment;
import app.ui.AllRecordsFragment;
import app.ui.CategoryDetailFragment;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.widget.DateSwitcher;

import app.viewmodel.BackgroundQuery;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.TransactionViewModel;

import app.database.AccountSaveOrDeleteTask;
import app.database.BudgetCopyTask;
import app.database.BudgetSaveOrDeleteTask;
import app.database.CategorySaveOrDeleteTask;
import app.database.CounterObserver;
import app.database.RecordSaveOrDeleteTask;
import app.database.DataManager;

import app.core.AppColors;
import app.core.AppLinks;
import app.core.AppSettings;
import app.core.CategoryTable;
import app.core.DateUtils;
import app.core.MoneyDatabase;

import app.dialog.BudgetArgs;
import app.dialog.BudgetEditDialog;
import app.dialog.CopyBudgetDialog;
import app.dialog.DisplayOptions;
import app.dialog.EditBoxDialog;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;

import app.widget.DateRangeListener;

import app.analysis.AccountSummary;
import app.data.CategoryData;

import androidx.core.app.ShareCompat;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Acts as both the fragment-result listener and the date-range listener for one MainActivity. It
 * keeps no state of its own beyond that activity, and every handler reads or writes the activity's
 * view model, fragment manager or app-wide settings.
 */
public final class ActionDispatcher implements FragmentResultListener, DateRangeListener {
    /**
     * The activity all work goes through. Handlers reach it either directly or through
     * activity.dispatcher.activity, and both forms are used below.
     */
    public final MainActivity activity;

    public ActionDispatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Applies a new visible range and balance time as two independent steps, so each reload runs
     * only when its own inputs differ. For example, if start is unchanged, end moves and
     * balanceTime stays the same, the charts reload but no balance query is queued.
     */
    public final void setTimeRange(long start, long end, long balanceTime) {
        TransactionViewModel viewModel = this.activity.viewModel;
        long currentStart = viewModel.rangeStart;
        SavedStateHandle savedState = viewModel.savedState;
        if (currentStart != start || viewModel.rangeEnd != end) {
            viewModel.rangeStart = start;
            viewModel.rangeEnd = end;
            // Both bounds go into the SavedStateHandle under t1 and t2 so the range survives
            // recreation of the view model's process. The write for t2 reads back the field that
            // was just set.
            savedState.set("t1", start);
            savedState.set("t2", viewModel.rangeEnd);
            // Charts reload only after both bounds are written, so they never see half of a new
            // range.
            viewModel.reloadCharts();
        }
        if (viewModel.balanceTime != balanceTime) {
            viewModel.balanceTime = balanceTime;
            savedState.set("b_t", viewModel.balanceTime);
            // The balance query for the new time runs on App.taskQueue, and its result is handed
            // to a ResultDispatcher with code 3. A range-only change never reaches this step.
            App.taskQueue.execute(new ResultDispatcher(viewModel, 3), new BackgroundQuery(0, viewModel.balanceTime, viewModel.database));
        }
    }

    /**
     * Ignoring asks for confirmation with box type 14, which press_pos carries out. Restoring
     * writes at once with task mode 2 and does nothing when the dataManager is null.
     */
    public final void setAccountIgnored(Account account, boolean ignored) {
        MainActivity mainActivity = this.activity;
        if (ignored) {
            DialogFragment messageBox = MessageBoxDialog.newInstance(new MessageData(mainActivity.getString(R.string.q_ignore_this_account), mainActivity.getString(R.string.msg_confirm_ignore_account), mainActivity.getString(R.string.yes), mainActivity.getString(R.string.no), 14), account);
            // Shows the box only when none with this tag is attached, so a quick double tap cannot
            // stack two confirmation boxes.
            if (mainActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                messageBox.show(mainActivity.getSupportFragmentManager(), "tag.box_msg");
            }
        } else {
            DataManager dataManager = mainActivity.viewModel.dataManager;
            if (dataManager != null) {
                // The task saves the account with its ignored flag cleared, using the
                // Account.setIgnored result rather than the argument.
                Account restoredAccount = Account.setIgnored(account, false);
                // Observer code 9 is also used by the confirmed ignore path (box type 14) and the
                // account update path (token 11), so all three writes are reported alike.
                App.taskQueue.execute(new CounterObserver(dataManager, 9), new AccountSaveOrDeleteTask((MoneyDatabase) dataManager.database, restoredAccount, 2));
            }
        }
    }

    /**
     * Mirrors setAccountIgnored for categories: ignoring shows confirmation box type 15, and
     * press_pos performs the write. Restoring writes at once with mode 2, and nothing happens when
     * dataManager is null.
     */
    public final void setCategoryIgnored(Category category, boolean ignored) {
        MainActivity mainActivity = this.activity;
        if (ignored) {
            // The category is attached as the box's extra so press_pos can get it back and check
            // its type before saving.
            DialogFragment messageBox = MessageBoxDialog.newInstance(new MessageData(mainActivity.getString(R.string.q_ignore_this_category), mainActivity.getString(R.string.msg_confirm_ignore_category), mainActivity.getString(R.string.yes), mainActivity.getString(R.string.no), 15), category);
            if (mainActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                messageBox.show(mainActivity.getSupportFragmentManager(), "tag.box_msg");
            }
        } else {
            DataManager dataManager = mainActivity.viewModel.dataManager;
            if (dataManager != null) {
                // Only reached when ignored is false, so this clears the flag exactly as the
                // account path does with a literal false.
                Category restoredCategory = Category.setIgnored(category, ignored);
                // Observer code 12 is shared with the confirmed ignore (box type 15) and the
                // category update (token 13) paths.
                App.taskQueue.execute(new CounterObserver(dataManager, 12), new CategorySaveOrDeleteTask((MoneyDatabase) dataManager.database, restoredCategory, 2));
            }
        }
    }

    /**
     * Handles result events keyed as e.<source>.<action>, with payloads under ed.<source>.<field>.
     * A null payload ends the case without action. Database work goes to App.taskQueue only when
     * viewModel.dataManager is non-null; otherwise it is dropped without feedback. The last task
     * argument follows one pattern here: 0 on add paths, 1 on confirmed deletions, 2 on update,
     * ignore and restore paths.
     */
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Holds the raw serializable read in the box_edit branch before it is cast to BigDecimal;
        // it is declared here because the switch branches share one scope.
        Object initialValue;
        switch (requestKey) {
            case "e.f_cat.click_cat":
                // Each event reads its object from its own source-specific key. If the lookup
                // yields null, the case returns without showing anything.
                Category clickedCategory = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (clickedCategory != null) {
                    ActionDispatcher categoryRecordsDispatcher = this.activity.dispatcher;
                    AllRecordsFragment categoryRecords = new AllRecordsFragment();
                    Bundle categoryRecordsArgs = new Bundle();
                    // Mode 2 together with arg_cat makes the record list show one category's
                    // records. arg_asc false sets descending order, the same as the account list
                    // below.
                    categoryRecordsArgs.putInt("arg_mode", 2);
                    categoryRecordsArgs.putParcelable("arg_cat", clickedCategory);
                    categoryRecordsArgs.putBoolean("arg_asc", false);
                    categoryRecords.setArguments(categoryRecordsArgs);
                    MainActivity categoryRecordsActivity = categoryRecordsDispatcher.activity;
                    // The tag check keeps a single record list on screen, so a repeated click
                    // while one is open is ignored.
                    if (categoryRecordsActivity.fragments.findFragment("tag.f_all_rec") == null) {
                        categoryRecords.show(categoryRecordsActivity.getSupportFragmentManager(), "tag.f_all_rec");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_update":
                Category categoryToUpdate = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (categoryToUpdate != null) {
                    ActionDispatcher categoryUpdateDispatcher = this.activity.dispatcher;
                    // Token 13 is how press_ok later picks the category update branch, which
                    // changes the name and icon and saves with mode 2.
                    DialogFragment categoryUpdateBox = EditBoxDialog.newCategoryBox(13, true, categoryToUpdate, categoryToUpdate);
                    MainActivity categoryUpdateActivity = categoryUpdateDispatcher.activity;
                    if (categoryUpdateActivity.fragments.findFragment("tag.box_edit") == null) {
                        categoryUpdateBox.show(categoryUpdateActivity.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_add":
                Category categoryToAdd = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (categoryToAdd != null) {
                    ActionDispatcher categoryAddDispatcher = this.activity.dispatcher;
                    // Token 12 routes press_ok to the category add branch. That branch also
                    // applies the type field from the box, which the update branch does not.
                    DialogFragment categoryAddBox = EditBoxDialog.newCategoryBox(12, false, categoryToAdd, categoryToAdd);
                    MainActivity categoryAddActivity = categoryAddDispatcher.activity;
                    if (categoryAddActivity.fragments.findFragment("tag.box_edit") == null) {
                        categoryAddBox.show(categoryAddActivity.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_delete":
                Category categoryToDelete = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (categoryToDelete != null) {
                    ActionDispatcher categoryDeleteDispatcher = this.activity.dispatcher;
                    MainActivity categoryDeleteActivity = categoryDeleteDispatcher.activity;
                    // Box type 3 makes press_pos delete the attached category. The no button adds
                    // no handling for this type.
                    DialogFragment categoryDeleteBox = MessageBoxDialog.newInstance(new MessageData(categoryDeleteActivity.getString(R.string.q_delete_this_category), categoryDeleteActivity.getString(R.string.msg_confirm_delete_category), categoryDeleteActivity.getString(R.string.yes), categoryDeleteActivity.getString(R.string.no), 3), categoryToDelete);
                    if (categoryDeleteActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        categoryDeleteBox.show(categoryDeleteActivity.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_ignore":
                Category categoryToIgnore = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (categoryToIgnore != null) {
                    // Category ignore has no check on the current ignored state, unlike the
                    // account cases below, so the confirmation box appears for any category
                    // received.
                    this.activity.dispatcher.setCategoryIgnored(categoryToIgnore, true);
                    return;
                }
                return;
            case "e.f_cat.click_restore":
                Category categoryToRestore = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (categoryToRestore != null) {
                    // Restore goes straight to a write through setCategoryIgnored, without a
                    // confirmation box.
                    this.activity.dispatcher.setCategoryIgnored(categoryToRestore, false);
                    return;
                }
                return;
            case "e.f_acc.click_acc":
                Account clickedAccount = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (clickedAccount != null) {
                    ActionDispatcher accountRecordsDispatcher = this.activity.dispatcher;
                    AllRecordsFragment accountRecords = new AllRecordsFragment();
                    Bundle accountRecordsArgs = new Bundle();
                    // Mode 1 with arg_acc selects one account's records in the shared record list
                    // fragment.
                    accountRecordsArgs.putInt("arg_mode", 1);
                    accountRecordsArgs.putParcelable("arg_acc", clickedAccount);
                    accountRecordsArgs.putBoolean("arg_asc", false);
                    accountRecords.setArguments(accountRecordsArgs);
                    MainActivity accountRecordsActivity = accountRecordsDispatcher.activity;
                    if (accountRecordsActivity.fragments.findFragment("tag.f_all_rec") == null) {
                        accountRecords.show(accountRecordsActivity.getSupportFragmentManager(), "tag.f_all_rec");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_update":
                Account accountToUpdate = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (accountToUpdate != null) {
                    ActionDispatcher accountUpdateDispatcher = this.activity.dispatcher;
                    // Token 11 routes press_ok to the account update branch, which shifts the
                    // balance by the change in the initial amount.
                    DialogFragment accountUpdateBox = EditBoxDialog.newAccountBox(11, true, accountToUpdate, accountToUpdate);
                    MainActivity accountUpdateActivity = accountUpdateDispatcher.activity;
                    if (accountUpdateActivity.fragments.findFragment("tag.box_edit") == null) {
                        accountUpdateBox.show(accountUpdateActivity.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_add":
                Account accountToAdd = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (accountToAdd != null) {
                    ActionDispatcher accountAddDispatcher = this.activity.dispatcher;
                    // Token 10 routes press_ok to the account add branch, which sets both the
                    // initial amount and the balance to the entered value.
                    DialogFragment accountAddBox = EditBoxDialog.newAccountBox(10, false, accountToAdd, accountToAdd);
                    MainActivity accountAddActivity = accountAddDispatcher.activity;
                    if (accountAddActivity.fragments.findFragment("tag.box_edit") == null) {
                        accountAddBox.show(accountAddActivity.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_delete":
                Account accountToDelete = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (accountToDelete != null) {
                    ActionDispatcher accountDeleteDispatcher = this.activity.dispatcher;
                    MainActivity accountDeleteActivity = accountDeleteDispatcher.activity;
                    // Box type 2 makes press_pos delete the attached account.
                    DialogFragment accountDeleteBox = MessageBoxDialog.newInstance(new MessageData(accountDeleteActivity.getString(R.string.q_delete_this_account), accountDeleteActivity.getString(R.string.msg_confirm_delete_account), accountDeleteActivity.getString(R.string.yes), accountDeleteActivity.getString(R.string.no), 2), accountToDelete);
                    if (accountDeleteActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        accountDeleteBox.show(accountDeleteActivity.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_ignore":
                Account accountToIgnore = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                // Acts only when the account is not yet ignored. An already ignored account
                // produces no box.
                if (accountToIgnore != null && !Account.isIgnored(accountToIgnore)) {
                    this.activity.dispatcher.setAccountIgnored(accountToIgnore, true);
                    return;
                }
                return;
            case "e.f_acc.click_restore":
                Account accountToRestore = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                // Acts only when the account is currently ignored, so a restore on an active
                // account does nothing.
                if (accountToRestore != null && Account.isIgnored(accountToRestore)) {
                    this.activity.dispatcher.setAccountIgnored(accountToRestore, false);
                    return;
                }
                return;
            case "e.f_bud.click_update":
                Budget budgetToUpdate = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budgetToUpdate != null) {
                    ActionDispatcher budgetUpdateDispatcher = this.activity.dispatcher;
                    // Mode -2 marks an update. press_set reads the mode back from the same
                    // BudgetArgs to choose the save mode.
                    BudgetArgs budgetUpdateArgs = new BudgetArgs(budgetToUpdate, -2);
                    Bundle budgetUpdateBundle = new Bundle();
                    budgetUpdateBundle.putParcelable("arg", budgetUpdateArgs);
                    BudgetEditDialog budgetUpdateBox = new BudgetEditDialog();
                    budgetUpdateBox.setArguments(budgetUpdateBundle);
                    MainActivity budgetUpdateActivity = budgetUpdateDispatcher.activity;
                    if (budgetUpdateActivity.fragments.findFragment("tag.box_bud") == null) {
                        budgetUpdateBox.show(budgetUpdateActivity.getSupportFragmentManager(), "tag.box_bud");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_add":
                Budget budgetToAdd = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budgetToAdd != null) {
                    ActionDispatcher budgetAddDispatcher = this.activity.dispatcher;
                    // Mode -1 marks an add. Any mode other than -1 or -2 reaching press_set is
                    // dropped.
                    BudgetArgs budgetAddArgs = new BudgetArgs(budgetToAdd, -1);
                    Bundle budgetAddBundle = new Bundle();
                    budgetAddBundle.putParcelable("arg", budgetAddArgs);
                    BudgetEditDialog budgetAddBox = new BudgetEditDialog();
                    budgetAddBox.setArguments(budgetAddBundle);
                    MainActivity budgetAddActivity = budgetAddDispatcher.activity;
                    if (budgetAddActivity.fragments.findFragment("tag.box_bud") == null) {
                        budgetAddBox.show(budgetAddActivity.getSupportFragmentManager(), "tag.box_bud");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_delete":
                Budget budgetToDelete = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budgetToDelete != null) {
                    ActionDispatcher budgetDeleteDispatcher = this.activity.dispatcher;
                    MainActivity budgetDeleteActivity = budgetDeleteDispatcher.activity;
                    // Box type 4 makes press_pos delete the attached budget.
                    DialogFragment budgetDeleteBox = MessageBoxDialog.newInstance(new MessageData(budgetDeleteActivity.getString(R.string.q_remove_this_budget), budgetDeleteActivity.getString(R.string.msg_confirm_remove_budget), budgetDeleteActivity.getString(R.string.yes), budgetDeleteActivity.getString(R.string.no), 4), budgetToDelete);
                    if (budgetDeleteActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        budgetDeleteBox.show(budgetDeleteActivity.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_copy":
                // Reads no payload. It only opens the copy dialog, whose click_copy result carries
                // the budget list handled further down.
                ActionDispatcher copyDispatcher = this.activity.dispatcher;
                DialogFragment copyBudgetDialog = new CopyBudgetDialog();
                AppCompatActivity copyActivity = copyDispatcher.activity;
                if (copyActivity.getSupportFragmentManager().findFragmentByTag("tag.box_copy_bud") == null) {
                    copyBudgetDialog.show(copyActivity.getSupportFragmentManager(), "tag.box_copy_bud");
                }
                return;
            case "e.f_cat_detail.click_rec":
                // All four record-click sources end in showRecordDetail; they differ only in the
                // key the record is read from.
                Record categoryDetailRecord = (Record) BundleUtils.getParcelable(bundle, "ed.f_cat_detail.rec", Record.class);
                if (categoryDetailRecord != null) {
                    ActionDispatcher categoryDetailDispatcher = this.activity.dispatcher;
                    categoryDetailDispatcher.activity.showRecordDetail(categoryDetailRecord);
                    return;
                }
                return;
            case "e.f_trans.click_rec":
                Record transactionRecord = (Record) BundleUtils.getParcelable(bundle, "ed.f_trans.rec", Record.class);
                if (transactionRecord != null) {
                    ActionDispatcher transactionDispatcher = this.activity.dispatcher;
                    transactionDispatcher.activity.showRecordDetail(transactionRecord);
                    return;
                }
                return;
            case "e.f_all_rec.click_rec":
                Record allRecordsRecord = (Record) BundleUtils.getParcelable(bundle, "ed.f_all_rec.rec", Record.class);
                if (allRecordsRecord != null) {
                    ActionDispatcher allRecordsDispatcher = this.activity.dispatcher;
                    allRecordsDispatcher.activity.showRecordDetail(allRecordsRecord);
                    return;
                }
                return;
            case "e.f_acc_detail.click_rec":
                Record accountDetailRecord = (Record) BundleUtils.getParcelable(bundle, "ed.f_acc_detail.rec", Record.class);
                if (accountDetailRecord != null) {
                    ActionDispatcher accountDetailDispatcher = this.activity.dispatcher;
                    accountDetailDispatcher.activity.showRecordDetail(accountDetailRecord);
                    return;
                }
                return;
            case "e.card_rec.click_delete":
                Record recordToDelete = (Record) BundleUtils.getParcelable(bundle, "ed.card_rec.rec", Record.class);
                if (recordToDelete != null) {
                    ActionDispatcher recordDeleteDispatcher = this.activity.dispatcher;
                    MainActivity recordDeleteActivity = recordDeleteDispatcher.activity;
                    // Box type 1 makes press_pos delete the attached record.
                    DialogFragment recordDeleteBox = MessageBoxDialog.newInstance(new MessageData(recordDeleteActivity.getString(R.string.q_delete_this_record), recordDeleteActivity.getString(R.string.q_are_you_sure), recordDeleteActivity.getString(R.string.yes), recordDeleteActivity.getString(R.string.no), 1), recordToDelete);
                    if (recordDeleteActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        recordDeleteBox.show(recordDeleteActivity.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.card_rec.click_edit":
                Record recordToEdit = (Record) BundleUtils.getParcelable(bundle, "ed.card_rec.rec", Record.class);
                if (recordToEdit != null) {
                    ActionDispatcher recordEditDispatcher = this.activity.dispatcher;
                    MainActivity recordEditActivity = recordEditDispatcher.activity;
                    // Editing a record opens InputActivity in update mode, with the record under
                    // ex_rec.
                    Intent editIntent = new Intent(recordEditActivity, InputActivity.class);
                    editIntent.setAction(InputActivity.ACTION_UPDATE_RECORD);
                    editIntent.putExtra("ex_rec", recordToEdit);
                    ActivityResultLauncher recordLauncher = recordEditActivity.recordLauncher;
                    // If the activity has no launcher set yet, the tap does nothing and shows no
                    // message.
                    if (recordLauncher != null) {
                        // The internal-call flag is added only on the path that really launches.
                        editIntent.putExtra("key_internal_call", true);
                        recordLauncher.launch(editIntent);
                        return;
                    }
                    return;
                }
                return;
            case "e.box_msg.press_pos":
                // The extra is the object attached when the box was built. Each type below checks
                // it with instanceof, so a box of a known type with a missing or mismatched extra
                // does nothing.
                MessageData messageData = (MessageData) BundleUtils.getParcelable(bundle, "ed.box_msg.data", MessageData.class);
                Parcelable extra = BundleUtils.getParcelable(bundle, "ed.box_msg.extra", Parcelable.class);
                if (messageData != null) {
                    switch (messageData.type) {
                        case 1:
                            if (extra instanceof Record) {
                                Record confirmedRecord = (Record) extra;
                                TransactionViewModel recordDeletionModel = this.activity.viewModel;
                                DataManager recordDeletionDataManager = recordDeletionModel.dataManager;
                                if (recordDeletionDataManager != null) {
                                    // Confirmed record deletion uses mode 1 with observer code 7.
                                    // It needs a non-null dataManager, like every write here.
                                    App.taskQueue.execute(new CounterObserver(recordDeletionDataManager, 7), new RecordSaveOrDeleteTask((MoneyDatabase) recordDeletionDataManager.database, confirmedRecord, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 2:
                            if (extra instanceof Account) {
                                Account confirmedAccount = (Account) extra;
                                TransactionViewModel accountDeletionModel = this.activity.viewModel;
                                DataManager accountDeletionDataManager = accountDeletionModel.dataManager;
                                if (accountDeletionDataManager != null) {
                                    // Confirmed account deletion uses observer code 10.
                                    App.taskQueue.execute(new CounterObserver(accountDeletionDataManager, 10), new AccountSaveOrDeleteTask((MoneyDatabase) accountDeletionDataManager.database, confirmedAccount, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 3:
                            if (extra instanceof Category) {
                                Category confirmedCategory = (Category) extra;
                                TransactionViewModel categoryDeletionModel = this.activity.viewModel;
                                DataManager categoryDeletionDataManager = categoryDeletionModel.dataManager;
                                if (categoryDeletionDataManager != null) {
                                    // Confirmed category deletion uses observer code 13.
                                    App.taskQueue.execute(new CounterObserver(categoryDeletionDataManager, 13), new CategorySaveOrDeleteTask((MoneyDatabase) categoryDeletionDataManager.database, confirmedCategory, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 4:
                            if (extra instanceof Budget) {
                                Budget confirmedBudget = (Budget) extra;
                                TransactionViewModel budgetDeletionModel = this.activity.viewModel;
                                DataManager budgetDeletionDataManager = budgetDeletionModel.dataManager;
                                if (budgetDeletionDataManager != null) {
                                    // Confirmed budget deletion uses observer code 2.
                                    App.taskQueue.execute(new CounterObserver(budgetDeletionDataManager, 2), new BudgetSaveOrDeleteTask((MoneyDatabase) budgetDeletionDataManager.database, confirmedBudget, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 5:
                            // Restarts the app by scheduling MainActivity a moment ahead and then
                            // finishing the current one.
                            Intent restartIntent = new Intent(this.activity, MainActivity.class);
                            restartIntent.putExtra("key_internal_call", true);
                            // FLAG_IMMUTABLE exists only from API 23, so older versions pass
                            // FLAG_CANCEL_CURRENT alone. FLAG_CANCEL_CURRENT replaces any earlier
                            // pending intent with request code 0 for this intent.
                            PendingIntent pendingRestart = PendingIntent.getActivity(this.activity, 0, restartIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);
                            if (alarmManager != null) {
                                // The alarm fires 300 ms after now. If AlarmManager is null, no
                                // alarm is set, but the activity still finishes, so the app closes
                                // without starting again.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300L, pendingRestart);
                            }
                            this.activity.finish();
                            return;
                        case 6:
                            // Type 6 is the type passed to showProVersionDialog in the pro prompts
                            // below, so confirming those prompts opens the pro page.
                            AppColors.openProVersionPage(this.activity);
                            return;
                        case 7:
                            // The share text is AppLinks.webStoreUrl, sent as plain text through a
                            // chooser. The same box type 7 opens the rating page from its no
                            // button in press_neg.
                            new ShareCompat.IntentBuilder(this.activity)
                                    .setType("text/plain")
                                    .setChooserTitle(R.string.share_via)
                                    .setText(AppLinks.webStoreUrl)
                                    .startChooser();
                            return;
                        case 8:
                            // SENDTO with a bare mailto: address limits the handlers to email
                            // apps. The body starts with AppLinks.deviceInfo followed by a
                            // greeting.
                            Intent emailIntent = new Intent("android.intent.action.SENDTO");
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@contact.example"});
                            emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback: MyMoney");
                            emailIntent.putExtra("android.intent.extra.TEXT", AppLinks.deviceInfo + "\nHello,\nI'm using MyMoney. ");
                            try {
                                this.activity.startActivity(emailIntent);
                                return;
                            } catch (ActivityNotFoundException exception) {
                                Toast.makeText(this.activity.getApplicationContext(), R.string.no_email_app_found, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        case 15:
                            if (extra instanceof Category) {
                                Category ignoredCategory = (Category) extra;
                                TransactionViewModel categoryIgnoreModel = this.activity.viewModel;
                                DataManager categoryIgnoreDataManager = categoryIgnoreModel.dataManager;
                                if (categoryIgnoreDataManager != null) {
                                    // Confirmed ignore saves the category with its ignored flag
                                    // set, using mode 2 and observer code 12, the same as the
                                    // direct restore path.
                                    App.taskQueue.execute(new CounterObserver(categoryIgnoreDataManager, 12), new CategorySaveOrDeleteTask((MoneyDatabase) categoryIgnoreDataManager.database, Category.setIgnored(ignoredCategory, true), 2));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 14:
                            if (extra instanceof Account) {
                                Account ignoredAccount = (Account) extra;
                                TransactionViewModel accountIgnoreModel = this.activity.viewModel;
                                DataManager accountIgnoreDataManager = accountIgnoreModel.dataManager;
                                if (accountIgnoreDataManager != null) {
                                    // Confirmed ignore saves the account with its ignored flag
                                    // set, using mode 2 and observer code 9.
                                    App.taskQueue.execute(new CounterObserver(accountIgnoreDataManager, 9), new AccountSaveOrDeleteTask((MoneyDatabase) accountIgnoreDataManager.database, Account.setIgnored(ignoredAccount, true), 2));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        // Any other type, including one without an extra-based branch, gets no
                        // action from the yes button.
                        default:
                            return;
                    }
                }
                return;
            case "e.box_msg.press_neg":
                MessageData negativeMessageData = (MessageData) BundleUtils.getParcelable(bundle, "ed.box_msg.data", MessageData.class);
                // Only box type 7 acts on the no button; every other type closes with no effect
                // here.
                if (negativeMessageData != null && negativeMessageData.type == 7) {
                    AppColors.openRatingPage(this.activity);
                    return;
                }
                return;
            case "e.box_bud.press_set":
                BudgetArgs budgetArgs = (BudgetArgs) BundleUtils.getParcelable(bundle, "ed.box_bud.data", BudgetArgs.class);
                // A null BudgetArgs ends the case. Otherwise mode -1 adds, mode -2 updates and any
                // other mode returns without writing.
                if (budgetArgs != null) {
                    int mode = budgetArgs.mode;
                    Budget budgetToSet = budgetArgs.budget;
                    if (mode != -1) {
                        if (mode == -2) {
                            TransactionViewModel budgetUpdateModel = this.activity.viewModel;
                            DataManager budgetUpdateDataManager = budgetUpdateModel.dataManager;
                            if (budgetUpdateDataManager != null) {
                                // Budget update saves with mode 2 and observer code 1.
                                App.taskQueue.execute(new CounterObserver(budgetUpdateDataManager, 1), new BudgetSaveOrDeleteTask((MoneyDatabase) budgetUpdateDataManager.database, budgetToSet, 2));
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    TransactionViewModel budgetAddModel = this.activity.viewModel;
                    DataManager budgetAddDataManager = budgetAddModel.dataManager;
                    if (budgetAddDataManager != null) {
                        // Budget add saves with mode 0 and observer code 0.
                        App.taskQueue.execute(new CounterObserver(budgetAddDataManager, 0), new BudgetSaveOrDeleteTask((MoneyDatabase) budgetAddDataManager.database, budgetToSet, 0));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case "e.box_edit.press_ok":
                // The token chooses the branch: 13 updates a category, 11 updates an account, 12
                // adds a category, 10 adds an account. Any other token, or an extra of the wrong
                // class, returns without writing.
                int token = bundle.getInt("ed.box_edit.token");
                String name = bundle.getString("ed.box_edit.name");
                // Above SDK 33 the initial value is read with the typed getSerializable; older
                // versions use the untyped one. Either way it is cast to BigDecimal and may be null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    initialValue = bundle.getSerializable("ed.box_edit.initial", BigDecimal.class);
                } else {
                    initialValue = bundle.getSerializable("ed.box_edit.initial");
                }
                BigDecimal initial = (BigDecimal) initialValue;
                // The stored icon value is turned into an icon resource by
                // CategoryTable.getIconResource before it is set on the model.
                long iconValue = bundle.getLong("ed.box_edit.icon_val");
                // The type defaults to 2 when the key is absent, and only the add-category branch
                // reads it.
                int type = bundle.getInt("ed.box_edit.type", 2);
                Parcelable editedExtra = BundleUtils.getParcelable(bundle, "ed.box_edit.extra", Parcelable.class);
                if (token != 13) {
                    if (token != 11) {
                        if (token != 12) {
                            if (token != 10 || !(editedExtra instanceof Account)) {
                                return;
                            }
                            Account newAccount = (Account) editedExtra;
                            // The account from the box is changed in place before it is queued for
                            // saving.
                            newAccount.setName(name);
                            newAccount.setIcon(CategoryTable.getIconResource(iconValue));
                            // For a new account, the entered initial amount also becomes the
                            // current balance. With a null initial, both keep the values the extra
                            // already had.
                            if (initial != null) {
                                newAccount.setInitial(initial);
                                newAccount.setAmount(initial);
                            }
                            TransactionViewModel accountAddModel = this.activity.viewModel;
                            DataManager accountAddDataManager = accountAddModel.dataManager;
                            if (accountAddDataManager != null) {
                                App.taskQueue.execute(new CounterObserver(accountAddDataManager, 8), new AccountSaveOrDeleteTask((MoneyDatabase) accountAddDataManager.database, newAccount, 0));
                                return;
                            }
                            return;
                        } else if (!(editedExtra instanceof Category)) {
                            return;
                        } else {
                            Category newCategory = (Category) editedExtra;
                            newCategory.setName(name);
                            newCategory.setIcon(CategoryTable.getIconResource(iconValue));
                            newCategory.setType(type);
                            TransactionViewModel categoryAddModel = this.activity.viewModel;
                            DataManager categoryAddDataManager = categoryAddModel.dataManager;
                            if (categoryAddDataManager != null) {
                                App.taskQueue.execute(new CounterObserver(categoryAddDataManager, 11), new CategorySaveOrDeleteTask((MoneyDatabase) categoryAddDataManager.database, newCategory, 0));
                                return;
                            }
                            return;
                        }
                    } else if (!(editedExtra instanceof Account)) {
                        return;
                    } else {
                        Account editedAccount = (Account) editedExtra;
                        editedAccount.setName(name);
                        editedAccount.setIcon(CategoryTable.getIconResource(iconValue));
                        if (initial != null) {
                            // The balance moves by the change in the initial amount, so records
                            // already counted stay counted. For example, old initial 80, new
                            // initial 100 and balance 250 give a difference of 20 and a balance of
                            // 270.
                            BigDecimal difference = initial.subtract(editedAccount.getInitial());
                            editedAccount.setInitial(initial);
                            editedAccount.setAmount(editedAccount.getAmount().add(difference));
                        }
                        TransactionViewModel accountUpdateModel = this.activity.viewModel;
                        DataManager accountUpdateDataManager = accountUpdateModel.dataManager;
                        if (accountUpdateDataManager != null) {
                            App.taskQueue.execute(new CounterObserver(accountUpdateDataManager, 9), new AccountSaveOrDeleteTask((MoneyDatabase) accountUpdateDataManager.database, editedAccount, 2));
                            return;
                        }
                        return;
                    }
                } else if (!(editedExtra instanceof Category)) {
                    return;
                } else {
                    // A category update changes only the name and icon; the type read above is not
                    // applied here.
                    Category editedCategory = (Category) editedExtra;
                    editedCategory.setName(name);
                    editedCategory.setIcon(CategoryTable.getIconResource(iconValue));
                    TransactionViewModel categoryUpdateModel = this.activity.viewModel;
                    DataManager categoryUpdateDataManager = categoryUpdateModel.dataManager;
                    if (categoryUpdateDataManager != null) {
                        App.taskQueue.execute(new CounterObserver(categoryUpdateDataManager, 12), new CategorySaveOrDeleteTask((MoneyDatabase) categoryUpdateDataManager.database, editedCategory, 2));
                        return;
                    }
                    return;
                }
            case "e.box_edit.press_pro":
                MainActivity proActivity = this.activity;
                // Box type 6 means confirming this prompt runs the pro-page branch of press_pos.
                proActivity.showProVersionDialog(proActivity.getString(R.string.msg_pro_version_premium_icons), 6);
                return;
            case "e.box_display_options.click_pro":
                this.activity.showProVersionDialog(this.activity.getString(R.string.msg_pro_version_extended_view_modes), 6);
                // continues with the budget copy handling below
            case "e.box_copy_bud.click_copy":
                ArrayList budgets;
                // Above SDK 33 the typed getParcelableArrayList is used, and older versions use
                // the untyped one. A null list ends the case.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    budgets = bundle.getParcelableArrayList("ed.box_copy_bud.buds", Budget.class);
                } else {
                    budgets = bundle.getParcelableArrayList("ed.box_copy_bud.buds");
                }
                if (budgets != null) {
                    TransactionViewModel copyViewModel = this.activity.viewModel;
                    // Budgets are copied to the period of the view model's balanceTime. The toast
                    // shows that same time formatted as "MMMM, yyyy" in AppSettings.locale.
                    long balanceTime = copyViewModel.balanceTime;
                    DataManager copyDataManager = copyViewModel.dataManager;
                    if (copyDataManager != null) {
                        Context viewModelContext = copyViewModel.getApplication();
                        Context applicationContext = viewModelContext.getApplicationContext();
                        // The toast shows before the copy task is queued, and only when a
                        // dataManager exists, so nothing is announced when the copy is dropped.
                        Toast.makeText(applicationContext, applicationContext.getString(R.string.budgets_coping_to__, DateUtils.format(balanceTime, "MMMM, yyyy", AppSettings.locale)), Toast.LENGTH_LONG).show();
                        App.taskQueue.execute(new CounterObserver(copyDataManager, 3), new BudgetCopyTask(balanceTime, (MoneyDatabase) copyDataManager.database, budgets));
                        return;
                    }
                    return;
                }
                return;
            case "e.box_rating.press_ntr":
                AppSettings notNowSettings = App.settings;
                // Rating counters change only while rating is allowed. "Not now" lowers the static
                // rateCount by 12, for example 5 becomes -7, and then persists it with apply,
                // which writes in the background.
                if (AppSettings.rateAllowed) {
                    AppSettings.rateCount -= 12;
                    notNowSettings.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                    return;
                }
                return;
            case "e.box_rating.press_neg":
                AppSettings declineSettings = App.settings;
                if (AppSettings.rateAllowed) {
                    // Declining turns rating off both in the static field and in preferences, so
                    // the later rating branches stop changing the count.
                    AppSettings.rateAllowed = false;
                    declineSettings.preferences.edit().putBoolean("key_rate_allowed", false).apply();
                    return;
                }
                return;
            case "e.box_rating.press_pos":
                AppSettings rateSettings = App.settings;
                if (AppSettings.rateAllowed) {
                    // The yes button lowers the count by 40, more than "not now" does.
                    AppSettings.rateCount -= 40;
                    rateSettings.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                }
                // The rating page opens even when rating is no longer allowed; only the count
                // update depends on the flag.
                AppColors.openRatingPage(this.activity);
                return;
            case "e.box_q_guide.click_finish":
                App.settings.preferences.edit().putBoolean("key_qguide_visited", true).apply();
                // continues with the display options handling below
            case "e.box_display_options.change_ops":
                // Each of showTotal, carryOver and view mode is written to the view model and to
                // preferences only when it differs from the current value, so an unchanged box
                // causes no writes.
                DisplayOptions displayOptions = (DisplayOptions) BundleUtils.getParcelable(bundle, "ed.box_display_options.ops", DisplayOptions.class);
                // Without a dateSwitcher the whole options change is skipped, header updates
                // included.
                if (this.activity.dateSwitcher != null && displayOptions != null) {
                    TransactionViewModel showTotalModel = this.activity.viewModel;
                    boolean showTotal = displayOptions.showTotal;
                    if (showTotalModel.showTotal != showTotal) {
                        showTotalModel.showTotal = showTotal;
                        App.settings.preferences.edit().putBoolean("key_show_total_enabled", showTotal).apply();
                    }
                    TransactionViewModel carryOverModel = this.activity.viewModel;
                    boolean carryOver = displayOptions.carryOver;
                    if (carryOverModel.carryOverEnabled != carryOver) {
                        carryOverModel.carryOverEnabled = carryOver;
                        App.settings.preferences.edit().putBoolean("key_carry_over_enabled", carryOver).apply();
                    }
                    TransactionViewModel viewModeModel = this.activity.viewModel;
                    String period = displayOptions.period;
                    // viewMode is dereferenced for the comparison, so it must be non-null when
                    // options arrive.
                    if (!viewModeModel.viewMode.equals(period)) {
                        viewModeModel.viewMode = period;
                        App.settings.preferences.edit().putString("key_view_mode", period).apply();
                    }
                    DateSwitcher dateSwitcher = this.activity.dateSwitcher;
                    // The switcher keeps its own period unit, and the range is recomputed only
                    // when that unit differs from the chosen period. For example, switching from
                    // "m" to another unit recomputes the range around dateMillis.
                    if (!dateSwitcher.periodUnit.equals(displayOptions.period)) {
                        dateSwitcher.periodUnit = displayOptions.period;
                        Pair periodRange = DateUtils.periodRange(dateSwitcher.dateMillis, dateSwitcher.periodUnit);
                        DateRangeListener dateRangeListener = dateSwitcher.callback;
                        if (dateRangeListener != null) {
                            // The new range goes back through the switcher's callback with
                            // budgetMillis as the balance time. When that callback is this
                            // dispatcher, setTimeRange reloads charts and balance as needed.
                            dateRangeListener.setTimeRange(((Long) periodRange.first).longValue(), ((Long) periodRange.second).longValue(), dateSwitcher.budgetMillis);
                        }
                        // With year budgets enabled, the label shows the month of budgetMillis at
                        // both ends instead of the new range.
                        if (dateSwitcher.yearBudgetEnabled) {
                            dateSwitcher.dateText.setText(DateUtils.formatRange(dateSwitcher.budgetMillis, dateSwitcher.budgetMillis, "m"));
                        } else {
                            dateSwitcher.dateText.setText(DateUtils.formatRange(((Long) periodRange.first).longValue(), ((Long) periodRange.second).longValue(), dateSwitcher.periodUnit));
                        }
                    }
                    // The header flags are applied on every options result, even when nothing
                    // changed above.
                    this.activity.expenseHeader.setShowTotalEnabled(displayOptions.showTotal);
                    this.activity.expenseHeader.setCarryOverEnabled(displayOptions.carryOver);
                    return;
                }
                return;
            case "e.box_q_guide.click_skip":
                // Skipping only marks the guide as visited, while finishing also applies the
                // display options in its bundle.
                App.settings.preferences.edit().putBoolean("key_qguide_visited", true).apply();
                return;
            case "e.f_analysis.click_cat":
                CategoryData categoryData = (CategoryData) BundleUtils.getParcelable(bundle, "ed.f_analysis.cat_data", CategoryData.class);
                if (categoryData != null) {
                    MainActivity analysisCategoryActivity = this.activity.dispatcher.activity;
                    TransactionViewModel analysisCategoryModel = analysisCategoryActivity.viewModel;
                    // The category sheet covers the current visible range and view mode taken from
                    // the view model.
                    DialogFragment analysisCategorySheet = CategoryDetailFragment.newInstance(categoryData, analysisCategoryModel.rangeStart, analysisCategoryModel.rangeEnd, analysisCategoryModel.viewMode);
                    if (analysisCategoryActivity.fragments.findFragment("tag.f_cat_detail") == null) {
                        analysisCategorySheet.show(analysisCategoryActivity.getSupportFragmentManager(), "tag.f_cat_detail");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_analysis.click_acc":
                AccountSummary accountSummary = (AccountSummary) BundleUtils.getParcelable(bundle, "ed.f_analysis.acc_data", AccountSummary.class);
                if (accountSummary != null) {
                    MainActivity analysisAccountActivity = this.activity.dispatcher.activity;
                    TransactionViewModel analysisAccountModel = analysisAccountActivity.viewModel;
                    long rangeStart = analysisAccountModel.rangeStart;
                    long rangeEnd = analysisAccountModel.rangeEnd;
                    String viewMode = analysisAccountModel.viewMode;
                    Bundle accountDetailArgs = new Bundle();
                    AccountDetailsFragment accountDetailsFragment = new AccountDetailsFragment();
                    // The account sheet receives the summary together with the current range and
                    // view mode, sorted descending.
                    accountDetailArgs.putParcelable("arg_dat", accountSummary);
                    accountDetailArgs.putLong("arg_t1", rangeStart);
                    accountDetailArgs.putLong("arg_t2", rangeEnd);
                    accountDetailArgs.putString("arg_vm", viewMode);
                    accountDetailArgs.putBoolean("arg_asc", false);
                    accountDetailsFragment.setArguments(accountDetailArgs);
                    if (analysisAccountActivity.fragments.findFragment("tag.f_acc_detail") == null) {
                        accountDetailsFragment.show(analysisAccountActivity.getSupportFragmentManager(), "tag.f_acc_detail");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_bud":
                CategoryData budgetCategoryData = (CategoryData) BundleUtils.getParcelable(bundle, "ed.f_bud.cat_data", CategoryData.class);
                // The budget time is read before the null check; a missing key gives 0 from
                // Bundle.getLong.
                long budgetTime = bundle.getLong("ed.f_bud.bud_time");
                if (budgetCategoryData != null) {
                    ActionDispatcher budgetCategoryDispatcher = this.activity.dispatcher;
                    // The sheet spans the whole month containing budgetTime, with the view mode
                    // fixed to "m" whatever the current mode is.
                    DialogFragment budgetCategorySheet = CategoryDetailFragment.newInstance(budgetCategoryData, DateUtils.startOfMonth(budgetTime), DateUtils.endOfMonth(budgetTime), "m");
                    MainActivity budgetCategoryActivity = budgetCategoryDispatcher.activity;
                    if (budgetCategoryActivity.fragments.findFragment("tag.f_cat_detail") == null) {
                        budgetCategorySheet.show(budgetCategoryActivity.getSupportFragmentManager(), "tag.f_cat_detail");
                        return;
                    }
                    return;
                }
                return;
            // Unknown request keys are ignored.
            default:
                return;
        }
    }
}
