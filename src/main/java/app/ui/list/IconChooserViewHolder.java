/*
 * Row holder for the icon chooser; a tap picks the row's CategoryItem icon for the box being
 * edited in an EditBoxDialog. A tap on the already selected id does nothing. A pro icon in a build
 * whose package name doesn't end in ".pro" only posts "e.box_edit.press_pro". Any other tap writes
 * the icon id into the dialog's editArgs, moves the adapter's selectedId, rebinds the previously
 * selected row and shows this row's marker. The holder shares items, selectedId and listener with
 * IconChooserAdapter.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import app.dialog.EditBoxDialog;
import app.model.CategoryItem;
import androidx.recyclerview.widget.RecyclerView;

public final class IconChooserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView iconView;
    public final View selectedView;
    public final TextView titleView;
    public final ImageView proMaskView;

    /**
     * Read at click time for items, selectedId and listener.
     */
    public final IconChooserAdapter adapter;

    public IconChooserViewHolder(IconChooserAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.iconView = itemView.findViewById(R.id.iv_icon);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.proMaskView = itemView.findViewById(R.id.iv_pro_mask);
        this.selectedView = itemView.findViewById(R.id.view_selected);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getAdapterPosition() == -1) return;
        CategoryItem item = (CategoryItem) adapter.items.get(getAdapterPosition());
        long id = item.id;
        long previousId = adapter.selectedId;
        if (previousId == id) {
            return;
        }
        // The listener must be an EditBoxDialog, or this cast throws ClassCastException.
        EditBoxDialog dialog = (EditBoxDialog) adapter.listener;
        CategoryItem clicked = (CategoryItem) adapter.items.get(getAdapterPosition());
        // clicked is the same element as item, fetched again at the same position; its id is the
        // icon id stored in the dialog.
        int iconId = clicked.id;

        // Pro icons are only selectable in the pro build
        if (clicked.pro) {
            // In a build whose package name doesn't end in ".pro", a pro icon only sends an event.
            // The edited box and the selection stay unchanged.
            if (!App.packageName.endsWith(".pro")) {
                dialog.getParentFragmentManager().setFragmentResult("e.box_edit.press_pro", new Bundle());
                return;
            }
        }
        dialog.editArgs.iconId = iconId;

        // selectedId changes before the loop, so rebinding the old row hides its marker. For
        // example, with 7 selected, a tap on 12 sets 12 and the row with id 7 rebinds as
        // INVISIBLE.
        adapter.selectedId = id;
        // Refresh the previously selected item
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((CategoryItem) adapter.items.get(i)).id == previousId) {
                adapter.notifyItemChanged(i);
                // Stops at the first row with previousId, so at most one row is refreshed.
                break;
            }
        }
        // This row's marker is set directly instead of rebinding the row, so its icon, title and
        // mask stay as bound.
        selectedView.setVisibility(View.VISIBLE);
    }
}
