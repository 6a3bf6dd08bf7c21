/*
 * Gives items of view type 2 in the chooser's adapter a full row of spanCount columns and every
 * other item one column, reading the adapter through the fragment on each call.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup
{
	public final CategoryChooserFragment chooser;
	public final int spanCount;

	public CategorySpanLookup(CategoryChooserFragment chooser, int spanCount)
	{
		this.chooser = chooser;
		this.spanCount = spanCount;
	}
	
	@Override
	public int getSpanSize(int position)
	{
		int viewType = chooser.categoryAdapter.getItemViewType(position);
		return viewType == 2 ? spanCount : 1;
	}
}
