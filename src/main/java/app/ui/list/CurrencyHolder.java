/*
 * Row holder in the intro currency picker. A tap stores the row's currency in the adapter and
 * writes it to the intro view model and its saved state when it differs from the current value. It
 * then rebinds the whole list.
 */
package app.ui.list;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import app.ui.CurrencyIntroFragment;
import app.ui.UiActionRouter;
import app.viewmodel.IntroViewModel;

public final class CurrencyHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final BodyAdapter adapter;
	public final TextView currencyView;
	public final ImageView selectedView;
	
	public CurrencyHolder(BodyAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		currencyView = view.findViewById(R.id.tv_currency);
		selectedView = view.findViewById(R.id.iv_ok);

		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// contentOrRouter must be a UiActionRouter whose target is a CurrencyIntroFragment, or the casts
		// fail.
		if (this.adapter.contentOrRouter != null)
		{
			if (getAdapterPosition() != RecyclerView.NO_POSITION)
			{
				// Each item is a Pair whose second value is the currency written to the adapter
				// and the model.
				Pair<String, String> pair = (Pair<String, String>) this.adapter.getItem(getAdapterPosition());
				adapter.routerOrCurrency = pair.second;
				UiActionRouter router = (UiActionRouter) adapter.contentOrRouter;
				Pair<String, String> copy = new Pair<String, String>(pair.first, pair.second);
				String currency = copy.second;
				IntroViewModel model = ((CurrencyIntroFragment) router.target).viewModel;
				// Writes only when the currency actually changes. model.currencySign must not be null.
				if (model != null && !model.currencySign.equals(currency))
				{
					model.currencySign = currency;
					// The saved state gets the same value under sVal, so the field and the saved
					// state stay in step.
					model.savedState.set("sVal", currency);
				}
				// This runs whether or not the model changed, so every row is rebound after each
				// tap.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
