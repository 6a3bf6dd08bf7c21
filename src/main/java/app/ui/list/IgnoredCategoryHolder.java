/*
 * Holds a category row drawn as disabled, with its title in the disabled colour and struck through
 * and its icon faded. Unlike CategoryHolder, only the option button listens for clicks, and it
 * opens the category menu through the adapter's presenter.
 */
package app.ui.list;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;

public final class IgnoredCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final TextView typeView, titleView;
    public final ImageView iconView;
    public final View divider;
    public IgnoredCategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
       this.titleView = itemView.findViewById(R.id.tv_title);
        this.titleView.setTextColor(AppColors.disabledColor);
       // OR-ing the flag in keeps any paint flags already set on the title.
       this.titleView.setPaintFlags(this.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        // Alpha 64 out of 255 draws the icon at about a quarter opacity.
        this.iconView.setImageAlpha(64);
        ImageButton optionButton = itemView.findViewById(R.id.btn_option);
        this.typeView = itemView.findViewById(R.id.tv_type);
        this.divider = itemView.findViewById(R.id.divider);
        // The row itself gets no listener, so tapping an ignored category does not select it.
        optionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.presenter == null) return;
        int position = getAdapterPosition();
        // Taps are dropped while the row has no adapter position.
        if (position == RecyclerView.NO_POSITION) return;
        if (v.getId() ==R.id.btn_option) {
            adapter.presenter.showCategoryMenu(Category.newCopyOf((Category) adapter.getItem(position)),v);
        }
        else {
            adapter.presenter.selectCategory(Category.newCopyOf((Category) adapter.getItem(position)));
        }
    }
}
