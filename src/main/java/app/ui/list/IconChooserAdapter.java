/*
 * Adapter for an icon chooser list of CategoryItem entries. Each row shows the item's icon, a
 * selection marker when its id equals selectedId, a pro mask when showProMask is set and the item
 * is pro, and its 1-based position as the title. IconChooserViewHolder handles taps: it writes
 * selectedId and calls notifyItemChanged, so this adapter only renders the shared state. items
 * must be set before the list asks for a count, because getItemCount reads items.size().
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSettings;
import app.model.CategoryItem;
import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;


public final class IconChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw list: binding and clicks cast each element to CategoryItem, so an element of any other
     * type throws ClassCastException.
     */
    public ArrayList items;
    public boolean showProMask;
    /**
     * Compared with item.id; when no item matches, no row shows the marker.
     */
    public long selectedId;
    /**
     * The holder casts this to EditBoxDialog on each accepted tap.
     */
    public EditBoxCallback listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconChooserViewHolder vh = (IconChooserViewHolder) holder;
        CategoryItem item = (CategoryItem) items.get(position);

        vh.iconView.setImageResource(item.icon);

        // Holders created in onCreateViewHolder always get this adapter as owner.
        IconChooserAdapter owner = vh.adapter;
        int visibility = owner.selectedId == item.id ? View.VISIBLE : View.INVISIBLE;
        vh.selectedView.setVisibility(visibility);

        // The mask hides with GONE and the marker with INVISIBLE, so a hidden marker still takes
        // layout space and a hidden mask does not.
        visibility = owner.showProMask && item.pro ? View.VISIBLE : View.GONE;
        vh.proMaskView.setVisibility(visibility);

        // Shows vh.getAdapterPosition() + 1 in the app locale's digits, so a value of 4 reads "5".
        String title = String.format(AppSettings.locale, "%d", vh.getAdapterPosition() + 1);
        vh.titleView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new IconChooserViewHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_icon_chooser_item, parent, false));
    }
}
