/*
 * Exports records to a CSV document that the user creates through the system file dialog, after
 * choosing a start date and an end date. DateRangeViewModel holds the start date, end date and
 * mode as live data; ExportDateObserver instances connect the two dates to the from and to
 * buttons, and ExportActivityObserver handles the mode. The same observer class also receives the
 * chosen date from the date picker dialog and the document created through createLauncher. Clicks
 * on the from and to buttons open a date picker seeded from fromMillis or toMillis.
 */
package com.velrelix.app.mymoney.ui.activity;

import app.ui.list.BundleUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.callback.ExportActivityObserver;
import app.callback.ExportDateObserver;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.core.DateUtils;

import app.viewmodel.DateRangeViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Date;
import java.util.Locale;

public class ExportActivity extends ThemedActivity implements View.OnClickListener {

    public DateRangeViewModel viewModel;

    /**
     * fromMillis and toMillis give the initial date shown when the picker opens for that button.
     */
    public long fromMillis;
    public long toMillis;

    public ActivityResultLauncher createLauncher;

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    @Override
    public final void initLayout() {
        // The launcher has to be registered before the activity starts, so it is created here and
        // not when the export button is clicked.
        final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        this.createLauncher = this.registerForActivityResult(contract, new ExportActivityObserver(this));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewModelProvider.AndroidViewModelFactory viewModelFactory =
                new ViewModelProvider.AndroidViewModelFactory(this.getApplication());

        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(DateRangeViewModel.class);

        final Intent intent = this.getIntent();

        // Precondition fulfillment check
        if (!BundleUtils.isInternalCall(intent)) {

            this.finish();

            return;
        }

        // The chosen date comes back as a fragment result, so it still reaches the activity after
        // the picker has outlived a recreation.
        getSupportFragmentManager().setFragmentResultListener("e.box_date_pick.select_date", this, new ExportActivityObserver(this));

        this.setContentView(R.layout.activity_export);

        final MaterialToolbar toolbar = this.findViewById(R.id.toolbar_export);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) // Set back button
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final MaterialButton fromButton = this.findViewById(R.id.btn_from);
        final MaterialButton toButton = this.findViewById(R.id.btn_to);

        final MaterialButton exportButton = this.findViewById(R.id.btn_export);

        exportButton.setOnClickListener(this);

        toButton.setOnClickListener(this);
        fromButton.setOnClickListener(this);

        // Subscribe to the live data
        this.viewModel.startDate.observe(this, new ExportDateObserver(this, fromButton, 0));
        // Index 0 ties the observer to the from button and the start date; index 1 ties it to the
        // to button and the end date.
        this.viewModel.endDate.observe(this, new ExportDateObserver(this, toButton, 1));

        this.viewModel.mode.observe(this, new ExportActivityObserver(this));
    }

    @Override
    public void onClick(final View view) {

        final int viewId = view.getId();

        // A requestCode of 0 means no date picker is needed, which is the case for the export
        // button and any other view.
        int requestCode = 0;
        long milliseconds = 0L;

        if (viewId == R.id.btn_from) {

            // Request code 22 marks the start date and 23 marks the end date, so the returned date
            // can be matched to the right end of the range.
            requestCode = 22;
            milliseconds = this.fromMillis;
        }
        else if (viewId == R.id.btn_to) {

            requestCode = 23;
            milliseconds = this.toMillis;
        }
        else if (viewId == R.id.btn_export) {

            // The name uses Locale.ENGLISH so its digits do not change with the device language.
            // The pattern hmm writes the 12-hour clock hour without a leading zero, so both 9:07
            // and 21:07 become 907.
            String defaultName = "export_" + DateUtils.format(new Date().getTime(), "dd_MM_yy_hmm", Locale.ENGLISH) + ".csv";

            // ACTION_CREATE_DOCUMENT lets the user choose where the CSV is saved and rename it.
            // The name is only a suggestion, and the result comes back to ExportActivityObserver.
            final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("text/csv")
                    .putExtra(Intent.EXTRA_TITLE, defaultName);

            if (this.createLauncher != null)
                this.createLauncher.launch(intent);
        }

        // Both date buttons reach the picker through this one call, carrying their own request
        // code and initial time.
        if (requestCode != 0) // Show date picker
            this.showDatePicker(requestCode, milliseconds);
    }

    @Override
    public final boolean onSupportNavigateUp() {

        // Finishing here lets the up arrow close the screen directly.
        this.finish(); // Close with back button

        return super.onSupportNavigateUp();
    }
}
