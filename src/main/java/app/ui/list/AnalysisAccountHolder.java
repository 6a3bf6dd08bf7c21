/*
 * Row holder for one account in the analysis list. A tap sends a copy of that account's summary to
 * the analysis fragment's parent fragment manager as a fragment result. accountData is assigned
 * from outside and must be set before a click, because onClick reads it without a null check.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import app.analysis.AccountSummary;
import app.ui.AnalysisFragment;
import app.ui.swipe.ViewActionHandler;

public final class AnalysisAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final AnalysisAdapter adapter;
	public final ImageView iconView;
	public final TextView titleView;
	public final TextView expenseView;
	public final TextView incomeView;
	public AccountSummary accountData;

	public AnalysisAccountHolder(AnalysisAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		iconView = view.findViewById(R.id.iv_icon);
		titleView = view.findViewById(R.id.tv_title);
		expenseView = view.findViewById(R.id.tv_expense);
		incomeView = view.findViewById(R.id.tv_income);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// NO_POSITION means the holder is not currently tied to an adapter position, for example
		// while it is being removed, so such clicks are ignored.
		if (this.adapter.callback != null && getAdapterPosition() != RecyclerView.NO_POSITION)
		{
			ViewActionHandler callback = this.adapter.callback;
			// A new AccountSummary is built around Account.newCopyOf, so the bundle does not carry
			// the holder's own accountData object.
			AccountSummary copy = new AccountSummary(Account.newCopyOf(accountData.account)
							, accountData.expensePercent, accountData.incomePercent,
							accountData.expense, accountData.income, accountData.startBalance, accountData.endBalance);
			Bundle bundle = new Bundle();
			bundle.putParcelable("ed.f_analysis.acc_data", copy);
			((AnalysisFragment) callback.target).getParentFragmentManager().setFragmentResult("e.f_analysis.click_acc", bundle);
		}
	}
}
