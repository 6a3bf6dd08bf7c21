/*
 * One observer class serves three LiveData streams of CategoryDetailFragment, chosen by kind. Kind
 * 0 receives the record list. Kind 1 receives the report and keeps the header summary in step with
 * it. Any other kind treats the value as a Boolean reload trigger. Every branch works through the
 * owner's fields, which hold valid views only between onViewCreated and onDestroyView.
 */
package app.ui;

import androidx.lifecycle.Observer;

import app.data.CategoryData;
import app.summary.ItemGroup;
import app.ui.list.BundleUtils;

import com.velrelix.app.mymoney.model.Category;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

/**
Responds to view model notifications.
*/
public final class CategoryDetailObserver implements Observer<Object>
{
	public final CategoryDetailFragment owner;
	public final int kind;
	
	public CategoryDetailObserver(CategoryDetailFragment owner, int kind)
	{
		this.owner = owner;
		this.kind = kind;
	}
	
	@Override
	public void onChanged(Object value)
	{
		switch(kind)
		{
		case 0:
		{
			ArrayList records = (ArrayList) value;
			// A null list stands for a load in progress, so the spinner runs until a list arrives.
			if (records == null)
			{
				owner.loadingAnim.startLoading();
			}
			else
			{
				owner.loadingAnim.stopLoading();
				owner.adapter.submitList(records);
			}
		}
		break;

		case 1:
		{
			ItemGroup balance = (ItemGroup) value;
			if (balance != null)
			{
				boolean found = false;
				for (Object item: balance.categories)
				{
					CategoryData entry = (CategoryData) item;
					// Categories are matched by id first; only when the fields, amount or percent
					// differ is the summary rebuilt from a copied category and row 0 redrawn.
					if (entry.category.getId() == owner.summary.category.getId())
					{
						found = true;
						if (!BundleUtils.isSameCategory(entry.category, owner.summary.category) || !Objects.equals(entry.amount, owner.summary.amount) || entry.percent != owner.summary.percent)
						{
							owner.summary = new CategoryData(Category.newCopyOf(entry.category), entry.percent, entry.amount);
							// owner.summary is already updated, so a later view reads the new
							// values even if the adapter is gone.
							if (owner.adapter == null) return;
							owner.adapter.summary = owner.summary;
							owner.adapter.notifyItemChanged(0);
						}
						break;
					}
				}
				// Category not in the list: reset its totals.
				if (!found)
				{
					// When the category is missing from the report, its amount and percent are
					// zeroed in place on owner.summary, and the adapter is given a separate copy.
					CategoryData summary = owner.summary;
					summary.amount = BigDecimal.ZERO;
					summary.percent = 0;
					if (owner.adapter == null) return;
					owner.adapter.summary = new CategoryData(Category.newCopyOf(summary.category), summary.percent, summary.amount);
					owner.adapter.notifyItemChanged(0);
				}
			}
		}
		break;
		
		default:
		{
			Boolean show = (Boolean) value;
			// A null or false value does nothing; only true triggers a reload with the fragment's
			// stored range and order.
			if (show != null && show)
				owner.viewModel.loadCategoryRecordsInRange(owner.startTime, owner.endTime, owner.summary.category.getId(), owner.ascending);
		}
		break;
		}
	}
}
