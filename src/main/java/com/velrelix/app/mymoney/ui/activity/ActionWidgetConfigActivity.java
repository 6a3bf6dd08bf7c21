package com.velrelix.app.mymoney.ui.activity;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.callback.ActionWidgetObserver;
import app.callback.ThemedActivity;
import app.core.AppSettings;

import database.TaskRunner;
import app.viewmodel.WidgetConfigViewModel;
import app.viewmodel.ActionCallback;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.service.WidgetUpdateService;

import fragment.BackCallback;

import java.util.ArrayList;
import java.util.Collections;

import app.model.WidgetConfig;

import task.WidgetUpdateTask;

/**
 * Configuration screen for an action widget. The widget host reads the result and the
 * "appWidgetId" extra set here to decide whether the widget is kept.
 */
public class ActionWidgetConfigActivity extends ThemedActivity implements View.OnClickListener {

    public WidgetConfigViewModel viewModel;

    public View layoutAction;
    public TextView titleView;
    public TextView balanceView;

    public final BackCallback backCallback = new BackCallback(1, this, true);

    @Override
    public final int getThemeResId() {
        return AppSettings.preferenceThemeRes;
    }

    @Override
    public final boolean isPassRequired() {
        return true;
    }

    @Override
    public final void initLayout() {
        // This activity does not need an extra initialization step
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewModelProvider.AndroidViewModelFactory viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());

        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(WidgetConfigViewModel.class);

        // Listen the event of back press
        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);

        this.setContentView(R.layout.activity_action_widget_config);

        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.findViewById(R.id.btn_ok).setOnClickListener(this);

        this.layoutAction = this.findViewById(R.id.layout_aw_action);

        this.titleView = this.findViewById(R.id.tv_aw_title);
        this.balanceView = this.findViewById(R.id.tv_aw_balance);

        // Disable all buttons at the very beginning
        this.findViewById(R.id.btn_aw_add_expense).setEnabled(false);
        this.findViewById(R.id.btn_aw_add_income).setEnabled(false);
        this.findViewById(R.id.btn_aw_add_transfer).setEnabled(false);
        this.findViewById(R.id.btn_aw_launch).setEnabled(false);

        final Intent intent = this.getIntent();
        final Bundle extras = intent.getExtras();

        int appWidgetId = 0; // Non-existing widget by default

        if (extras != null)
            appWidgetId = extras.getInt("appWidgetId", 0);

        // If this activity was started with an intent without an app widget ID,
        // finish with a cancelled result.
        if (appWidgetId == 0) {

            this.finishWithResult(false);

            return;
        }

        final AppSettings settings = AppSettings.getInstance(this);

        final WidgetConfigViewModel viewModel = this.viewModel;

        // Read once because it both goes into the WidgetConfig and seeds the initial value of
        // showTotal.
        final boolean showTotal = settings.preferences.getBoolean("key_wc_total", true);

        // The smart and pass defaults come from App flags, so a fresh install starts with whatever
        // those flags allow.
        final WidgetConfig info = new WidgetConfig(appWidgetId,
                showTotal,
                settings.preferences.getBoolean("key_wc_smart", App.proWidgetSupported),
                settings.preferences.getBoolean("key_wc_dark", false),
                settings.preferences.getBoolean("key_wc_pass", App.passCodeSupported));

        // Only the first configuration is taken over
        if (viewModel.config == null) {
            // The view model outlives recreation, so a rotated screen keeps the first WidgetConfig
            // and its edits instead of reloading preferences.
            viewModel.config = info;
            viewModel.showTotal.setValue(showTotal);
            viewModel.dark.setValue(viewModel.config.dark);
        }

        // A cancelled result is set up front, so leaving by back press or any other path counts as
        // a cancel. The id is read from the retained config so it matches across recreation.
        final Intent data = new Intent();
        data.putExtra("appWidgetId", this.viewModel.config.id);
        this.setResult(RESULT_CANCELED, data);
    }

    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Subscribe to the live data
        this.viewModel.showTotal.observe(this, new ActionWidgetObserver(this, 0));
        this.viewModel.dark.observe(this, new ActionWidgetObserver(this, 1));
    }

    @Override
    public final void onDestroy() {

        this.layoutAction = null;

        this.titleView = null;
        this.balanceView = null;

        super.onDestroy();
    }

    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();

        if (viewId == R.id.btn_cancel) {
            this.finishWithResult(false);
        }
        else if (viewId == R.id.btn_ok) { // Click on "OK"
            // Request to update the widget instantly
            final Context context = this.getApplicationContext().getApplicationContext();
            final WidgetConfig info = this.viewModel.config;

            // From API 31 the update runs as a task on App.taskQueue; older versions hand the
            // single-item list to WidgetUpdateService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                final Intent intent = new Intent(context, WidgetUpdateService.class);
                intent.putExtra("key_internal_call", true);
                intent.putExtra("ext_action", 1);
                intent.putParcelableArrayListExtra("ext_wgt_lst", new ArrayList<>(Collections.singletonList(info)));

                // From API 26 a service started from the background has to be a foreground
                // service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    ContextCompat.startForegroundService(context, intent);
                else
                    context.startService(intent);
            }
            else {
                final TaskRunner taskQueue = App.taskQueue;
                final WidgetUpdateTask task = new WidgetUpdateTask(context, info);
                taskQueue.execute(new ActionCallback(context, info), task);
            }

            // RESULT_OK is returned only after the update request has been issued.
            this.finishWithResult(true);
        }
    }

    /**
     * Reads viewModel.config.id, so config must already be set when this is called. true gives
     * RESULT_OK; false gives RESULT_CANCELED.
     */
    public final void finishWithResult(final boolean accepted) {
        // If an action was handled, the configuration is valid for this widget
        final int result = accepted ? RESULT_OK : RESULT_CANCELED;

        final Intent data = new Intent();
        // Without a widget id no config was made, and the id sent is 0.
        data.putExtra("appWidgetId", this.viewModel.config != null ? this.viewModel.config.id : 0);
        this.setResult(result, data);

        this.finish();
    }
}
