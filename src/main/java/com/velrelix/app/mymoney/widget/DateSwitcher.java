/*
 * Shows a period label between previous and next buttons and steps a date by days, weeks, months,
 * quarters, half years or years, reporting each new range to a DateRangeListener. It keeps two
 * positions: dateMillis, stepped by periodUnit, and budgetMillis, stepped a month at a time while
 * yearBudgetEnabled is true. In that mode the label shows the budget month and the config button
 * is hidden. applyState and setBudgetEnabled redraw the label without calling the listener, while
 * the arrow buttons do call it. State survives recreation through DateSwitcherState, which holds
 * every field except the callback.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewmodel.TransactionViewModel;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.MainActivity;

import app.core.AppSettings;
import app.core.DateUtils;

import app.widget.DateRangeListener;
import widget.DateSwitcherState;

import app.dialog.DisplayOptions;
import app.dialog.PeriodPickerDialog;

import app.callback.ActionDispatcher;

import java.util.Calendar;

public class DateSwitcher extends ConstraintLayout implements View.OnClickListener {
	public DateRangeListener callback;
	/**
	 * Position in normal mode; the label shows the periodUnit range that contains it.
	 */
	public long dateMillis;
	/**
	 * Position in year-budget mode, always moved by whole months.
	 */
	public long budgetMillis;
	public boolean yearBudgetEnabled = false;
	public final TextView dateText;
	public final ImageButton previousButton;
	public final ImageButton nextButton;
	public final ImageButton configButton;
	/**
	 * Starts as GONE, a value setVisibility never stores because it maps GONE to INVISIBLE, so the
	 * first call always takes effect.
	 */
	public int visibilityState = GONE;
	/**
	 * Expected to be y, h, q, m, w or d; onClick ignores any other value.
	 */
	public String periodUnit = "m";

	public DateSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_date_switcher, this, true);
		dateText = findViewById(R.id.id_ds_date_text);
		previousButton = findViewById(R.id.id_ds_button_previous);
		nextButton = findViewById(R.id.id_ds_button_next);
		configButton = findViewById(R.id.id_ds_button_config);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		configButton.setOnClickListener(this);
	}


	/**
	 * Sets every field in one call; yearBudgetEnabled is assigned before setVisibility so the
	 * config button's visibility follows the new mode.
	 */
	public final void applyState(long dateMillis, boolean yearBudgetEnabled, long budgetMillis, int visibilityState, String periodUnit) {
		this.dateMillis = dateMillis;
		this.yearBudgetEnabled = yearBudgetEnabled;
		this.budgetMillis = budgetMillis;
		this.periodUnit = periodUnit;
		this.setVisibility(visibilityState);
		if (yearBudgetEnabled) {
			Pair<Long, Long> range = DateUtils.periodRange(budgetMillis, "m");
			dateText.setText(DateUtils.formatRange(range.first, range.second, "m"));
		} else {
			Pair<Long, Long> range = DateUtils.periodRange(dateMillis, periodUnit);
			dateText.setText(DateUtils.formatRange(range.first, range.second, periodUnit));
		}
	}

	@Override
	public final void onClick(View view) {
		// The callback must be an ActionDispatcher here, since it is cast to reach the activity
		// and its view model; any other DateRangeListener throws ClassCastException.
		if (view.getId() == R.id.id_ds_button_config) {
			if (callback != null) {
				// open the display options dialog unless it is already shown
				final MainActivity activity = ((ActionDispatcher) callback).activity;
				if (activity.getSupportFragmentManager().findFragmentByTag("tag.box_display_options") == null) {
					final TransactionViewModel viewModel = activity.viewModel;
					final Bundle bundle = new Bundle();
					// The dialog receives the view model's current view mode, total and carry-over
					// flags as a parcelable under the key arg.
					final DisplayOptions options = new DisplayOptions();
					options.period = viewModel.viewMode;
					options.showTotal = viewModel.showTotal;
					options.carryOver = viewModel.carryOverEnabled;
					bundle.putParcelable("arg", options);
					final PeriodPickerDialog dialog = new PeriodPickerDialog();
					dialog.setArguments(bundle);
					dialog.show(activity.getSupportFragmentManager(), "tag.box_display_options");
				}
			}
		} else if (view.getId() == R.id.id_ds_button_previous || view.getId() == R.id.id_ds_button_next) {

			// avoid traveling before 1970
			if (view.getId() == R.id.id_ds_button_previous) {
				// && binds tighter than ||, so normal mode tests dateMillis and budget mode tests
				// budgetMillis; a start of day at or before the epoch blocks going back.
				if (!yearBudgetEnabled && DateUtils.startOfDay(dateMillis) <= 0 ||
						yearBudgetEnabled && DateUtils.startOfDay(budgetMillis) <= 0) {
					Toast.makeText(getContext(), "Cannot go before", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			int step = view.getId() == R.id.id_ds_button_next ? +1 : -1;
			final Calendar calendar = Calendar.getInstance(AppSettings.locale);
			final String dateString;

			// In budget mode each step is one month, whatever periodUnit holds.
			if (yearBudgetEnabled) {
				calendar.setTimeInMillis(budgetMillis);
				// Calendar.add keeps the day inside the target month, e.g. 31 January plus one
				// month becomes the last day of February.
				calendar.add(Calendar.MONTH, step);
				budgetMillis = calendar.getTimeInMillis();
				Pair<Long, Long> range = DateUtils.periodRange(budgetMillis, "m");
				dateString = DateUtils.formatRange(range.first, range.second, "m");

			} else {
				calendar.setTimeInMillis(dateMillis);
				switch (periodUnit) {
					case "y":  // year split
						calendar.add(Calendar.YEAR, step);
						break;
					case "m":  // month split
						calendar.add(Calendar.MONTH, step);
						break;
					case "q":  // quarter
						// A quarter moves three months, e.g. previous from 15 February gives 15
						// November of the year before.
						calendar.add(Calendar.MONTH, 3 * step);
						break;
					case "h":  // half year
						calendar.add(Calendar.MONTH, 6 * step);
						break;
					case "w":  // week split
						calendar.add(Calendar.WEEK_OF_YEAR, step);
						break;
					case "d":  // day split
						calendar.add(Calendar.DAY_OF_YEAR, step);
						break;
					// An unknown unit leaves here with the date, label and listener untouched.
					default:
						return;
				}
				dateMillis = calendar.getTimeInMillis();
				Pair<Long, Long> range = DateUtils.periodRange(dateMillis, periodUnit);
				dateString = DateUtils.formatRange(range.first, range.second, periodUnit);
			}

			// period determined in case of: day, week, month, quarter, half year, and year
			dateText.setText(dateString);
			if (callback != null) {
				// The range always comes from dateMillis and periodUnit, so in budget mode the
				// listener gets the unchanged normal period along with the new budgetMillis.
				Pair<Long, Long> range = DateUtils.periodRange(dateMillis, periodUnit);
				callback.setTimeRange(range.first, range.second, budgetMillis);
			}
		}
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// Only a DateSwitcherState is unpacked; any other state goes to the base class unchanged.
		if (state instanceof DateSwitcherState) {
			final DateSwitcherState savedState = (DateSwitcherState) state;
			final Parcelable parentState = savedState.getSuperState();
			super.onRestoreInstanceState(parentState);
			applyState(savedState.dateMillis, savedState.budgetEnabled, savedState.budgetMillis, savedState.visibility, savedState.periodUnit);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		// Android saves view state only for views that have an id.
		final Parcelable superState = super.onSaveInstanceState();
		final DateSwitcherState savedState = new DateSwitcherState(superState);
		savedState.dateMillis = dateMillis;
		savedState.budgetEnabled = yearBudgetEnabled;
		savedState.budgetMillis = budgetMillis;
		savedState.visibility = visibilityState;
		savedState.periodUnit = periodUnit;
		return savedState;
	}

	public void setCallback(DateRangeListener callback) {
		this.callback = callback;
	}

	/**
	 * Does nothing when the mode is unchanged; otherwise it redraws the label for the new mode and
	 * shows or hides the config button, without calling the listener.
	 */
	public void setBudgetEnabled(boolean enabled) {
		if (yearBudgetEnabled != enabled) {
			yearBudgetEnabled = enabled;
			final Pair<Long, Long> range;
			if (enabled) {
				range = DateUtils.periodRange(budgetMillis, "m");
				dateText.setText(DateUtils.formatRange(range.first, range.second, "m"));
			} else {
				range = DateUtils.periodRange(dateMillis, periodUnit);
				dateText.setText(DateUtils.formatRange(range.first, range.second, periodUnit));
			}
			configButton.setVisibility(yearBudgetEnabled ? INVISIBLE : visibilityState);
		}
	}


	/**
	 * @param visibility is always one of the following states.
	 *                   View.VISIBLE
	 *                   View.INVISIBLE
	 *                   View.GONE
	 */
	@Override
	public void setVisibility(int visibility) {
		// GONE becomes INVISIBLE so the controls keep their space; only the four child views
		// change, because the value is never passed to the base setVisibility.
		visibility = (visibility == GONE) ? INVISIBLE : visibility;
		if (visibilityState != visibility) {
			visibilityState = visibility;
			previousButton.setVisibility(visibility);
			nextButton.setVisibility(visibility);
			dateText.setVisibility(visibility);
			// The config button stays hidden in year-budget mode whatever visibility is requested.
			configButton.setVisibility(yearBudgetEnabled ? INVISIBLE : visibility);
		}
	}


}
