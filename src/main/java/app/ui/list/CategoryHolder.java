/*
 * Holds a category row and forwards its clicks to the adapter's presenter. A tap on the row
 * background selects the category through selectCategory. A tap on the option button opens the
 * category menu through showCategoryMenu, which also receives the tapped button.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

public final class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final TextView titleView, typeView;
    public final ImageView iconView;
    public final View divider;
    public CategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
       this.titleView = itemView.findViewById(R.id.tv_title);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        ImageButton optionButton = itemView.findViewById(R.id.btn_option);
        this.typeView = itemView.findViewById(R.id.tv_type);
        this.divider = itemView.findViewById(R.id.divider);
        // Clicks are taken on the bg_category view, not on the root item view.
        itemView.findViewById(R.id.bg_category).setOnClickListener(this);
        optionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.presenter == null) return;
        int position = getAdapterPosition();
        // Taps are ignored while the row has no adapter position, such as during removal.
        if (position == RecyclerView.NO_POSITION) return;
        if (v.getId() ==R.id.btn_option) {
            adapter.presenter.showCategoryMenu(Category.newCopyOf((Category) adapter.getItem(position)),v);
        }
        else {
            adapter.presenter.selectCategory(Category.newCopyOf((Category) adapter.getItem(position)));
        }
    }
}
