/*
 * A row in the category chooser, and the whole row is clickable. When the adapter has a listener
 * and the row is at a position, the click hands Category.newCopyOf of that row's item to the
 * listener's selectCategory, which requires the listener to be a UiActionRouter.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.UiActionRouter;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryChooserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final ChooserAdapter adapter;
	public final TextView titleView;
	public final ImageView iconView;

	public CategoryChooserHolder(ChooserAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		titleView = view.findViewById(R.id.tv_category_chooser_item_vh_title);
		iconView = view.findViewById(R.id.iv_icon);
		view.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null && getAdapterPosition() != -1) {
			((UiActionRouter) adapter.listener).selectCategory(Category.newCopyOf((Category) adapter.getItem(getAdapterPosition())));
		}
	}
}
