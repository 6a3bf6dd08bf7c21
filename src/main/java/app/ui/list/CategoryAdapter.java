/*
 * Lists categories grouped by type, with a spacer at position 0 and an add-button footer after the
 * last category. getItemViewType picks one of four row types from two questions: is the category
 * ignored, and is it the first of its type, which shows a caption and divider. onBindViewHolder
 * fills the holder created for that type and chooses the caption text from the category's type.
 * Taps go to the UiActionRouter in presenter.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.AsyncListDiffer;
import app.ui.UiActionRouter;

public final class CategoryAdapter extends ItemListAdapter {
    public static final ItemComparator COMPARATOR = new ItemComparator(2);

    public UiActionRouter presenter;

    public CategoryAdapter(ItemComparator comparator, int headers, int footers) {
        super(comparator, headers, footers);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        // Categories fill positions 1 to size, so a position past size is the footer. With 4
        // categories, position 5 is the footer.
        if (position > ((AsyncListDiffer) data).getCurrentList().size()) {
            return 2;
        }
        // The first category has no predecessor to compare with, so it always carries the caption.
        if (position == 1) {
            Category item = (Category) getItem(position);
            return Category.isIgnored(item)? 6 : 4;
        }

        Category model = (Category) getItem(position);
        Category previous = (Category) getItem(position - 1);
        // the first item of each type shows the type caption
        if (previous.getType() != model.getType())
            return Category.isIgnored(model) ? 6 : 4;

        return Category.isIgnored(model) ? 5 : 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            default:
            case 1:
                break;
            case 4:
            case 6:
            case 3:
            case 5: {
                Category item = (Category) getItem(position);
                // Types 4 and 6 show the caption and divider, while 3 and 5 hide them.
                boolean ignored = viewType == 6 || viewType == 5;
                int captionRes = R.string.income_categories;
                int captionVisibility = viewType == 4 || viewType == 6 ? View.VISIBLE : View.GONE;
                if (ignored) {
                    // The instanceof checks skip binding when the holder is not of the class this
                    // type expects.
                    if (holder instanceof IgnoredCategoryHolder) {
                        IgnoredCategoryHolder h = (IgnoredCategoryHolder) holder;
                        h.titleView.setText(item.getName());
                        h.iconView.setImageResource(item.getIcon());
                        // Type 2 gets the expense caption; any other type value keeps the income
                        // caption.
                        captionRes = item.getType() == 2 ? R.string.expense_categories : captionRes;
                        h.typeView.setText(captionRes);
                        h.typeView.setVisibility(captionVisibility);
                        h.divider.setVisibility(captionVisibility);
                    }

                } else if (holder instanceof CategoryHolder) {
                    CategoryHolder h = (CategoryHolder) holder;
                    h.titleView.setText(item.getName());
                    h.iconView.setImageResource(item.getIcon());
                    captionRes = item.getType() == 2 ? R.string.expense_categories : captionRes;
                    h.typeView.setText(captionRes);
                    h.typeView.setVisibility(captionVisibility);
                    h.divider.setVisibility(captionVisibility);
                }
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        Context context = parent.getContext();
        int size;
        switch (viewType) {
            case 1:
                // Height is a dp value times the screen density; with 0 dp the spacer is 0 pixels
                // tall.
                size = (int) (0f * context.getResources().getDisplayMetrics().density);
                itemView = new View(context);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(0, size));
                return new SpacerHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_footer, parent, false);
                return new AddButtonHolder(this, itemView);
            case 5:
            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_item, parent, false);
                return new IgnoredCategoryHolder(this, itemView);
            // Unknown types fall through to a normal category row. Ignored and normal rows share
            // one layout and differ only in the holder.
            default:
            case 4:
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_item, parent, false);
                return new CategoryHolder(this, itemView);
        }
    }
}
