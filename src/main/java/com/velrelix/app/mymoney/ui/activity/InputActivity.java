/*
 * Adds a new record or edits an existing one, depending on which of four intent actions started
 * the activity. On first creation the record from the intent extra is passed to
 * RecordEditViewModel, which keeps the edits across recreation. Dialogs and chooser fragments
 * report back through fragment results handled by one InputListener. Six live data values of the
 * view model feed InputActivityObserver instances, each with its own index. finishWithRecord ends
 * the screen, either by returning the old and new records as the result or by starting
 * MainActivity with the same action.
 */
package com.velrelix.app.mymoney.ui.activity;

import app.ui.list.BundleUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.SavedStateViewModelFactory;

import app.callback.AnimationListener;
import app.callback.InputActivityObserver;
import app.callback.InputClickListener;
import app.callback.InputListener;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import androidx.lifecycle.ViewModelProvider;
import app.ui.AccountChooserFragment;
import app.viewmodel.RecordEditViewModel;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.RadioGroup;

import fragment.BackCallback;

public class InputActivity extends ThemedActivity {

    public RecordEditViewModel viewModel;

    public RadioGroup typeRadioGroup;

    public MaterialButton fromButton;
    public MaterialButton toButton;

    public EditText noteInput;

    public TextView dateText;
    public TextView timeText;

    public TextView fromText;
    public TextView toText;

    /**
     * Every action string is prefixed with the package name; onCreate accepts only these four
     * actions and finishes on any other.
     */
    public static final String ACTION_ADD_RECORD = App.packageName + ".ADD_RECORD";

    public static final String ACTION_ADD_RECORD_START = App.packageName + ".ADD_RECORD_START";
    public static final String ACTION_ADD_RECORD_EXIT = App.packageName + ".ADD_RECORD_EXIT";

    public static final String ACTION_UPDATE_RECORD = App.packageName + ".UPDATE_RECORD";

    /**
     * Overwritten in onCreate by the "ex_pass" extra when the intent has one. isPassRequired
     * returns this value directly.
     */
    public boolean exemptPass = false;

    /**
     * Set to true, these flags make animateFromButton and animateToButton do nothing.
     */
    public boolean fromAnimDisabled = false;
    public boolean toAnimDisabled = false;

    public final InputClickListener clickListener = new InputClickListener(this, 1);

    /**
     * Two separate InputListener instances: one receives radio group changes and the other
     * receives every fragment result.
     */
    public final InputListener radioCallback = new InputListener(this);
    public final InputListener eventCallback = new InputListener(this);

    public final BackCallback backCallback = new BackCallback(3, this, true);

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }

    @Override
    public final boolean isPassRequired() {
        // Returns exemptPass as it stands, so the value read from the intent decides what the base
        // class is told.
        return this.exemptPass;
    }

    @Override
    public final void initLayout() {

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SavedStateViewModelFactory viewModelFactory =
                new SavedStateViewModelFactory(this.getApplication(), this);

        // The view model is kept across configuration changes, which is why the record is only set
        // when there is no saved state.
        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(RecordEditViewModel.class);

        final Intent intent = this.getIntent();
        final String action = intent.getAction();

        // Precondition fulfillment check
        if (!BundleUtils.isInternalCall(intent) || action == null) {

            this.finish();

            return;
        }

        if ((action.equals(ACTION_ADD_RECORD)) || (action.equals(ACTION_ADD_RECORD_START))
                || (action.equals(ACTION_ADD_RECORD_EXIT)) || (action.equals(ACTION_UPDATE_RECORD))) {

            // After recreation the view model already holds the record and its edits; setting it
            // again would throw those edits away.
            if (savedInstanceState == null) {
                // Fetch the record passed in the intent
                final Record initial = (Record) BundleUtils.getParcelable(intent, "ex_rec");

                // With ADD_RECORD the extra is ignored and a fresh record is started.
                // ADD_RECORD_START and ADD_RECORD_EXIT pass the given record with true.
                if (action.equals(ACTION_UPDATE_RECORD)) // Update an already saved record
                    // False means only the current record would be updated
                    this.viewModel.setRecord(initial, false);
                else if (action.equals(ACTION_ADD_RECORD)) // Add a new record
                    this.viewModel.setRecord(null, true);
                else // Add a record starting from the given one
                    this.viewModel.setRecord(initial, true);
            }

            // Retrieve the value given through the intent (or keep the previous one)
            this.exemptPass = intent.getBooleanExtra("ex_pass", this.exemptPass);

            // Set the result listeners

            getSupportFragmentManager().setFragmentResultListener("e.f_calc.change_amount", this, this.eventCallback);

            // Each key below is registered to the same eventCallback, so one listener handles
            // every dialog and chooser result.
            getSupportFragmentManager().setFragmentResultListener("e.f_cat_choose.select_cat", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.f_cat_choose.click_add", this, this.eventCallback);

            getSupportFragmentManager().setFragmentResultListener("e.f_acc_choose.select_acc", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.f_acc_choose.select_from", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.f_acc_choose.select_to", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.f_acc_choose.click_add", this, this.eventCallback);

            getSupportFragmentManager().setFragmentResultListener("e.box_edit.press_ok", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.box_edit.press_pro", this, this.eventCallback);

            // Date and time pickers report back through these two keys.
            getSupportFragmentManager().setFragmentResultListener("e.box_date_pick.select_date", this, this.eventCallback);
            getSupportFragmentManager().setFragmentResultListener("e.box_time_pick.select_time", this, this.eventCallback);

            getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, this.eventCallback);

            // Listen the event of back press
            this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);

            // The layout is inflated after the listeners are registered; every view lookup below
            // depends on it.
            this.setContentView(R.layout.activity_input);

            this.typeRadioGroup = this.findViewById(R.id.radio_group);

            this.fromButton = this.findViewById(R.id.btn_from);
            this.toButton = this.findViewById(R.id.btn_to);

            final MaterialButton cancelButton = this.findViewById(R.id.btn_cancel);
            final MaterialButton saveButton = this.findViewById(R.id.btn_save);

            this.noteInput = this.findViewById(R.id.et_note);

            this.dateText = this.findViewById(R.id.tv_date);
            this.timeText = this.findViewById(R.id.tv_time);

            this.fromText = this.findViewById(R.id.tv_from);
            this.toText = this.findViewById(R.id.tv_to);

            // The from and to buttons, cancel, save, and the date and time texts all share one
            // click listener.
            this.fromButton.setOnClickListener(this.clickListener);
            this.toButton.setOnClickListener(this.clickListener);

            cancelButton.setOnClickListener(this.clickListener);
            saveButton.setOnClickListener(this.clickListener);

            this.dateText.setOnClickListener(this.clickListener);
            this.timeText.setOnClickListener(this.clickListener);

            // Type changes from the radio group go to radioCallback, not to the click listener.
            this.typeRadioGroup.setRadioGroupCallback(this.radioCallback);

            // Subscribe to the live data
            this.viewModel.time.observe(this, new InputActivityObserver(this, 0));
            // Indices 0 to 5 tell InputActivityObserver which value it watches: time, type,
            // account, category, transfer source and transfer target.
            this.viewModel.type.observe(this, new InputActivityObserver(this, 1));
            this.viewModel.account.observe(this, new InputActivityObserver(this, 2));
            this.viewModel.category.observe(this, new InputActivityObserver(this, 3));
            this.viewModel.transferFrom.observe(this, new InputActivityObserver(this, 4));
            this.viewModel.transferTo.observe(this, new InputActivityObserver(this, 5));

            // Initialize views with current record
            this.noteInput.setText(this.viewModel.currentRecord.getNote());
            // Setting the selection to the text length puts the cursor after the existing note.
            this.noteInput.setSelection(this.noteInput.getText().toString().length());

            // On first creation, selecting the record's type goes through the same path as a user
            // tap; after recreation the group is not selected again here.
            if (savedInstanceState == null)
                // Simulate a click on the type button
                this.typeRadioGroup.selectButton(this.viewModel.currentRecord.getType());
        }
        else // On unknown action
            this.finish();
    }

    // Show the available accounts in the account chooser
    public static void showAccountPicker(final InputActivity activity, final int requestCode) {

        // The request code travels as the "arg" argument, so the chooser can tell which button it
        // was opened for.
        final Bundle bundle = new Bundle();
        bundle.putInt("arg", requestCode);

        final AccountChooserFragment dialog = new AccountChooserFragment();

        dialog.setArguments(bundle);

        // The tag check stops a second chooser from opening while one is already shown.
        if (activity.getSupportFragmentManager().findFragmentByTag("tag.f_acc_choose") == null)
            dialog.show(activity.getSupportFragmentManager(), "tag.f_acc_choose");
    }

    // Return the activity properties to the caller after adding or editing a record
    public static void finishWithRecord(final InputActivity activity, final Record oldRec, final Record newRec, final int code) {

        final Intent intent = activity.getIntent();

        final String action = intent.getAction();

        // Only ADD_RECORD_START and ADD_RECORD_EXIT restart MainActivity; ADD_RECORD and
        // UPDATE_RECORD return a result to the caller instead.
        final boolean canRestart = action != null && (action.equals(ACTION_ADD_RECORD_START) || action.equals(ACTION_ADD_RECORD_EXIT));

        final Intent data = canRestart ? new Intent(activity, MainActivity.class) : new Intent();

        // Set the internal call flag
        data.putExtra("key_internal_call", true);

        // Set the record values
        if (newRec != null)
            data.putExtra("new", (Parcelable) newRec);

        // A null record is left out of the intent, so a caller reads a missing "new" or "old"
        // extra as no record.
        if (oldRec != null)
            data.putExtra("old", (Parcelable) oldRec);

        // On a restart the intent carries the same action, and "ex_pass" is set to the opposite of
        // exemptPass.
        if (canRestart) {
            // Start the main activity with the same action
            data.setAction(action);
            // Tell if the passcode should be used when restarting the main activity
            data.putExtra("ex_pass", !activity.exemptPass);

            activity.startActivity(data);
        }
        else
            activity.setResult(code, data);

        // The activity finishes in both branches: after starting MainActivity, or after setting
        // the result.
        activity.finish();
    }

    // Widgets layout animation
    public final void animateFromButton() {

        // CycleInterpolator(1) runs one full sine period over 400 ms, so the horizontal scale
        // moves 0.015 up, then 0.015 below its start, and ends where it began. The vertical scale
        // does the same by 0.06.
        if (!this.fromAnimDisabled) // Animation can be performed on this button
            this.fromButton.animate().scaleXBy(0.015f).scaleYBy(0.06f).setDuration(400L)
                    .setInterpolator(new CycleInterpolator(1)).setListener
                            (new AnimationListener(this, 0)).start();
    }

    public final void animateToButton() {

        // Same pulse as the from button, with listener index 1 instead of 0.
        if (!this.toAnimDisabled) // Animation can be performed on this button
            this.toButton.animate().scaleXBy(0.015f).scaleYBy(0.06f).setDuration(400L)
                    .setInterpolator(new CycleInterpolator(1)).setListener
                            (new AnimationListener(this, 1)).start();
    }
}
