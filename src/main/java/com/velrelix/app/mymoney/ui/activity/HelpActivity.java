package com.velrelix.app.mymoney.ui.activity;

import app.ui.list.BundleUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.ui.HelpDetailFragment;
import app.ui.HelpListFragment;
import app.viewmodel.HelpViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.FragmentManager;
import fragment.BackCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.listener.ChangeListener;

import helpcontent.HelpContent;

import java.util.Stack;



/**
 * Shows the help list and help detail fragments in one holder. The navigation history lives in the
 * view model, so it survives recreation.
 */
public class HelpActivity extends ThemedActivity {

    public HelpViewModel viewModel;

    public final ChangeListener clickListener = new ChangeListener(17, this);
    public final BackCallback backCallback = new BackCallback(2, this, true);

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

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();

        // Precondition fulfillment check
        if (!BundleUtils.isInternalCall(intent)) {

            this.finish();

            return;
        }

        final ViewModelProvider.AndroidViewModelFactory viewModelFactory =
                new ViewModelProvider.AndroidViewModelFactory(this.getApplication());

        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(HelpViewModel.class);

        // Setup the main layout
        this.setContentView(R.layout.activity_help);

        final MaterialToolbar toolbar = this.findViewById(R.id.toolbar_help);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) // Set back button
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set result listeners

        getSupportFragmentManager().setFragmentResultListener("e.f_help_list.click_cont", this, this.clickListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_help_detail.click_img", this, this.clickListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_help_detail.click_ref", this, this.clickListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_help_detail.click_close", this, this.clickListener);

        // Show the main fragment as the initial screen
        if (savedInstanceState == null)
            this.showHelpList();

        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }

    @Override
    public final boolean onSupportNavigateUp() {

        this.finish(); // Close with back button

        return super.onSupportNavigateUp();
    }

    // Go back to the previous help content; false if there is nothing to go back to
    public final boolean popBackStack() {

        // The value of current history before the function call
        final int lastStackSize = this.viewModel.backStack.size();

        final HelpViewModel viewModel = this.viewModel;
        final Stack backStack = viewModel.backStack;

        // Retrieve and remove the top element from the stack of previous histories
        final HelpContent parent = backStack.empty() ? null : (HelpContent) backStack.pop();

        final MutableLiveData current = viewModel.selected;

        // Set the property value of the current history to a parent value
        // and observers would be notified for the change of the current history
        final boolean result;

        // The current value is replaced only while it holds content.
        if (current != null && current.getValue() != null) {
            current.setValue(parent);
            result = true;
        }
        else
            result = false;

        // With no history: if content was shown, it is cleared and the list is shown (true); if
        // nothing was shown, the result is false. With history, the result is always true.
        if (lastStackSize == 0 && result)
            // Hide the detail fragment
            this.showHelpList();
        else if (lastStackSize == 0)
            return false;

        return true;
    }

    // Hide the help detail fragment (if any) and show the help list fragment
    public final void showHelpList() {

        final FragmentManager manager = getSupportFragmentManager();

        // Hide the help detail fragment (if any)
        final Fragment detail = manager.findFragmentByTag("tag.f_help_detail");

        if (detail instanceof HelpDetailFragment && detail.isVisible()) {

            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.hide(detail);
            transaction.commit();

            // Run now, so the lookups and isVisible checks below see the detail already hidden.
            manager.executePendingTransactions();
        }

        // Make the help list visible if it has been already hidden
        Fragment fragment = manager.findFragmentByTag("tag.f_help_list");

        if (fragment == null) {

            fragment = new HelpListFragment();

            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_holder_help, fragment, "tag.f_help_list");
            transaction.commit();

            // Executed immediately, so the new fragment is attached before its visibility is
            // checked below.
            manager.executePendingTransactions();
        }

        if (!fragment.isVisible()) {

            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.show(fragment);
            transaction.commit();

            manager.executePendingTransactions();
        }
    }
}
