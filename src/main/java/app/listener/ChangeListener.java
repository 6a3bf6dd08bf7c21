package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.HelpActivity;
import com.velrelix.app.mymoney.ui.activity.PassActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.ThemedActivity;
import app.core.AppColors;
import app.database.AccountSummaryTask;
import app.dialog.CopyBudgetDialog;
import app.summary.ItemGroup;
import app.ui.AnalysisFragment;
import app.ui.BudgetFragment;
import app.ui.CategoryChooserFragment;
import app.ui.HelpDetailFragment;
import app.viewmodel.CategoryListCallback;
import app.viewmodel.RecordEditViewModel;
import helpcontent.HelpContent;

/**
 * One callback class for several screens; kind, fixed at construction, picks what it does and
 * what target is:
 * 15 App: a data change refreshes the home-screen widgets;
 * 16 ThemedActivity: the lock screen's result, leaving without the passcode (51) closes the screen,
 *    any other lets it open and show what it held back (onThemeReady);
 * 17 HelpActivity: topic, link, image and close clicks of the help fragments;
 * 18 PassActivity: a keypad digit; four digits check the passcode (mode 1) or set it, entered
 *    twice (mode 2);
 * 20 AnalysisFragment: a new report fills the charts and rows;
 * 21 BudgetFragment: a show-total change rebinds the rows;
 * 22 CategoryChooserFragment: the categories to choose from;
 * 23 HelpDetailFragment: the shown help topic;
 * 26 RecordEditViewModel: a data change reloads the accounts and categories to choose from;
 * 27 CopyBudgetDialog: the budgets of the chosen month.
 */
public final class ChangeListener implements Observer, FragmentResultListener, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 15: {
                Integer code = (Integer) value;
                if (code != null && code != 0) {
                    AppColors.updateWidgets(((App) target).getApplicationContext(), null);
                }
                break;
            }
            case 20: {
                AnalysisFragment fragment = (AnalysisFragment) target;
                if (fragment.adapter == null) {
                    return;
                }
                if (value == null) {
                    fragment.loading.startLoading();
                    return;
                }
                ItemGroup group = (ItemGroup) value;
                fragment.loading.stopLoading();
                fragment.adapter.period = fragment.viewModel.viewMode;
                fragment.adapter.categories = group.categories;
                fragment.adapter.flowEntries = group.days;
                fragment.adapter.periodGroups = group.periodGroups;
                fragment.adapter.accounts = group.accounts;
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 21: {
                BudgetFragment fragment = (BudgetFragment) target;
                if (Boolean.TRUE.equals(value) && fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 22: {
                CategoryChooserFragment fragment = (CategoryChooserFragment) target;
                if (value != null && fragment.categoryAdapter != null) {
                    fragment.categoryAdapter.submitList((List) value);
                }
                break;
            }
            case 23: {
                HelpDetailFragment fragment = (HelpDetailFragment) target;
                if (fragment.adapter == null) {
                    return;
                }
                HelpContent content = (HelpContent) value;
                fragment.adapter.contentOrRouter = content;
                fragment.adapter.setItems(content == null ? new ArrayList() : new ArrayList(Arrays.asList(content.elements)));
                break;
            }
            case 26: {
                Integer code = (Integer) value;
                RecordEditViewModel viewModel = (RecordEditViewModel) target;
                if (code != null && code != 0) {
                    App.taskQueue.execute(new CategoryListCallback(viewModel, 1), new AccountSummaryTask(1, viewModel.database));
                    if (viewModel.currentRecord != null) {
                        viewModel.loadCategories();
                    }
                }
                break;
            }
            case 27: {
                CopyBudgetDialog dialog = (CopyBudgetDialog) target;
                ArrayList<Budget> budgets = (ArrayList<Budget>) value;
                dialog.budgets = budgets;
                if (dialog.adapter == null) {
                    return;
                }
                if (budgets == null) {
                    dialog.adapter.setItems(new ArrayList());
                    dialog.loadingAnim.startLoading();
                    return;
                }
                dialog.adapter.setItems(budgets);
                if (budgets.isEmpty()) {
                    dialog.loadingAnim.setEmptyMessage(R.string.no_budget_set);
                } else {
                    dialog.loadingAnim.stopLoading();
                }
                break;
            }
        }
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        if (kind == 18) {
            onPassKey((PassActivity) target, bundle.getString("ed.f_pass_key.key"));
            return;
        }
        HelpActivity activity = (HelpActivity) target;
        switch (key) {
            case "e.f_help_list.click_cont":
                activity.viewModel.openSection((HelpContent) bundle.getParcelable("ed.f_help_list.cont"));
                showHelpDetail(activity);
                break;
            case "e.f_help_detail.click_ref":
                activity.viewModel.openSection((HelpContent) bundle.getParcelable("ed.f_help_detail.ref"));
                break;
            case "e.f_help_detail.click_img": {
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                image.setImageBitmap((Bitmap) bundle.getParcelable("ed.f_help_detail.img"));
                new AlertDialog.Builder(activity).setView(image).show();
                break;
            }
            case "e.f_help_detail.click_close":
                activity.viewModel.backStack.clear();
                activity.viewModel.selected.setValue(null);
                activity.showHelpList();
                break;
        }
    }

    // Hides the topic list and shows the detail fragment, adding it on first use.
    public static void showHelpDetail(HelpActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment list = manager.findFragmentByTag("tag.f_help_list");
        Fragment detail = manager.findFragmentByTag("tag.f_help_detail");
        FragmentTransaction transaction = manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (list != null) {
            transaction.hide(list);
        }
        if (detail == null) {
            transaction.add(R.id.fragment_holder_help, new HelpDetailFragment(), "tag.f_help_detail");
        } else {
            transaction.show(detail);
        }
        transaction.commit();
    }

    /**
     * Adds a digit while fewer than four are entered. At four: mode 1 ends with 50 when the code
     * matches the saved one; mode 2 keeps the first entry, asks for it again, and ends with 48 and
     * the new code ("key_np") when both match. A mismatch shakes the title, which clears the entry.
     */
    public static void onPassKey(PassActivity activity, String digit) {
        if (digit == null || activity.enteredPin.length() >= 4) {
            return;
        }
        activity.enteredPin = activity.enteredPin + digit;
        activity.updatePinDots();
        if (activity.enteredPin.length() < 4) {
            return;
        }
        if (activity.passMode == 1) {
            if (activity.enteredPin.equals(activity.savedPin)) {
                activity.setResult(50);
                activity.finish();
            } else {
                activity.shakeTitle();
            }
        } else if (!activity.finishedTyping) {
            activity.firstPin = activity.enteredPin;
            activity.finishedTyping = true;
            activity.enteredPin = "";
            activity.updatePinDots();
            activity.titleView.setText(R.string.enter_passcode);
        } else if (activity.enteredPin.equals(activity.firstPin)) {
            Intent data = new Intent();
            data.putExtra("key_np", activity.enteredPin);
            activity.setResult(48, data);
            activity.finish();
        } else {
            activity.shakeTitle();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Kind 16: the lock screen asked on start; 51 means it was left without the passcode.
        if (((ActivityResult) result).getResultCode() == 51) {
            ((Activity) target).finish();
        } else {
            ((ThemedActivity) target).onThemeReady();
        }
    }
}
