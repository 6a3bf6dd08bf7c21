/*
 * Lists budgets for copying, one plain row per budget. Each row shows the category icon and name,
 * the amount formatted with true, and the limit, with the amount coloured by whether it exceeds
 * the limit.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.AppColors;

import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

public final class CopyBudgetAdapter extends ItemListAdapter
{
	public CopyBudgetAdapter(int mode)
	{
		super(mode);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition)
	{
		SimpleViewHolder h = (SimpleViewHolder) holder;
		Budget budget = (Budget) getItem(holderPosition);

		int icon = budget.getCategory().getIcon();
		h.iconView.setImageResource(icon);
		String name = budget.getCategory().getName();
		h.titleView.setText(name);
		h.subtitleView.setText(AmountFormatter.format(budget.getAmount(), true));
		h.valueView.setText(AmountFormatter.format(budget.getLimit(), false));

		// Red only when limit minus amount is negative: a limit of 100 with 120 spent gives -20
		// and red, while 100 spent gives 0 and stays green.
		boolean redText = budget.getLimit().subtract(budget.getAmount()).compareTo(BigDecimal.ZERO) < 0;
		h.subtitleView.setTextColor(redText ? AppColors.RED : AppColors.GREEN);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_copy_budget_item, parent, false);
		SimpleViewHolder holder = new SimpleViewHolder(view);
		// The four view fields are filled here after construction, and onBindViewHolder relies on
		// all of them being set.
		holder.iconView = view.findViewById(R.id.iv_icon);
		holder.titleView = view.findViewById(R.id.tv_name);
		holder.subtitleView = view.findViewById(R.id.tv_amount);
		holder.valueView = view.findViewById(R.id.tv_limit);
		return holder;
	}
}
