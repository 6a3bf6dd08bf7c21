/*
 * Handles clicks for two screens, chosen by kind: kind 0 opens the record editor from the main
 * screen, and any other kind routes by view id inside the record editor. In the editor, Save first
 * clears the fields that do not apply to the record's type and flushes the calculator. It then
 * checks the amount, the accounts and the category, and finishes with result 42 for a new record
 * or 43 for an update. Cancel finishes with 44. The date, time, from and to controls open pickers,
 * passing them the tokens 7, 8, 3, 4 and 5. The host is cast to MainActivity or InputActivity per
 * branch, so it must match the kind.
 */
package app.callback;

import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import app.dialog.PickerArgs;
import app.dialog.TimePickerFragment;
import app.ui.CategoryChooserFragment;
import app.viewmodel.RecordEditViewModel;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.ui.fragment.CalculatorFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * One instance serves one host; its kind is fixed at construction and picks the branch taken in
 * onClick.
 */
public final class InputClickListener implements View.OnClickListener {

    /**
     * 0 selects the main-screen add action; any other value selects routing by view id.
     */
    public final int kind;

    /**
     * Cast in onClick to MainActivity for kind 0 and to InputActivity otherwise; a host of the
     * wrong type raises ClassCastException on the first click.
     */
    public final ThemedActivity host;

    public InputClickListener(ThemedActivity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        // Only kind 0 is special-cased; every other kind, whatever its value, takes the default
        // branch.
        switch (kind) {

            case 0: {
                final MainActivity activity = (MainActivity) host;
                // The dispatcher may be null, in which case the click does nothing.
                final ActionDispatcher dispatcher = activity.dispatcher;
                if (dispatcher != null) {
                    Intent intent = new Intent(dispatcher.activity, InputActivity.class);
                    intent.setAction(InputActivity.ACTION_ADD_RECORD);
                    // The launcher may be unset as well; the editor is started, with the
                    // internal-call extra, only when it exists.
                    ActivityResultLauncher launcher = dispatcher.activity.recordLauncher;
                    if (launcher != null) {
                        intent.putExtra("key_internal_call", true);
                        launcher.launch(intent);
                    }
                }
            }
            break;

            default:

                // Ids that none of the cases list fall through with no action.
                int id = view.getId();
                switch (id) {

                    case R.id.btn_save: {
                        InputActivity activity = (InputActivity) host;
                        RecordEditViewModel viewModel = activity.viewModel;

                        // The note is copied into the record before any check, so a rejected save
                        // still keeps the typed note in the view model.
                        final String note = activity.noteInput.getText().toString();
                        viewModel.currentRecord.setNote(note);
                        // Type 3 is handled as a transfer: it uses the from and to accounts, so
                        // the single account and the category are cleared; other types clear the
                        // transfer accounts instead. Each field is cleared both on the record and
                        // in its observable value, and each clear is followed by
                        // saveToState(false).
                        if (viewModel.currentRecord.getType() == 3) {
                            viewModel.currentRecord.setAccount(null);
                            viewModel.account.setValue(null);
                            viewModel.saveToState(false);
                            viewModel.currentRecord.setCategory(null);
                            viewModel.category.setValue(null);
                            viewModel.saveToState(false);
                        } else {
                            viewModel.currentRecord.setTransferFrom(null);
                            viewModel.transferFrom.setValue(null);
                            viewModel.saveToState(false);
                            viewModel.currentRecord.setTransferTo(null);
                            viewModel.transferTo.setValue(null);
                            viewModel.saveToState(false);
                        }
                        viewModel.saveToState(false);

                        Record record = activity.viewModel.currentRecord;
                        // Saving needs a CalculatorFragment in its holder; if the holder contains
                        // anything else, the click ends without any check or finish.
                        final Fragment fragment =
                                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_calculator);

                        if (fragment instanceof CalculatorFragment) {

                            final CalculatorFragment calculatorFragment =
                                    ((CalculatorFragment) fragment);
                            // set the last remaining portion
                            calculatorFragment.calculator.onKeyPress("=");
                            // This check reads the record's amount after the "=" press above, so
                            // it must stay below that call. Amounts whose absolute value is below
                            // 0.01 count as zero: 0.004 and -0.009 are rejected, while 0.01 and
                            // -0.5 pass.
                            if (Math.abs(record.getAmount().doubleValue()) < 0.01) {
                                Toast.makeText(activity, R.string.amount_cannot_be_zero,
                                        Toast.LENGTH_SHORT).show();
                                final Fragment calculatorHolder =
                                        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_calculator);
                                if (calculatorHolder instanceof CalculatorFragment) {
                                    ((CalculatorFragment) calculatorHolder).animateDisplay(true);
                                }
                            } else {
                                // A transfer needs both ends set and different. Each missing end
                                // gets its own button animation, so both buttons animate when both
                                // ends are missing.
                                if (record.getType() == 3) {

                                    if (record.getTransferFrom() == null
                                            || record.getTransferTo() == null) {
                                        Toast.makeText(activity, R.string.transfer_account_not_selected, Toast.LENGTH_SHORT).show();
                                        if (record.getTransferFrom() == null) {
                                            activity.animateFromButton();
                                        }
                                        if (record.getTransferTo() == null) {
                                            activity.animateToButton();
                                        }
                                    } else {
                                        // Make sure user did not select same accounts
                                        final long to = record.getTransferTo().getId(), from = record.getTransferFrom().getId();
                                        // TransferTo and From are different
                                        if (from != to) {
                                            RecordEditViewModel model = activity.viewModel;
                                            // A new record gives 42 and an update gives 43, chosen
                                            // from the launching intent's action; a null action
                                            // counts as new.
                                            final String action = activity.getIntent().getAction();
                                            InputActivity.finishWithRecord(activity, model.originalRecord,
                                                    model.currentRecord,
                                                    (action != null && action
                                                            .equals(InputActivity.ACTION_UPDATE_RECORD))
                                                            ? 43
                                                            : 42);
                                        } else {
                                            // Both are same account
                                            Toast.makeText(activity,
                                                    R.string.msg_warn_same_transfer_account,
                                                    Toast.LENGTH_SHORT).show();
                                            // Both buttons animate because either side can be
                                            // changed to resolve the clash, for example from id 5
                                            // and to id 5.
                                            activity.animateFromButton();
                                            activity.animateToButton();
                                        }
                                    }
                                } else {
                                    // Other record types need an account first, then a category
                                    // whose type equals the record's type. For example, a record
                                    // of type 1 with a category of type 2 is rejected like a
                                    // missing category. Here the from button stands for the
                                    // account and the to button for the category.
                                    if (record.getAccount() == null) {
                                        Toast.makeText(activity, R.string.no_account_selected, Toast.LENGTH_SHORT).show();
                                        activity.animateFromButton();
                                    } else if (record.getCategory() == null || (record.getCategory().getType() != record.getType())) {
                                        // reject when the cat type is not same as the record type
                                        Toast.makeText(activity, R.string.no_category_selected, Toast.LENGTH_SHORT).show();
                                        activity.animateToButton();
                                    } else {
                                        RecordEditViewModel model = activity.viewModel;
                                        // Same choice of result code as the transfer path: 43 only
                                        // when the launch action was the update action.
                                        final String action = activity.getIntent().getAction();
                                        InputActivity.finishWithRecord(activity, model.originalRecord,
                                                model.currentRecord,
                                                (action != null && action
                                                        .equals(InputActivity.ACTION_UPDATE_RECORD))
                                                        ? 43
                                                        : 42);
                                    }
                                }
                            }
                        }
                    }
                    break;

                    case R.id.btn_cancel: {
                        // Cancel passes no records and result code 44.
                        InputActivity.finishWithRecord((InputActivity) host, null, null, 44);
                    }
                    break;

                    case R.id.tv_date: {
                        InputActivity activity = (InputActivity) host;
                        // Token 7 tags the date picker request; the picker starts from the
                        // record's current time in milliseconds.
                        activity.showDatePicker(7,
                                activity.viewModel.currentRecord.getTime());
                    }
                    break;

                    case R.id.tv_time: {
                        InputActivity activity = (InputActivity) host;
                        long time = activity.viewModel.currentRecord.getTime();
                        Resources.Theme theme = activity.getTheme();
                        TypedValue themeValue = new TypedValue();
                        // The theme attribute is resolved with reference resolution on, and its
                        // data field is passed on as the picker's theme resource id.
                        theme.resolveAttribute(R.attr.datePickerTheme, themeValue, true);
                        Bundle arguments = new Bundle();
                        PickerArgs pickerArgs = new PickerArgs();
                        // Token 8 tags this as the time picker request, parallel to 7 for the
                        // date.
                        pickerArgs.token = 8;
                        pickerArgs.timeMillis = time;
                        pickerArgs.themeResId = themeValue.data;
                        arguments.putParcelable("arg", pickerArgs);
                        TimePickerFragment picker = new TimePickerFragment();
                        picker.setArguments(arguments);
                        // The tag check keeps a second tap from stacking another time picker while
                        // one is already shown.
                        if (activity.getSupportFragmentManager().findFragmentByTag("tag.box_time_pick") == null) {
                            picker.show(activity.getSupportFragmentManager(), "tag.box_time_pick");
                        }
                    }
                    break;

                    case R.id.btn_from: {
                        InputActivity activity = (InputActivity) host;
                        // For transfers the from button picks the source account (3); for other
                        // types it picks the record's account (5).
                        if (activity.viewModel.currentRecord.getType() == 3) {
                            InputActivity.showAccountPicker(activity, 3);
                        } else {
                            InputActivity.showAccountPicker(activity, 5);
                        }
                    }
                    break;

                    case R.id.btn_to: {
                        InputActivity activity = (InputActivity) host;
                        // For transfers the to button picks the destination account (4); for other
                        // types it opens the category chooser instead, again guarded by its tag
                        // against duplicates.
                        if (activity.viewModel.currentRecord.getType() == 3) {
                            InputActivity.showAccountPicker(activity, 4);
                        } else {
                            DialogFragment fragment = new CategoryChooserFragment();
                            if (activity.getSupportFragmentManager().findFragmentByTag("tag.f_cat_choose") == null) {
                                fragment.show(activity.getSupportFragmentManager(),
                                        "tag.f_cat_choose");
                            }
                        }
                    }
                    break;
                }
                break;
        }
    }

}
