/*
 * Row holder for one category in the analysis list. A tap posts a new CategoryData built from the
 * row's categoryData to the parent fragment manager of the analysis fragment under the click_cat
 * result key. categoryData is set from outside and must be non-null before a click.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.ProgressBar;

import app.data.CategoryData;
import app.ui.AnalysisFragment;
import app.ui.swipe.ViewActionHandler;

public final class AnalysisCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final AnalysisAdapter adapter;
	public final TextView titleView;
	public final ImageView iconView;
	public final TextView percentageView;
	public final TextView amountView;
	public final ProgressBar progressBar;
	public CategoryData categoryData;

	public AnalysisCategoryHolder(AnalysisAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		titleView = view.findViewById(R.id.tv_title);
		iconView = view.findViewById(R.id.iv_icon);
		percentageView = view.findViewById(R.id.tv_percentage);
		amountView = view.findViewById(R.id.tv_amount);
		progressBar = view.findViewById(R.id.progress_bar);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Ignores taps when there is no callback or the holder has no adapter position, for
		// example during a removal animation.
		if (this.adapter.callback != null && getAdapterPosition() != RecyclerView.NO_POSITION)
		{
			ViewActionHandler callback = this.adapter.callback;
			// callback.target must be an AnalysisFragment for the cast below; the result listener
			// receives this new object, not categoryData itself.
			CategoryData copy = new CategoryData(Category.newCopyOf(categoryData.category), categoryData.percent, categoryData.amount);
			Bundle bundle = new Bundle();
			bundle.putParcelable("ed.f_analysis.cat_data", copy);
			((AnalysisFragment) callback.target).getParentFragmentManager().setFragmentResult("e.f_analysis.click_cat", bundle);
		}
	}
}
