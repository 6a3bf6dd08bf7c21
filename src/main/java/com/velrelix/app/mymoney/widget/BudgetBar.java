/*
 * Shows one budget as a progress bar with text labels. The constructor inflates the layout and
 * takes the clip and overlay layers out of the progress view's layered background. setBudget fills
 * the labels, picks warning or normal colours, sets the expired and exceeded markers, and hands
 * the computed level to a task posted on this view.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import listener.BudgetBarProgressTask;

import java.math.BigDecimal;
import java.util.Date;

public class BudgetBar extends LinearLayout {

	public final ClipDrawable progressDrawable;
	public final GradientDrawable overlayDrawable;
	public final TextView exceed;
	public final TextView expired;
	public final TextView pinText;
	public final TextView month;
	public final TextView remaining;
	public final TextView limit;
	public final TextView spent;

	public BudgetBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_budget_bar, this, true);
		pinText = findViewById(R.id.id_bud_bar_pin_text);
		month = findViewById(R.id.id_bud_bar_month);
		limit = findViewById(R.id.id_bud_bar_limit);
		spent = findViewById(R.id.id_bud_bar_spent);
		remaining = findViewById(R.id.id_bud_bar_rem);
		exceed = findViewById(R.id.id_bud_bar_exceed);
		expired = findViewById(R.id.id_bud_bar_expired);
		// The progress view's background must be a LayerDrawable whose progress and overlay layers
		// are a ClipDrawable and a GradientDrawable, or these casts throw.
		LayerDrawable layerDrawable = (LayerDrawable) findViewById(R.id.id_bud_bar_progress).getBackground();
		progressDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progress);
		overlayDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.overlay);
	}


	public void setBudget(Budget budget) {
		boolean exceeded = false;
		final float percent;
		// A zero limit shows 0 percent instead of dividing by zero, and such a budget never counts
		// as exceeded.
		if (budget.getLimit().signum() == 0) {
			percent = 0;
		} else {
			// Percent is spent times 100 over limit, e.g. 150 spent of 100 gives 150 and marks it
			// exceeded; exactly 100 is not exceeded.
			percent = budget.getAmount().floatValue() * 100 / budget.getLimit().floatValue();
			if (percent > 100f) {
				exceeded = true;
			}
		}

		month.setText(String.format("(%s)", DateUtils.format(budget.getTime(), "MMM, yyyy", AppSettings.locale)));
		pinText.setText(AmountFormatter.format(budget.getLimit(), false));
		limit.setText(AmountFormatter.format(budget.getLimit(), false));
		spent.setText(AmountFormatter.format(budget.getAmount(), false));
		// Once the budget is exceeded, remaining shows as zero rather than a negative amount.
		BigDecimal remain = exceeded ? BigDecimal.ZERO : budget.getLimit().subtract(budget.getAmount());
		remaining.setText(AmountFormatter.format(remain, false));

		spent.setTextColor(exceeded ? AppColors.warning : AppColors.normal);
		remaining.setTextColor(exceeded ? AppColors.warning : AppColors.normal);

		long monthStart = DateUtils.startOfMonth(new Date().getTime());
		// Expired once the budget's month is over: its time is before the start of this month.
		expired.setVisibility(budget.getTime() < monthStart ? VISIBLE : INVISIBLE);
		exceed.setVisibility(exceeded ? VISIBLE : INVISIBLE);
		// The level is percent times 100, capped at 10000, the top of a ClipDrawable's level
		// range; 150 percent gives 15000, which is cut to 10000.
		final int level = (int) (100 * percent);
		final int finalLevel = (level > 10000) ? 10000 : level;
		// The task gets the capped level and the raw percent and runs later from the view's
		// message queue, not inside this call.
		post(new BudgetBarProgressTask(this, finalLevel, percent));
	}


}
