/*
 * Routes two CategoryFragment streams by kind. For kind 0, a null list shows the loading
 * animation; a list is submitted, and an empty one also shows the no-category message. Any other
 * kind redraws every row when true arrives.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;

/**
Responds to view model notifications.
*/
public final class CategoryListObserver implements Observer<Object>
{
	public final CategoryFragment owner;
	public final int kind;
	
	public CategoryListObserver(CategoryFragment owner, int kind)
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
			ArrayList categories = (ArrayList) value;
			if (categories == null)
				owner.loadingAnim.startLoading();
			else
			{
				owner.loadingAnim.stopLoading();
				owner.adapter.submitList(categories);
				if (categories.size() == 0)
				{
					owner.loadingAnim.setEmptyMessage(R.string.no_category);
				}
			}
			break;
		default:
			Boolean show = (Boolean) value;
			if (show) owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
