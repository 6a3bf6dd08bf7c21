/*
 * Hosts the main screen, where five content fragments (transactions, analysis, accounts,
 * categories, budgets) stay in the fragment manager together. Tabs are switched by hiding the
 * current fragment and showing the target one. The current tab is a number from 1 to 5 kept in
 * TransactionViewModel.visibility, which also decides whether the date switcher and expense header
 * are shown and whether they are in budget mode. Fragment results from pages and dialogs all go to
 * actionListener. Activity results pass through handleResult, which turns the view model's action
 * code into a dialog, a recreation or a finish. The quick guide and changelog appear once after
 * setup, and onPostCreate holds them back while a PIN lock applies.
 */
package com.velrelix.app.mymoney.ui.activity;

import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.SavedStateViewModelFactory;

import app.callback.ActionDispatcher;
import app.callback.InputClickListener;
import app.callback.MainListener;
import app.callback.ThemedActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.DateSwitcher;
import com.velrelix.app.mymoney.widget.ExpenseHeader;

import app.core.AppSettings;

import androidx.activity.result.ActivityResultLauncher;

import app.dialog.ChangelogDialog;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.dialog.QuickGuideDialog;
import app.dialog.RatingDialog;
import app.dialog.RecordCardDialog;

import fragment.BackCallback;
import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;

import guard.core.runtime.AppGuard;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import app.ui.AccountListFragment;
import app.ui.AnalysisFragment;
import app.ui.BudgetFragment;
import app.ui.CategoryFragment;
import app.ui.TransactionFragment;
import app.ui.UiActionRouter;

import app.ui.list.BundleUtils;

import app.viewmodel.TransactionViewModel;

import androidx.lifecycle.ViewModelProvider;

public class MainActivity extends ThemedActivity {
	/**
	 * Receives every fragment-result key registered in onCreate.
	 */
	public final ActionDispatcher actionListener = new ActionDispatcher(this);
	public final BackCallback backCallback = new BackCallback(5, this, true);
	/**
	 * Passed to the date switcher as its callback.
	 */
	public final ActionDispatcher dateCallback = new ActionDispatcher(this);
	/**
	 * The bottom bar and the drawer each get a MainListener, and the two are told apart by the
	 * number passed in.
	 */
	public final MainListener bottomNavListener = new MainListener(this, 5);
	public final MainListener drawerNavListener = new MainListener(this, 6);
	public final InputClickListener fabClickListener = new InputClickListener(this, 0);
	public final ActionDispatcher dispatcher = new ActionDispatcher(this);
	public ActionBarDrawerToggle drawerToggle;
	public DateSwitcher dateSwitcher;
	public ExpenseHeader expenseHeader;
	public ActivityResultLauncher recordLauncher;
	public ActivityResultLauncher preferenceLauncher;
	public ActivityResultLauncher backupLauncher;
	public ActivityResultLauncher settingsLauncher;
	public ActivityResultLauncher searchLauncher;
	public TransactionViewModel viewModel;
	public UiActionRouter fragments;
	public TransactionFragment transactionFragment;
	public AnalysisFragment analysisFragment;
	public AccountListFragment accountFragment;
	public CategoryFragment categoryFragment;
	public BudgetFragment budgetFragment;
	/**
	 * Starts as true and can be replaced by the "ex_pass" extra. isPassRequired reports it, and
	 * onPostCreate uses it to decide whether the first-run dialogs wait.
	 */
	public boolean passRequired = true;

	@Override
	public final int getThemeResId() {
		return AppSettings.mainThemeRes;
	}

	@Override
	public final boolean isPassRequired() {
		return passRequired;
	}

	@Override
	public final void initLayout() {
		// Registered before the activity starts, as the Activity Result API requires. The five
		// callbacks are MainListener instances numbered 0 to 4.
		ActivityResultContracts.StartActivityForResult recordContract = new ActivityResultContracts.StartActivityForResult();
		recordLauncher = registerForActivityResult(recordContract, new MainListener(this, 0));
		ActivityResultContracts.StartActivityForResult preferenceContract = new ActivityResultContracts.StartActivityForResult();
		preferenceLauncher = registerForActivityResult(preferenceContract, new MainListener(this, 1));
		ActivityResultContracts.StartActivityForResult backupContract = new ActivityResultContracts.StartActivityForResult();
		backupLauncher = registerForActivityResult(backupContract, new MainListener(this, 2));
		ActivityResultContracts.StartActivityForResult settingsContract = new ActivityResultContracts.StartActivityForResult();
		settingsLauncher = registerForActivityResult(settingsContract, new MainListener(this, 3));
		ActivityResultContracts.StartActivityForResult searchContract = new ActivityResultContracts.StartActivityForResult();
		searchLauncher = registerForActivityResult(searchContract, new MainListener(this, 4));
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// drawerToggle stays null when onCreate returned before building the layout.
		ActionBarDrawerToggle toggle = drawerToggle;
		if (toggle != null) {
			DrawerArrowDrawable drawerArrow = toggle.getDrawerArrowDrawable();
			// Tints the drawer arrow with the theme's brandTextColor and redraws only when the
			// colour actually differs.
			int iconColor = BundleUtils.resolveAttrColor(R.attr.brandTextColor, getTheme());
			Paint paint = drawerArrow.getPaint();
			if (iconColor != paint.getColor()) {
				paint.setColor(iconColor);
				drawerArrow.invalidateSelf();
			}
			// Sync the toggle with the current state of the start drawer
			toggle.syncState();
		}
		// While a PIN lock is in effect, the quick guide and changelog are not shown here;
		// onThemeReady shows them instead.
		if (!App.passCodeSupported || !passRequired || !App.settings.preferences.getBoolean("key_pin_lock", false)) {
			showQuickGuide();
			showChangelog();
		}
		// These observers are added after onCreate has obtained the view model, and they follow
		// this activity's lifecycle.
		viewModel.reportTotalsLive.observe(this, new MainListener(this, 7));
		viewModel.budgetTotalsLive.observe(this, new MainListener(this, 8));
		viewModel.showTotalLive.observe(this, new MainListener(this, 9));
	}

	@Override
	public final void onThemeReady() {
		showQuickGuide();
		showChangelog();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppGuard.attach(this);
		super.onCreate(savedInstanceState);
		SavedStateViewModelFactory viewModelFactory = new SavedStateViewModelFactory(getApplication(), this);
		// The view model is fetched before the internal-call check, so it exists even when this
		// activity finishes at once.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(TransactionViewModel.class);
		boolean isRecreated = savedInstanceState != null;
		String launchAction = getIntent().getAction();
		if (!BundleUtils.isInternalCall(getIntent())) {
			finish();
			return;
		}
		if (launchAction != null) {
			// The extra can override passRequired; without the extra, the current value of true is
			// kept.
			passRequired = getIntent().getBooleanExtra("ex_pass", passRequired);
			// Runs only on first creation. getIntent returns the same intent after recreation, so
			// running it again would pass the same result to the view model a second time.
			if (!isRecreated) {
				// This action hands the intent to the view model with the same codes as a normal
				// result, then closes without building any UI. ACTION_ADD_RECORD_START does the
				// same but goes on to the main screen.
				if (launchAction.equals(InputActivity.ACTION_ADD_RECORD_EXIT)) {
					viewModel.handleActivityResult(21, 42, getIntent());
					finish();
					return;
				}
				if (launchAction.equals(InputActivity.ACTION_ADD_RECORD_START)) {
					viewModel.handleActivityResult(21, 42, getIntent());
				}
			}
		}
		setContentView(R.layout.activity_main);
		MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_main);
		// The toggle links the drawer to the toolbar's navigation icon; onPostCreate syncs and
		// tints it.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Turn on the drawer indicator
		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.addDrawerListener(drawerToggle);
		NavigationView navigationView = (NavigationView) findViewById(R.id.side_navigation);
		navigationView.setNavigationItemSelectedListener(drawerNavListener);
		BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.btm_nav_main);
		bottomNav.setOnItemSelectedListener(bottomNavListener);
		dateSwitcher = (DateSwitcher) findViewById(R.id.date_switcher_main);
		// The initial state is applied only on first creation, and the same rule holds for the
		// expense header below.
		if (!isRecreated) {
			dateSwitcher.applyState(viewModel.rangeStart, false, viewModel.balanceTime, 0, viewModel.viewMode);
		}
		dateSwitcher.setCallback(dateCallback);
		expenseHeader = (ExpenseHeader) findViewById(R.id.expense_header_main);
		if (!isRecreated) {
			boolean showTotal = viewModel.showTotal;
			boolean carryOver = viewModel.carryOverEnabled;
			// Budget mode matches tab 5, the budgets tab, the same rule showBudgets applies.
			boolean budgetMode = viewModel.visibility == 5;
			expenseHeader.showTotal = showTotal;
			expenseHeader.carryOver = carryOver;
			expenseHeader.budgetMode = budgetMode;
			// Values start as null here; nothing in this method fills them.
			expenseHeader.expenseValues = null;
			expenseHeader.budgetValues = null;
			expenseHeader.setVisibility(View.VISIBLE);
		}
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_main);
		fab.setOnClickListener(fabClickListener);
		fragments = new UiActionRouter(9, getSupportFragmentManager());
		// All page and dialog events share one listener, which tells them apart by key, so a new
		// event needs its own registration here.
		getSupportFragmentManager().setFragmentResultListener("e.f_trans.click_rec", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_acc", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_add", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_update", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_delete", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_ignore", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc.click_restore", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_cat", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_add", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_update", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_delete", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_ignore", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat.click_restore", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_bud.click_bud", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_bud.click_add", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_bud.click_update", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_bud.click_delete", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_bud.click_copy", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_analysis.click_acc", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_analysis.click_cat", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_cat_detail.click_rec", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_acc_detail.click_rec", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_all_rec.click_rec", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.card_rec.click_edit", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.card_rec.click_delete", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_bud.press_set", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_neg", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_edit.press_ok", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_edit.press_pro", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_rating.press_pos", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_rating.press_neg", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_rating.press_ntr", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_display_options.change_ops", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_display_options.click_pro", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_copy_bud.click_copy", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_q_guide.click_skip", this, actionListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_q_guide.click_finish", this, actionListener);
		// After recreation the fragment manager has restored these tagged fragments, so they are
		// reused. On first creation each one is created, added and hidden, which leaves all five
		// present but hidden.
		transactionFragment = (TransactionFragment) fragments.findFragment("tag.f_trans");
		analysisFragment = (AnalysisFragment) fragments.findFragment("tag.f_analysis");
		accountFragment = (AccountListFragment) fragments.findFragment("tag.f_acc");
		categoryFragment = (CategoryFragment) fragments.findFragment("tag.f_cat");
		budgetFragment = (BudgetFragment) fragments.findFragment("tag.f_bud");
		if (transactionFragment == null) {
			transactionFragment = new TransactionFragment();
			fragments.addFragment(transactionFragment, "tag.f_trans");
			fragments.hideFragment(transactionFragment);
		}
		if (analysisFragment == null) {
			analysisFragment = new AnalysisFragment();
			fragments.addFragment(analysisFragment, "tag.f_analysis");
			fragments.hideFragment(analysisFragment);
		}
		if (accountFragment == null) {
			accountFragment = new AccountListFragment();
			fragments.addFragment(accountFragment, "tag.f_acc");
			fragments.hideFragment(accountFragment);
		}
		if (categoryFragment == null) {
			categoryFragment = new CategoryFragment();
			fragments.addFragment(categoryFragment, "tag.f_cat");
			fragments.hideFragment(categoryFragment);
		}
		if (budgetFragment == null) {
			budgetFragment = new BudgetFragment();
			fragments.addFragment(budgetFragment, "tag.f_bud");
			fragments.hideFragment(budgetFragment);
		}
		// Shows the saved tab, on first creation only. Example: visibility 3 calls showAccounts,
		// where showTab(3) hides nothing because the tab number already matches. The hidden
		// account page is then shown, and the date switcher and header become invisible. Any value
		// outside 1 to 5 shows no page.
		if (!isRecreated) {
			switch (viewModel.visibility) {
				case 1:
					showTransactions();
					break;
				case 2:
					showAnalysis();
					break;
				case 3:
					showAccounts();
					break;
				case 4:
					showCategories();
					break;
				case 5:
					showBudgets();
					break;
				default:
					break;
			}
		}
		getOnBackPressedDispatcher().addCallback(this, backCallback);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_toolbar_menu, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_item_sync) {
			return true;
		}
		if (id == R.id.menu_item_search) {
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("key_internal_call", true);
			if (searchLauncher != null) {
				searchLauncher.launch(intent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shared path for activity results: the view model processes the data and returns an action
	 * code. Code 1 opens the rating dialog, 2 recreates the activity, 3 asks to restart, 4
	 * finishes, and 5 opens the record stored under "selected_record". Any other code does
	 * nothing.
	 */
	public final void handleResult(int eventCode, int resultCode, Intent data) {
		int action = viewModel.handleActivityResult(eventCode, resultCode, data);
		switch (action) {
			case 1:
				DialogFragment dialog = new RatingDialog();
				// The tag check avoids stacking a second copy when the same result arrives again.
				if (getSupportFragmentManager().findFragmentByTag("tag.box_rating") == null) {
					dialog.show(getSupportFragmentManager(), "tag.box_rating");
				}
				break;
			case 2:
				recreate();
				break;
			case 3:
				String title = getString(R.string.configuration_changed);
				String msg = getString(R.string.msg_restart_app);
				String pos = getString(R.string.restart_now);
				String neg = getString(R.string.later);
				// The dialog's Restart now and Later buttons come back to actionListener as
				// box_msg results.
				MessageData msgData = new MessageData(title, msg, pos, neg, 5);
				dialog = MessageBoxDialog.newInstance(msgData, null);
				if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
					dialog.show(getSupportFragmentManager(), "tag.box_msg");
				}
				break;
			case 4:
				finish();
				break;
			case 5:
				if (data != null) {
					Record record = (Record) BundleUtils.getParcelable(data, "selected_record");
					if (record != null) {
						showRecordDetail(record);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each show method first hides the current tab through showTab. It then shows its own page
	 * only if that page is not already visible, so selecting the current tab again changes
	 * nothing.
	 */
	public final void showTransactions() {
		showTab(1);
		if (transactionFragment == null) {
			transactionFragment = new TransactionFragment();
			fragments.addFragment(transactionFragment, "tag.f_trans");
		}
		if (!transactionFragment.isVisible()) {
			fragments.showFragment(transactionFragment);
			// Transactions and analysis show the date switcher and header without budget mode,
			// accounts and categories hide both, and budgets turns budget mode on.
			dateSwitcher.setBudgetEnabled(false);
			dateSwitcher.setVisibility(View.VISIBLE);
			expenseHeader.setBudgetModeEnabled(false);
			expenseHeader.setVisibility(View.VISIBLE);
			viewModel.setVisibility(1);
		}
	}

	public final void showAnalysis() {
		showTab(2);
		if (analysisFragment == null) {
			analysisFragment = new AnalysisFragment();
			fragments.addFragment(analysisFragment, "tag.f_analysis");
		}
		if (!analysisFragment.isVisible()) {
			fragments.showFragment(analysisFragment);
			dateSwitcher.setBudgetEnabled(false);
			dateSwitcher.setVisibility(View.VISIBLE);
			expenseHeader.setBudgetModeEnabled(false);
			expenseHeader.setVisibility(View.VISIBLE);
			viewModel.setVisibility(2);
		}
	}

	public final void showAccounts() {
		showTab(3);
		if (accountFragment == null) {
			accountFragment = new AccountListFragment();
			fragments.addFragment(accountFragment, "tag.f_acc");
		}
		if (!accountFragment.isVisible()) {
			fragments.showFragment(accountFragment);
			// INVISIBLE rather than GONE keeps the space these views take up in the layout.
			dateSwitcher.setVisibility(View.INVISIBLE);
			expenseHeader.setVisibility(View.INVISIBLE);
			viewModel.setVisibility(3);
		}
	}

	public final void showCategories() {
		showTab(4);
		if (categoryFragment == null) {
			categoryFragment = new CategoryFragment();
			fragments.addFragment(categoryFragment, "tag.f_cat");
		}
		if (!categoryFragment.isVisible()) {
			fragments.showFragment(categoryFragment);
			dateSwitcher.setVisibility(View.INVISIBLE);
			expenseHeader.setVisibility(View.INVISIBLE);
			viewModel.setVisibility(4);
		}
	}

	public final void showBudgets() {
		showTab(5);
		if (budgetFragment == null) {
			budgetFragment = new BudgetFragment();
			fragments.addFragment(budgetFragment, "tag.f_bud");
		}
		if (!budgetFragment.isVisible()) {
			fragments.showFragment(budgetFragment);
			dateSwitcher.setBudgetEnabled(true);
			dateSwitcher.setVisibility(View.VISIBLE);
			expenseHeader.setBudgetModeEnabled(true);
			expenseHeader.setVisibility(View.VISIBLE);
			viewModel.setVisibility(5);
		}
	}

	/**
	 * Only hides the page of the current tab; the caller shows the target and updates visibility.
	 * Example: on transactions (1), showBudgets calls showTab(5), which hides the transaction
	 * page. budgetFragment is then shown and visibility becomes 5. When the target equals the
	 * current tab, nothing is hidden.
	 */
	public final void showTab(int target) {
		if (viewModel.visibility == target) {
			return;
		}
		switch (viewModel.visibility) {
			case 1:
				fragments.hideFragment(transactionFragment);
				break;
			case 2:
				fragments.hideFragment(analysisFragment);
				break;
			case 3:
				fragments.hideFragment(accountFragment);
				break;
			case 4:
				fragments.hideFragment(categoryFragment);
				break;
			case 5:
				fragments.hideFragment(budgetFragment);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the changelog once per stored value. It opens when the key is missing or differs from
	 * "5.3-pro", then stores that string, so the next call does nothing. finishIntro stores the
	 * same string, so the dialog does not open right after the intro.
	 */
	public final void showChangelog() {
		String lastVersion = App.settings.preferences.getString("key_changelog_shown", null);
		if (lastVersion == null || !lastVersion.equals("5.3-pro")) {
			DialogFragment dialog = new ChangelogDialog();
			if (getSupportFragmentManager().findFragmentByTag("tag.box_changelog") == null) {
				dialog.show(getSupportFragmentManager(), "tag.box_changelog");
			}
			// Stored even when a changelog dialog was already on screen, so the check does not
			// fire again on a later call.
			App.settings.preferences.edit().putString("key_changelog_shown", "5.3-pro").apply();
		}
	}

	public final void showQuickGuide() {
		// A missing key counts as visited, so the guide only opens after the flag has been set to
		// false, as finishIntro does. This method never sets the flag back.
		if (!App.settings.preferences.getBoolean("key_qguide_visited", true)) {
			DialogFragment dialog = new QuickGuideDialog();
			if (getSupportFragmentManager().findFragmentByTag("tag.box_q_guide") == null) {
				dialog.show(getSupportFragmentManager(), "tag.box_q_guide");
			}
		}
	}

	public final void showRecordDetail(Record record) {
		Bundle args = new Bundle();
		// The record travels to the dialog as its "arg" argument.
		args.putParcelable("arg", record);
		RecordCardDialog dialog = new RecordCardDialog();
		dialog.setArguments(args);
		// Checked through UiActionRouter so that a repeated click does not stack a second card on
		// one that is already open.
		if (fragments.findFragment("tag.card_rec") == null) {
			dialog.show(getSupportFragmentManager(), "tag.card_rec");
		}
	}
}
