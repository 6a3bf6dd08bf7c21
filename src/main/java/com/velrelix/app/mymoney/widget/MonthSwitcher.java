/*
 * Lets the user step month by month through a label between previous and next buttons. monthMillis
 * holds a time inside the shown month; each click moves it by one calendar month, refreshes the
 * label and, when a callback is set, starts a background query from the new month's start through
 * the view model reachable from that callback. An optional bound hides and disables the next
 * button once the shown month reaches the bound's month. restoreMonth sets everything at once and
 * is used on state restore.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.UiActionRouter;

import app.viewmodel.TransactionViewModel;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.BackgroundQuery;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import app.core.DateUtils;

import app.calendar.MonthChangeListener;
import widget.MonthSwitcherState;

import app.dialog.CopyBudgetDialog;

import java.util.Calendar;

import database.TaskRunner;

public class MonthSwitcher extends ConstraintLayout implements View.OnClickListener {
    public final TextView monthText;
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    public int visibility = View.GONE;
    public boolean hasBounds = false;
    /**
     * Read only while hasBounds is true and compared by month start, so any time in the bound
     * month works.
     */
    public long boundMillis = 0;
    public MonthChangeListener callback;
    public long monthMillis;

    public MonthSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_month_switcher, this, true);
        monthText = (TextView) findViewById(R.id.id_ms_month_text);
        prevButton = (ImageButton) findViewById(R.id.id_ms_btn_prev);
        nextButton = (ImageButton) findViewById(R.id.id_ms_btn_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public final void updateNextButton() {
        if (hasBounds) {
            // Example: a shown month of mid-March and a bound anywhere in March give equal starts,
            // so next is hidden and disabled; a shown February leaves it enabled. Without bounds
            // the button is left as it was.
            final boolean atBound = DateUtils.startOfMonth(monthMillis) >= DateUtils.startOfMonth(boundMillis);
            nextButton.setVisibility(atBound ? View.INVISIBLE : View.VISIBLE);
            nextButton.setEnabled(!atBound);
        }
    }

    public final void restoreMonth(long monthMillis, int visibility, boolean hasBounds, long boundMillis) {
        this.monthMillis = monthMillis;
        // setVisibility runs before the bound fields are set, so any next-button check it makes
        // uses the old bound; the updateNextButton call at the end repeats it with the new one. A
        // false hasBounds keeps the previous boundMillis.
        setVisibility(visibility);
        this.hasBounds = hasBounds;
        if (hasBounds) {
            this.boundMillis = boundMillis;
        }
        final Pair<Long, Long> monthRange = DateUtils.periodRange(monthMillis, "m");
        monthText.setText(
                DateUtils.formatRange(monthRange.first, monthRange.second, "m")
        );
        updateNextButton();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.id_ms_btn_next || v.getId() == R.id.id_ms_btn_prev) {
            // A previous click is ignored when monthDistance of the shown month is zero or less;
            // next clicks have no check here beyond the button's own hiding at the bound.
            if (!(v.getId() == R.id.id_ms_btn_prev && DateUtils.monthDistance(monthMillis) <= 0)) {
                final int shift = v.getId() == R.id.id_ms_btn_next ? 1 : -1;
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(monthMillis);
                // Calendar rolls the year and clamps the day: 31 January plus one month gives the
                // last day of February, and December plus one gives January of the next year.
                calendar.add(Calendar.MONTH, shift);
                monthMillis = calendar.getTimeInMillis();
                updateNextButton();
                final Pair<Long, Long> monthRange = DateUtils.periodRange(monthMillis, "m");
                monthText.setText(
                        DateUtils.formatRange(monthRange.first, monthRange.second, "m")
                );
                if (!(callback == null)) {
                    final long start = monthRange.first;
                    // The callback must be a UiActionRouter whose target is a CopyBudgetDialog, or
                    // these casts throw ClassCastException; the query is skipped while that dialog
                    // has no view model.
                    final TransactionViewModel viewModel = ((CopyBudgetDialog) ((UiActionRouter) callback).target).viewModel;
                    if (viewModel != null) {
                        final TaskRunner taskQueue = App.taskQueue;
                        final BackgroundQuery loader = new BackgroundQuery(1, start, viewModel.database);
                        taskQueue.execute(new ResultDispatcher(viewModel, 8), loader);
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final MonthSwitcherState savedState = new MonthSwitcherState(superState);
        savedState.monthMillis = monthMillis;
        savedState.visibility = visibility;
        savedState.hasBounds = hasBounds;
        // The callback is not saved and must be set again after recreation.
        savedState.boundMillis = boundMillis;
        return savedState;
    }

    public void setCallback(MonthChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof MonthSwitcherState) {
            MonthSwitcherState savedState = (MonthSwitcherState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            restoreMonth(savedState.monthMillis, savedState.visibility, savedState.hasBounds, savedState.boundMillis);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE is treated as INVISIBLE
        if (visibility == View.GONE) {
            visibility = View.INVISIBLE;
        }
        // The field starts as GONE, a value this method never stores, so the first call always
        // goes through.
        if (!(this.visibility == visibility)) {
            this.visibility = visibility;
            prevButton.setVisibility(visibility);
            nextButton.setVisibility(visibility);
            monthText.setVisibility(visibility);
            // A shown next button keeps to the bound.
            if (visibility == View.VISIBLE) updateNextButton();
        }
    }
}
