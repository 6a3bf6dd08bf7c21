/*
 * Holder for the chart-type button that opens a dropdown on the analysis fragment. The popup lives
 * in the fragment's menu field, so one menu is shared however often this holder is rebound.
 */
package app.ui.list;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

import app.ui.AnalysisFragment;
import app.ui.AnalysisMenuListener;
import app.ui.swipe.ViewActionHandler;

public final class ChartTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final AnalysisAdapter adapter;
	public final MaterialButton chartTypeButton;

	public ChartTypeHolder(AnalysisAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		this.chartTypeButton = view.findViewById(R.id.btn_chart_type);
		this.chartTypeButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		if (this.adapter.callback != null)
		{
			if (v.getId() == R.id.btn_chart_type)
			{
				if (getAdapterPosition() != RecyclerView.NO_POSITION)
				{
					ViewActionHandler callback = this.adapter.callback;
					AnalysisFragment fragment = (AnalysisFragment) callback.target;
					PopupMenu menu = fragment.menu;
					// Any open menu is dismissed and its listener cleared before it is replaced,
					// so only the newest menu stays on screen and an old one cannot deliver picks.
					if (menu != null)
					{
						menu.dismiss();
						fragment.menu.setOnMenuItemClickListener(null);
					}
					// The new menu is anchored to the tapped button, and its picks go to an
					// AnalysisMenuListener holding the same callback.
					fragment.menu = new PopupMenu(fragment.getContext(), v);
					fragment.menu.inflate(R.menu.drop_chart_menu);
					fragment.menu.setOnMenuItemClickListener(new AnalysisMenuListener(callback));
					fragment.menu.show();
				}
			}
		}
	}
}
