package app.callback;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;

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

public final class ActionDispatcher implements FragmentResultListener, DateRangeListener {
    public final MainActivity activity;

    public ActionDispatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Takes the visible range and a separate balance time. Each part is stored and refreshed on
     * its own, and a call with unchanged values does nothing.
     */
    public final void setTimeRange(long start, long end, long balanceTime) {
        TransactionViewModel transactionViewModel = this.activity.viewModel;
        long currentStart = transactionViewModel.rangeStart;
        androidx.lifecycle.SavedStateHandle savedState = transactionViewModel.savedState;
        // Charts reload only when start or end actually change. The saved-state writes for t1 and
        // t2 follow the field updates, so they hold the new range.
        if (currentStart != start || transactionViewModel.rangeEnd != end) {
            transactionViewModel.rangeStart = start;
            transactionViewModel.rangeEnd = end;
            savedState.set("t1", start);
            savedState.set("t2", transactionViewModel.rangeEnd);
            transactionViewModel.reloadCharts();
        }
        // The balance query runs only when balanceTime changes, independent of the range check, so
        // a range change with the same balance time does not requery. The new value is saved under
        // b_t.
        if (transactionViewModel.balanceTime != balanceTime) {
            transactionViewModel.balanceTime = balanceTime;
            savedState.set("b_t", transactionViewModel.balanceTime);
            App.taskQueue.execute(new ResultDispatcher(transactionViewModel, 3), new BackgroundQuery(0, transactionViewModel.balanceTime, transactionViewModel.database));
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
            // The box is shown only if no fragment tagged tag.box_msg exists, so repeated taps
            // open a single box.
            if (mainActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                messageBox.show(mainActivity.getSupportFragmentManager(), "tag.box_msg");
            }
        } else {
            DataManager viewModelProvider = mainActivity.viewModel.dataManager;
            if (viewModelProvider != null) {
                Account restoredAccount = Account.setIgnored(account, false);
                App.taskQueue.execute(new CounterObserver(viewModelProvider, 9), new AccountSaveOrDeleteTask((MoneyDatabase) viewModelProvider.database, restoredAccount, 2));
            }
        }
    }

    /**
     * Same flow as accounts with box type 15. The dispatch cases call this without checking the
     * category's current ignored state.
     */
    public final void setCategoryIgnored(Category category, boolean ignored) {
        MainActivity mainActivity = this.activity;
        if (ignored) {
            DialogFragment messageBox = MessageBoxDialog.newInstance(new MessageData(mainActivity.getString(R.string.q_ignore_this_category), mainActivity.getString(R.string.msg_confirm_ignore_category), mainActivity.getString(R.string.yes), mainActivity.getString(R.string.no), 15), category);
            if (mainActivity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                messageBox.show(mainActivity.getSupportFragmentManager(), "tag.box_msg");
            }
        } else {
            DataManager viewModelProvider = mainActivity.viewModel.dataManager;
            if (viewModelProvider != null) {
                Category restoredCategory = Category.setIgnored(category, ignored);
                App.taskQueue.execute(new CounterObserver(viewModelProvider, 12), new CategorySaveOrDeleteTask((MoneyDatabase) viewModelProvider.database, restoredCategory, 2));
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
    public final void onFragmentResult(String str, Bundle bundle) {
        Object initialValue;
        switch (str) {
            case "e.f_cat.click_cat":
                Category category = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category != null) {
                    ActionDispatcher actionDispatcher = this.activity.lifecycleListener;
                    int defaultValue = AllRecordsFragment.DEFAULT_VALUE;
                    AllRecordsFragment allRecordsFragment = new AllRecordsFragment();
                    Bundle bundle2 = new Bundle();
                    // arg_mode 2 pairs with arg_cat here, and the account case uses mode 1 with
                    // arg_acc; arg_asc is false in both.
                    bundle2.putInt("arg_mode", 2);
                    bundle2.putParcelable("arg_cat", category);
                    bundle2.putBoolean("arg_asc", false);
                    allRecordsFragment.setArguments(bundle2);
                    MainActivity mainActivity = actionDispatcher.activity;
                    // Opens only when no fragment tagged tag.f_all_rec exists, so a second tap
                    // does not stack another list.
                    if (mainActivity.fragments.findFragment("tag.f_all_rec") == null) {
                        allRecordsFragment.show(mainActivity.getSupportFragmentManager(), "tag.f_all_rec");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_update":
                Category category2 = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category2 != null) {
                    ActionDispatcher actionDispatcher2 = this.activity.lifecycleListener;
                    // Token 13 must match the update branch in e.box_edit.press_ok, as 12 below
                    // matches the add branch.
                    DialogFragment newCategoryBox = EditBoxDialog.newCategoryBox(13, true, category2, category2);
                    MainActivity mainActivity2 = actionDispatcher2.activity;
                    if (mainActivity2.fragments.findFragment("tag.box_edit") == null) {
                        newCategoryBox.show(mainActivity2.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_add":
                Category category10 = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category10 != null) {
                    ActionDispatcher actionDispatcher3 = this.activity.lifecycleListener;
                    DialogFragment newCategoryBox2 = EditBoxDialog.newCategoryBox(12, false, category10, category10);
                    MainActivity mainActivity3 = actionDispatcher3.activity;
                    if (mainActivity3.fragments.findFragment("tag.box_edit") == null) {
                        newCategoryBox2.show(mainActivity3.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_delete":
                Category category3 = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category3 != null) {
                    ActionDispatcher actionDispatcher4 = this.activity.lifecycleListener;
                    MainActivity mainActivity4 = actionDispatcher4.activity;
                    // Type 3 routes the positive press to the category deletion in press_pos; the
                    // category goes along as the extra.
                    DialogFragment newInstance = MessageBoxDialog.newInstance(new MessageData(mainActivity4.getString(R.string.q_delete_this_category), mainActivity4.getString(R.string.msg_confirm_delete_category), mainActivity4.getString(R.string.yes), mainActivity4.getString(R.string.no), 3), category3);
                    if (mainActivity4.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        newInstance.show(mainActivity4.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_cat.click_ignore":
                Category category4 = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category4 != null) {
                    this.activity.lifecycleListener.setCategoryIgnored(category4, true);
                    return;
                }
                return;
            case "e.f_cat.click_restore":
                Category category5 = (Category) BundleUtils.getParcelable(bundle, "ed.f_cat.cat", Category.class);
                if (category5 != null) {
                    this.activity.lifecycleListener.setCategoryIgnored(category5, false);
                    return;
                }
                return;
            case "e.f_acc.click_acc":
                Account account3 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (account3 != null) {
                    ActionDispatcher actionDispatcher5 = this.activity.lifecycleListener;
                    int defaultValue2 = AllRecordsFragment.DEFAULT_VALUE;
                    AllRecordsFragment allRecordsFragment2 = new AllRecordsFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("arg_mode", 1);
                    bundle3.putParcelable("arg_acc", account3);
                    bundle3.putBoolean("arg_asc", false);
                    allRecordsFragment2.setArguments(bundle3);
                    MainActivity mainActivity5 = actionDispatcher5.activity;
                    if (mainActivity5.fragments.findFragment("tag.f_all_rec") == null) {
                        allRecordsFragment2.show(mainActivity5.getSupportFragmentManager(), "tag.f_all_rec");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_update":
                Account account4 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (account4 != null) {
                    ActionDispatcher actionDispatcher6 = this.activity.lifecycleListener;
                    // Token 11 must match the account update branch in e.box_edit.press_ok, as 10
                    // below matches the add branch.
                    DialogFragment newAccountBox2 = EditBoxDialog.newAccountBox(11, true, account4, account4);
                    MainActivity mainActivity6 = actionDispatcher6.activity;
                    if (mainActivity6.fragments.findFragment("tag.box_edit") == null) {
                        newAccountBox2.show(mainActivity6.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_add":
                Account account5 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (account5 != null) {
                    ActionDispatcher actionDispatcher7 = this.activity.lifecycleListener;
                    DialogFragment newAccountBox3 = EditBoxDialog.newAccountBox(10, false, account5, account5);
                    MainActivity mainActivity7 = actionDispatcher7.activity;
                    if (mainActivity7.fragments.findFragment("tag.box_edit") == null) {
                        newAccountBox3.show(mainActivity7.getSupportFragmentManager(), "tag.box_edit");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_delete":
                Account account6 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (account6 != null) {
                    ActionDispatcher actionDispatcher8 = this.activity.lifecycleListener;
                    MainActivity mainActivity8 = actionDispatcher8.activity;
                    // Type 2 routes the positive press to the account deletion in press_pos.
                    DialogFragment newInstance2 = MessageBoxDialog.newInstance(new MessageData(mainActivity8.getString(R.string.q_delete_this_account), mainActivity8.getString(R.string.msg_confirm_delete_account), mainActivity8.getString(R.string.yes), mainActivity8.getString(R.string.no), 2), account6);
                    if (mainActivity8.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        newInstance2.show(mainActivity8.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_acc.click_ignore":
                Account account7 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                // Ignore is sent only for an account not already ignored, and restore only for one
                // that is.
                if (account7 != null && !Account.isIgnored(account7)) {
                    this.activity.lifecycleListener.setAccountIgnored(account7, true);
                    return;
                }
                return;
            case "e.f_acc.click_restore":
                Account account8 = (Account) BundleUtils.getParcelable(bundle, "ed.f_acc.acc", Account.class);
                if (account8 != null && Account.isIgnored(account8)) {
                    this.activity.lifecycleListener.setAccountIgnored(account8, false);
                    return;
                }
                return;
            case "e.f_bud.click_update":
                Budget budget2 = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budget2 != null) {
                    ActionDispatcher actionDispatcher10 = this.activity.lifecycleListener;
                    // Mode -2 opens the budget box for an update and -1 for an add;
                    // e.box_bud.press_set maps them to task modes 2 and 0.
                    BudgetArgs budgetArgs2 = new BudgetArgs(budget2, -2);
                    int defaultFlag = BudgetEditDialog.DEFAULT_FLAG;
                    Bundle bundle5 = new Bundle();
                    bundle5.putParcelable("arg", budgetArgs2);
                    BudgetEditDialog budgetEditDialog2 = new BudgetEditDialog();
                    budgetEditDialog2.setArguments(bundle5);
                    MainActivity mainActivity10 = actionDispatcher10.activity;
                    if (mainActivity10.fragments.findFragment("tag.box_bud") == null) {
                        budgetEditDialog2.show(mainActivity10.getSupportFragmentManager(), "tag.box_bud");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_add":
                Budget budget3 = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budget3 != null) {
                    ActionDispatcher actionDispatcher11 = this.activity.lifecycleListener;
                    BudgetArgs budgetArgs3 = new BudgetArgs(budget3, -1);
                    int defaultFlag2 = BudgetEditDialog.DEFAULT_FLAG;
                    Bundle bundle6 = new Bundle();
                    bundle6.putParcelable("arg", budgetArgs3);
                    BudgetEditDialog budgetEditDialog3 = new BudgetEditDialog();
                    budgetEditDialog3.setArguments(bundle6);
                    MainActivity mainActivity11 = actionDispatcher11.activity;
                    if (mainActivity11.fragments.findFragment("tag.box_bud") == null) {
                        budgetEditDialog3.show(mainActivity11.getSupportFragmentManager(), "tag.box_bud");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_delete":
                Budget budget4 = (Budget) BundleUtils.getParcelable(bundle, "ed.f_bud.bud", Budget.class);
                if (budget4 != null) {
                    ActionDispatcher actionDispatcher12 = this.activity.lifecycleListener;
                    MainActivity mainActivity12 = actionDispatcher12.activity;
                    // Type 4 routes the positive press to the budget deletion in press_pos.
                    DialogFragment newInstance3 = MessageBoxDialog.newInstance(new MessageData(mainActivity12.getString(R.string.q_remove_this_budget), mainActivity12.getString(R.string.msg_confirm_remove_budget), mainActivity12.getString(R.string.yes), mainActivity12.getString(R.string.no), 4), budget4);
                    if (mainActivity12.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        newInstance3.show(mainActivity12.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            // The copy box needs no payload; the chosen budgets come back through
            // e.box_copy_bud.click_copy.
            case "e.f_bud.click_copy":
                ActionDispatcher actionDispatcher13 = this.activity.lifecycleListener;
                DialogFragment copyBudgetDialog = new CopyBudgetDialog();
                AppCompatActivity fragmentActivity = actionDispatcher13.activity;
                if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("tag.box_copy_bud") == null) {
                    copyBudgetDialog.show(fragmentActivity.getSupportFragmentManager(), "tag.box_copy_bud");
                }
                return;
            // All four record clicks end in showRecordDetail; only the payload key differs by
            // source.
            case "e.f_cat_detail.click_rec":
                Record record = (Record) BundleUtils.getParcelable(bundle, "ed.f_cat_detail.rec", Record.class);
                if (record != null) {
                    ActionDispatcher actionDispatcher14 = this.activity.lifecycleListener;
                    int defaultCode = MainActivity.defaultCode;
                    actionDispatcher14.activity.showRecordDetail(record);
                    return;
                }
                return;
            case "e.f_trans.click_rec":
                Record record2 = (Record) BundleUtils.getParcelable(bundle, "ed.f_trans.rec", Record.class);
                if (record2 != null) {
                    ActionDispatcher actionDispatcher15 = this.activity.lifecycleListener;
                    int defaultCode2 = MainActivity.defaultCode;
                    actionDispatcher15.activity.showRecordDetail(record2);
                    return;
                }
                return;
            case "e.f_all_rec.click_rec":
                Record record3 = (Record) BundleUtils.getParcelable(bundle, "ed.f_all_rec.rec", Record.class);
                if (record3 != null) {
                    ActionDispatcher actionDispatcher16 = this.activity.lifecycleListener;
                    int defaultCode3 = MainActivity.defaultCode;
                    actionDispatcher16.activity.showRecordDetail(record3);
                    return;
                }
                return;
            case "e.f_acc_detail.click_rec":
                Record record4 = (Record) BundleUtils.getParcelable(bundle, "ed.f_acc_detail.rec", Record.class);
                if (record4 != null) {
                    ActionDispatcher actionDispatcher17 = this.activity.lifecycleListener;
                    int defaultCode4 = MainActivity.defaultCode;
                    actionDispatcher17.activity.showRecordDetail(record4);
                    return;
                }
                return;
            case "e.card_rec.click_delete":
                Record record5 = (Record) BundleUtils.getParcelable(bundle, "ed.card_rec.rec", Record.class);
                if (record5 != null) {
                    ActionDispatcher actionDispatcher18 = this.activity.lifecycleListener;
                    MainActivity mainActivity13 = actionDispatcher18.activity;
                    // Type 1 routes the positive press to the record deletion in press_pos.
                    DialogFragment newInstance4 = MessageBoxDialog.newInstance(new MessageData(mainActivity13.getString(R.string.q_delete_this_record), mainActivity13.getString(R.string.q_are_you_sure), mainActivity13.getString(R.string.yes), mainActivity13.getString(R.string.no), 1), record5);
                    if (mainActivity13.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                        newInstance4.show(mainActivity13.getSupportFragmentManager(), "tag.box_msg");
                        return;
                    }
                    return;
                }
                return;
            case "e.card_rec.click_edit":
                Record record6 = (Record) BundleUtils.getParcelable(bundle, "ed.card_rec.rec", Record.class);
                if (record6 != null) {
                    ActionDispatcher actionDispatcher19 = this.activity.lifecycleListener;
                    MainActivity mainActivity14 = actionDispatcher19.activity;
                    // The edit runs through recordLauncher with key_internal_call set. If the
                    // launcher is null the edit is dropped.
                    Intent intent = new Intent(mainActivity14, InputActivity.class);
                    intent.setAction(InputActivity.ACTION_UPDATE_RECORD);
                    intent.putExtra("ex_rec", record6);
                    ActivityResultLauncher activityLauncher = mainActivity14.recordLauncher;
                    if (activityLauncher != null) {
                        intent.putExtra("key_internal_call", true);
                        activityLauncher.launch(intent);
                        return;
                    }
                    return;
                }
                return;
            case "e.box_msg.press_pos":
                MessageData messageData = (MessageData) BundleUtils.getParcelable(bundle, "ed.box_msg.data", MessageData.class);
                Parcelable parcelable = BundleUtils.getParcelable(bundle, "ed.box_msg.extra", Parcelable.class);
                if (messageData != null) {
                    // The type is the last argument given to MessageData when the box was built.
                    // Types 1, 2, 3 and 4 delete a record, account, category or budget, and 14 and
                    // 15 confirm ignoring an account or category. The extra must be the model
                    // passed with the box; any other extra type makes the press do nothing.
                    switch (messageData.type) {
                        case 1:
                            if (parcelable instanceof Record) {
                                Record record7 = (Record) parcelable;
                                TransactionViewModel transactionViewModel = this.activity.viewModel;
                                DataManager viewModelProvider = transactionViewModel.dataManager;
                                if (viewModelProvider != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider, 7), new RecordSaveOrDeleteTask((MoneyDatabase) viewModelProvider.database, record7, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 2:
                            if (parcelable instanceof Account) {
                                Account account9 = (Account) parcelable;
                                TransactionViewModel transactionViewModel2 = this.activity.viewModel;
                                DataManager viewModelProvider2 = transactionViewModel2.dataManager;
                                if (viewModelProvider2 != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider2, 10), new AccountSaveOrDeleteTask((MoneyDatabase) viewModelProvider2.database, account9, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 3:
                            if (parcelable instanceof Category) {
                                Category category6 = (Category) parcelable;
                                TransactionViewModel transactionViewModel3 = this.activity.viewModel;
                                DataManager viewModelProvider3 = transactionViewModel3.dataManager;
                                if (viewModelProvider3 != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider3, 13), new CategorySaveOrDeleteTask((MoneyDatabase) viewModelProvider3.database, category6, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 4:
                            if (parcelable instanceof Budget) {
                                Budget budget5 = (Budget) parcelable;
                                TransactionViewModel transactionViewModel4 = this.activity.viewModel;
                                DataManager viewModelProvider4 = transactionViewModel4.dataManager;
                                if (viewModelProvider4 != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider4, 2), new BudgetSaveOrDeleteTask((MoneyDatabase) viewModelProvider4.database, budget5, 1));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 5:
                            Intent intent2 = new Intent(this.activity, MainActivity.class);
                            intent2.putExtra("key_internal_call", true);
                            // Builds a PendingIntent that reopens MainActivity with
                            // key_internal_call set, using a different flag value from API 23 on.
                            // The alarm is set only when the alarm service is returned, but the
                            // activity finishes in either case.
                            PendingIntent activity = PendingIntent.getActivity(this.activity, 0, intent2, Build.VERSION.SDK_INT >= 23 ? 335544320 : 268435456);
                            AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
                            if (alarmManager != null) {
                                alarmManager.set(1, System.currentTimeMillis() + 300L, activity);
                            }
                            this.activity.finish();
                            return;
                        case 6:
                            AppColors.openProVersionPage(this.activity);
                            return;
                        case 7:
                            // The shared text is AppLinks.webStoreUrl as plain text, under the
                            // chooser title from R.string.share_via.
                            new ShareCompat.IntentBuilder(this.activity)
                                    .setType("text/plain")
                                    .setChooserTitle(R.string.share_via)
                                    .setText(AppLinks.webStoreUrl)
                                    .startChooser();
                            return;
                        case 8:
                            Intent intent3 = new Intent("android.intent.action.SENDTO");
                            // ACTION_SENDTO with mailto: data matches only email apps. When none
                            // is installed the exception is caught and a short toast is shown
                            // instead.
                            intent3.setData(Uri.parse("mailto:"));
                            intent3.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@contact.example"});
                            intent3.putExtra("android.intent.extra.SUBJECT", "Feedback: MyMoney");
                            intent3.putExtra("android.intent.extra.TEXT", AppLinks.deviceInfo + "\nHello,\nI'm using MyMoney. ");
                            try {
                                this.activity.startActivity(intent3);
                                return;
                            } catch (ActivityNotFoundException exception) {
                                Toast.makeText(this.activity.getApplicationContext(), R.string.no_email_app_found, 0).show();
                                return;
                            }
                        case 15:
                            if (parcelable instanceof Category) {
                                Category category7 = (Category) parcelable;
                                TransactionViewModel transactionViewModel5 = this.activity.viewModel;
                                DataManager viewModelProvider5 = transactionViewModel5.dataManager;
                                if (viewModelProvider5 != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider5, 12), new CategorySaveOrDeleteTask((MoneyDatabase) viewModelProvider5.database, Category.setIgnored(category7, true), 2));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        case 14:
                            if (parcelable instanceof Account) {
                                Account account10 = (Account) parcelable;
                                TransactionViewModel transactionViewModel6 = this.activity.viewModel;
                                DataManager viewModelProvider6 = transactionViewModel6.dataManager;
                                if (viewModelProvider6 != null) {
                                    App.taskQueue.execute(new CounterObserver(viewModelProvider6, 9), new AccountSaveOrDeleteTask((MoneyDatabase) viewModelProvider6.database, Account.setIgnored(account10, true), 2));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            case "e.box_msg.press_neg":
                MessageData messageData2 = (MessageData) BundleUtils.getParcelable(bundle, "ed.box_msg.data", MessageData.class);
                // Negative on box type 7, the share box in press_pos, opens the rating page.
                if (messageData2 != null && messageData2.type == 7) {
                    AppColors.openRatingPage(this.activity);
                    return;
                }
                return;
            case "e.box_bud.press_set":
                BudgetArgs budgetArgs = (BudgetArgs) BundleUtils.getParcelable(bundle, "ed.box_bud.data", BudgetArgs.class);
                if (budgetArgs != null) {
                    int mode = budgetArgs.mode;
                    Budget budget7 = budgetArgs.budget;
                    // Budget box mode -1 (set by click_add) stores with task mode 0, and -2 (set
                    // by click_update) with task mode 2. Any other mode is ignored.
                    if (mode != -1) {
                        if (mode == -2) {
                            TransactionViewModel transactionViewModel7 = this.activity.viewModel;
                            DataManager viewModelProvider7 = transactionViewModel7.dataManager;
                            if (viewModelProvider7 != null) {
                                App.taskQueue.execute(new CounterObserver(viewModelProvider7, 1), new BudgetSaveOrDeleteTask((MoneyDatabase) viewModelProvider7.database, budget7, 2));
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    TransactionViewModel transactionViewModel8 = this.activity.viewModel;
                    DataManager viewModelProvider8 = transactionViewModel8.dataManager;
                    if (viewModelProvider8 != null) {
                        App.taskQueue.execute(new CounterObserver(viewModelProvider8, 0), new BudgetSaveOrDeleteTask((MoneyDatabase) viewModelProvider8.database, budget7, 0));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case "e.box_edit.press_ok":
                // A missing token reads as 0, which matches no branch below.
                int token = bundle.getInt("ed.box_edit.token");
                String string = bundle.getString("ed.box_edit.name");
                // Above SDK 33 the initial value is read with the typed getSerializable; older
                // versions use the untyped one. Either way it is cast to BigDecimal and may be null.
                if (Build.VERSION.SDK_INT > 33) {
                    initialValue = bundle.getSerializable("ed.box_edit.initial", BigDecimal.class);
                } else {
                    initialValue = bundle.getSerializable("ed.box_edit.initial");
                }
                BigDecimal bigDecimal = (BigDecimal) initialValue;
                long iconValue = bundle.getLong("ed.box_edit.icon_val");
                int type = bundle.getInt("ed.box_edit.type", 2);
                Parcelable parcelable2 = BundleUtils.getParcelable(bundle, "ed.box_edit.extra", Parcelable.class);
                // Tokens come from the edit boxes opened in this class. 13 updates a category, 12
                // adds one, 11 updates an account and 10 adds one. Each branch also needs the
                // extra to be the matching model type, so any other token or a mismatched extra
                // does nothing.
                if (token != 13) {
                    if (token != 11) {
                        if (token != 12) {
                            if (token != 10 || !(parcelable2 instanceof Account)) {
                                return;
                            }
                            Account account11 = (Account) parcelable2;
                            account11.setName(string);
                            account11.setIcon(CategoryTable.getIconResource(iconValue));
                            // A new account starts with its amount equal to its initial value.
                            // Without an initial value the account keeps the values it arrived
                            // with.
                            if (bigDecimal != null) {
                                account11.setInitial(bigDecimal);
                                account11.setAmount(bigDecimal);
                            }
                            TransactionViewModel transactionViewModel9 = this.activity.viewModel;
                            DataManager viewModelProvider9 = transactionViewModel9.dataManager;
                            if (viewModelProvider9 != null) {
                                App.taskQueue.execute(new CounterObserver(viewModelProvider9, 8), new AccountSaveOrDeleteTask((MoneyDatabase) viewModelProvider9.database, account11, 0));
                                return;
                            }
                            return;
                        } else if (!(parcelable2 instanceof Category)) {
                            return;
                        } else {
                            Category category8 = (Category) parcelable2;
                            category8.setName(string);
                            category8.setIcon(CategoryTable.getIconResource(iconValue));
                            // Only the add path applies the type; updating a category keeps its
                            // type. The type is 2 when the bundle lacks it.
                            category8.setType(type);
                            TransactionViewModel transactionViewModel10 = this.activity.viewModel;
                            DataManager viewModelProvider10 = transactionViewModel10.dataManager;
                            if (viewModelProvider10 != null) {
                                App.taskQueue.execute(new CounterObserver(viewModelProvider10, 11), new CategorySaveOrDeleteTask((MoneyDatabase) viewModelProvider10.database, category8, 0));
                                return;
                            }
                            return;
                        }
                    } else if (!(parcelable2 instanceof Account)) {
                        return;
                    } else {
                        Account account12 = (Account) parcelable2;
                        account12.setName(string);
                        account12.setIcon(CategoryTable.getIconResource(iconValue));
                        if (bigDecimal != null) {
                            // Editing the opening balance shifts the running amount by the same
                            // difference, so recorded transactions stay counted. Example: initial
                            // 100 and amount 250 with a new initial of 150 give a difference of 50
                            // and a new amount of 300. A null initial leaves both values as they
                            // were.
                            BigDecimal subtract = bigDecimal.subtract(account12.getInitial());
                            account12.setInitial(bigDecimal);
                            account12.setAmount(account12.getAmount().add(subtract));
                        }
                        TransactionViewModel transactionViewModel11 = this.activity.viewModel;
                        DataManager viewModelProvider11 = transactionViewModel11.dataManager;
                        if (viewModelProvider11 != null) {
                            App.taskQueue.execute(new CounterObserver(viewModelProvider11, 9), new AccountSaveOrDeleteTask((MoneyDatabase) viewModelProvider11.database, account12, 2));
                            return;
                        }
                        return;
                    }
                } else if (!(parcelable2 instanceof Category)) {
                    return;
                } else {
                    Category category9 = (Category) parcelable2;
                    category9.setName(string);
                    category9.setIcon(CategoryTable.getIconResource(iconValue));
                    TransactionViewModel transactionViewModel12 = this.activity.viewModel;
                    DataManager viewModelProvider12 = transactionViewModel12.dataManager;
                    if (viewModelProvider12 != null) {
                        App.taskQueue.execute(new CounterObserver(viewModelProvider12, 12), new CategorySaveOrDeleteTask((MoneyDatabase) viewModelProvider12.database, category9, 2));
                        return;
                    }
                    return;
                }
            case "e.box_edit.press_pro":
                MainActivity mainActivity15 = this.activity;
                mainActivity15.showProVersionDialog(mainActivity15.getString(R.string.msg_pro_version_premium_icons), 6);
                return;
            case "e.box_display_options.click_pro":
                this.activity.showProVersionDialog(this.activity.getString(R.string.msg_pro_version_extended_view_modes), 6);
                // continues with the budget copy handling below
            case "e.box_copy_bud.click_copy":
                ArrayList budgets;
                // Above SDK 33 the typed overload is used; older versions read the list untyped.
                if (Build.VERSION.SDK_INT > 33) {
                    budgets = bundle.getParcelableArrayList("ed.box_copy_bud.buds", Budget.class);
                } else {
                    budgets = bundle.getParcelableArrayList("ed.box_copy_bud.buds");
                }
                // A missing list ends the case. Budgets are copied to the view model's
                // balanceTime, first shown in a long toast as month and year in
                // AppSettings.locale.
                if (budgets != null) {
                    TransactionViewModel transactionViewModel13 = this.activity.viewModel;
                    long balanceTime = transactionViewModel13.balanceTime;
                    DataManager viewModelProvider13 = transactionViewModel13.dataManager;
                    if (viewModelProvider13 != null) {
                        Context viewModelContext = transactionViewModel13.getApplication();
                        Context applicationContext = viewModelContext.getApplicationContext();
                        Toast.makeText(applicationContext, applicationContext.getString(R.string.budgets_coping_to__, DateUtils.format(balanceTime, "MMMM, yyyy", AppSettings.locale)), 1).show();
                        App.taskQueue.execute(new CounterObserver(viewModelProvider13, 3), new BudgetCopyTask(balanceTime, (MoneyDatabase) viewModelProvider13.database, budgets));
                        return;
                    }
                    return;
                }
                return;
            case "e.box_rating.press_ntr":
                AppSettings appSettings = App.settings;
                if (AppSettings.rateAllowed) {
                    // "Not now" lowers the stored rate count by 12 and rating lowers it by 40; a
                    // count of 50 becomes 38 or 10. Both changes happen only while rating is
                    // allowed and are saved to key_rate_count.
                    AppSettings.rateCount -= 12;
                    appSettings.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                    return;
                }
                return;
            case "e.box_rating.press_neg":
                AppSettings appSettings2 = App.settings;
                if (AppSettings.rateAllowed) {
                    // Declining turns prompts off; no handler in this class sets rateAllowed back
                    // to true.
                    AppSettings.rateAllowed = false;
                    appSettings2.preferences.edit().putBoolean("key_rate_allowed", false).apply();
                    return;
                }
                return;
            case "e.box_rating.press_pos":
                AppSettings appSettings3 = App.settings;
                if (AppSettings.rateAllowed) {
                    AppSettings.rateCount -= 40;
                    appSettings3.preferences.edit().putInt("key_rate_count", AppSettings.rateCount).apply();
                }
                // The rating page opens even when rating prompts are already disabled.
                AppColors.openRatingPage(this.activity);
                return;
            case "e.box_q_guide.click_finish":
                App.settings.preferences.edit().putBoolean("key_qguide_visited", true).apply();
                // continues with the display options handling below
            case "e.box_display_options.change_ops":
                DisplayOptions displayOptions = (DisplayOptions) BundleUtils.getParcelable(bundle, "ed.box_display_options.ops", DisplayOptions.class);
                // Without a date switcher or options the whole change is skipped, including the
                // preference writes and the header updates.
                if (this.activity.dateSwitcher != null && displayOptions != null) {
                    TransactionViewModel transactionViewModel14 = this.activity.viewModel;
                    boolean showTotal = displayOptions.showTotal;
                    // Each setting is written to preferences only when it differs from the view
                    // model, so unchanged options cause no writes.
                    if (transactionViewModel14.showTotal != showTotal) {
                        transactionViewModel14.showTotal = showTotal;
                        App.settings.preferences.edit().putBoolean("key_show_total_enabled", showTotal).apply();
                    }
                    TransactionViewModel transactionViewModel15 = this.activity.viewModel;
                    boolean carryOver = displayOptions.carryOver;
                    if (transactionViewModel15.carryOverEnabled != carryOver) {
                        transactionViewModel15.carryOverEnabled = carryOver;
                        App.settings.preferences.edit().putBoolean("key_carry_over_enabled", carryOver).apply();
                    }
                    TransactionViewModel transactionViewModel16 = this.activity.viewModel;
                    String period = displayOptions.period;
                    if (!transactionViewModel16.viewMode.equals(period)) {
                        transactionViewModel16.viewMode = period;
                        App.settings.preferences.edit().putString("key_view_mode", period).apply();
                    }
                    DateSwitcher dateSwitcher = this.activity.dateSwitcher;
                    // The switcher recomputes its range only when its own period unit differs,
                    // apart from the viewMode check above. The new range goes to setTimeRange with
                    // budgetMillis as the balance time.
                    if (!dateSwitcher.periodUnit.equals(displayOptions.period)) {
                        dateSwitcher.periodUnit = displayOptions.period;
                        Pair periodRange = DateUtils.periodRange(dateSwitcher.dateMillis, dateSwitcher.periodUnit);
                        DateRangeListener dateRangeListener = dateSwitcher.callback;
                        if (dateRangeListener != null) {
                            ((ActionDispatcher) dateRangeListener).setTimeRange(((Long) periodRange.first).longValue(), ((Long) periodRange.second).longValue(), dateSwitcher.budgetMillis);
                        }
                        if (dateSwitcher.yearBudgetEnabled) {
                            // With budgets enabled the label shows the month of budgetMillis,
                            // passed as both start and end with unit "m". Otherwise it shows the
                            // computed range in the new unit.
                            dateSwitcher.dateText.setText(DateUtils.formatRange(dateSwitcher.budgetMillis, dateSwitcher.budgetMillis, "m"));
                        } else {
                            dateSwitcher.dateText.setText(DateUtils.formatRange(((Long) periodRange.first).longValue(), ((Long) periodRange.second).longValue(), dateSwitcher.periodUnit));
                        }
                    }
                    // The header toggles are applied every time, even when no setting changed.
                    this.activity.expenseHeader.setShowTotalEnabled(displayOptions.showTotal);
                    this.activity.expenseHeader.setCarryOverEnabled(displayOptions.carryOver);
                    return;
                }
                return;
            case "e.box_q_guide.click_skip":
                // Skipping marks the guide visited like finishing, but applies no display options.
                App.settings.preferences.edit().putBoolean("key_qguide_visited", true).apply();
                return;
            case "e.f_analysis.click_cat":
                CategoryData categoryData = (CategoryData) BundleUtils.getParcelable(bundle, "ed.f_analysis.cat_data", CategoryData.class);
                if (categoryData != null) {
                    MainActivity mainActivity16 = this.activity.lifecycleListener.activity;
                    TransactionViewModel transactionViewModel17 = mainActivity16.viewModel;
                    // The category detail opens with the main view's current range and view mode.
                    DialogFragment newInstance5 = CategoryDetailFragment.newInstance(categoryData, transactionViewModel17.rangeStart, transactionViewModel17.rangeEnd, transactionViewModel17.viewMode);
                    if (mainActivity16.fragments.findFragment("tag.f_cat_detail") == null) {
                        newInstance5.show(mainActivity16.getSupportFragmentManager(), "tag.f_cat_detail");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_analysis.click_acc":
                AccountSummary accountSummary = (AccountSummary) BundleUtils.getParcelable(bundle, "ed.f_analysis.acc_data", AccountSummary.class);
                if (accountSummary != null) {
                    MainActivity mainActivity17 = this.activity.lifecycleListener.activity;
                    TransactionViewModel transactionViewModel18 = mainActivity17.viewModel;
                    long rangeStart = transactionViewModel18.rangeStart;
                    long rangeEnd = transactionViewModel18.rangeEnd;
                    String viewMode = transactionViewModel18.viewMode;
                    int defaultValue3 = AccountDetailsFragment.DEFAULT_VALUE;
                    Bundle bundle4 = new Bundle();
                    AccountDetailsFragment accountDetailsFragment = new AccountDetailsFragment();
                    // The account detail gets the current range as arg_t1 and arg_t2 and the view
                    // mode as arg_vm.
                    bundle4.putParcelable("arg_dat", accountSummary);
                    bundle4.putLong("arg_t1", rangeStart);
                    bundle4.putLong("arg_t2", rangeEnd);
                    bundle4.putString("arg_vm", viewMode);
                    bundle4.putBoolean("arg_asc", false);
                    accountDetailsFragment.setArguments(bundle4);
                    if (mainActivity17.fragments.findFragment("tag.f_acc_detail") == null) {
                        accountDetailsFragment.show(mainActivity17.getSupportFragmentManager(), "tag.f_acc_detail");
                        return;
                    }
                    return;
                }
                return;
            case "e.f_bud.click_bud":
                CategoryData categoryData2 = (CategoryData) BundleUtils.getParcelable(bundle, "ed.f_bud.cat_data", CategoryData.class);
                // budgetTime is 0 when absent. The detail covers the calendar month containing it,
                // in mode "m", whatever range the main view shows.
                long budgetTime = bundle.getLong("ed.f_bud.bud_time");
                if (categoryData2 != null) {
                    ActionDispatcher actionDispatcher20 = this.activity.lifecycleListener;
                    DialogFragment newInstance6 = CategoryDetailFragment.newInstance(categoryData2, DateUtils.startOfMonth(budgetTime), DateUtils.endOfMonth(budgetTime), "m");
                    MainActivity mainActivity18 = actionDispatcher20.activity;
                    if (mainActivity18.fragments.findFragment("tag.f_cat_detail") == null) {
                        newInstance6.show(mainActivity18.getSupportFragmentManager(), "tag.f_cat_detail");
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
