/*
 * Lists budgets for one month, with a spacer at position 0, a header at 1, budget rows after it
 * and a copy-button footer at the last position. setData stores the header text and flags, then
 * hands the new list to the AsyncListDiffer. getItemViewType splits rows into real budgets and
 * placeholders (negative id) and marks the first placeholder of each run so it shows a group
 * heading. The header and footer show whatever those flags hold when they are bound.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;

import diff.DiffCallback;
import androidx.recyclerview.widget.AsyncListDiffer;
import app.ui.swipe.ViewActionHandler;

public final class BudgetAdapter extends ItemListAdapter {
    public static final ItemComparator COMPARATOR = new ItemComparator(1);

    public ViewActionHandler presenter;
    public String headerText;
    /**
     * These are set only in setData. hasItems is true when the list is non-empty, and hasBudgets
     * is true when any entry has an id of 0 or more.
     */
    public boolean hasItems, hasBudgets, showFooter;

    public BudgetAdapter(ItemComparator comparator, int headers, int footers) {
        super(comparator, headers, footers);
    }
    //1-spacer, 2-header, 3-item, 4-item_ghost, 5-head_ghost, 6-footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 2;
        }
        // The footer is found from getItemCount rather than from the list size.
        if (position == getItemCount() - 1) {
            return 6;
        }

        Budget budget = (Budget) getItem(position);
        // A negative id marks a placeholder row, which BudgetEmptyHolder binds with an add button.
        if (budget.getId()  < 0) {
            // A placeholder starts a group (type 5, with heading) when it is at position 2 or
            // follows a real budget; otherwise it continues the group (type 4). With ids 5, -1, -2
            // at positions 2 to 4, the types are 3, 5 and 4.
            if (position == 2 || ((Budget) getItem(position - 1)).getId() >= 0) {
                return 5;
            }
            return 4;
        }
        return 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // The spacer and unknown types have nothing to bind.
            default:
            case 1:
                break;
            case 2: {
                PlainHolder h = (PlainHolder) holder;
                boolean hasItems = this.hasItems;
                boolean hasBudgets = this.hasBudgets;
                String header = headerText;

                // INVISIBLE rather than GONE keeps the icon's space in the header when the list is
                // empty.
                h.iconView.setVisibility(hasItems ? View.VISIBLE: View.INVISIBLE);

                // The title and the empty note are only touched when the list has entries. The
                // note shows when none of the entries is a real budget.
                if (hasItems) {
                    h.amountView.setVisibility(!hasBudgets ? View.VISIBLE:View.GONE);
                    h.titleView.setText(header);
                }
            } break;
            case 3: {
                Budget item = (Budget) getItem(position);
                BudgetItemHolder h = (BudgetItemHolder) holder;
                h.titleView.setText(item.getCategory().getName());
                h.iconView.setImageResource(item.getCategory().getIcon());
                h.budgetBar.setBudget(item);

            } break;
            case 4:
            case 5: {
                Budget item = (Budget) getItem(position);
                BudgetEmptyHolder h = (BudgetEmptyHolder) holder;
                // Types 4 and 5 share a holder; only the visibility of the group heading differs.
                h.groupHead.setVisibility(viewType == 5?View.VISIBLE:View.GONE);
                h.titleView.setText(item.getCategory().getName());
                h.iconView.setImageResource(item.getCategory().getIcon());
            } break;
            case 6: {
                CopyButtonHolder h = (CopyButtonHolder) holder;
                // The copy button follows the showFooter flag from setData.
                h.button.setVisibility(showFooter?View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        int size;
        switch (viewType) {
            case 1:
                Context context = parent.getContext();
                // Height is a dp value times the screen density; with 0 dp the spacer is 0 pixels
                // tall.
                size = (int) (0f * context.getResources().getDisplayMetrics().density);
                itemView = new View(context);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(0, size));
                return new SpacerHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_budget_header, parent, false);
                PlainHolder headerHolder = new PlainHolder(itemView);

                // The header holder's views are assigned here after it is built.
                headerHolder.iconView = itemView.findViewById(R.id.id_budget_header);
                headerHolder.titleView = itemView.findViewById(R.id.tv_budget_header);
                headerHolder.amountView = itemView.findViewById(R.id.tv_budget_header_empty);
                return headerHolder;
            case 4:
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_budget_no_item, parent, false);
                return new BudgetEmptyHolder(this, itemView);

            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_budget_footer, parent, false);
                return new CopyButtonHolder(this, itemView);
            // Unknown types fall through to a budget row.
            default:
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_budget_item, parent, false);
                return new BudgetItemHolder(this, itemView);
        }
    }

    /**
     * Header state is stored before the list is submitted, so rows bound after this call see the
     * new flags. The loop stops at the first entry with a non-negative id. An empty list leaves
     * both hasItems and hasBudgets false.
     */
    public void setData(ArrayList<Budget> data, String header, boolean showFooter) {
        this.headerText = header;
        this.hasItems = data.size() != 0;
        this.showFooter = showFooter;

        boolean hasBudget = false;
        for (Budget budget : data) {
            if (budget.getId() >= 0) {
                hasBudget = true;
                break;
            }
        }
        hasBudgets = hasBudget;
        DiffCallback callback = new DiffCallback(16, this);
        ((AsyncListDiffer) this.data).submitList(data, callback);
    }
}
