/*
 * Backs a chooser list that shows either accounts or categories, fixed by kind at construction,
 * followed by one add-button footer. getItemViewType returns 1 for items and 2 for the footer,
 * which sits at the position equal to the list size. onCreateViewHolder and onBindViewHolder
 * branch on kind first and then on that type. Taps on item rows go to the listener object.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import app.core.AmountFormatter;
import app.core.AppColors;
import androidx.recyclerview.widget.AsyncListDiffer;

/**
 * Chooser list with no header and one footer. Kind 0 shows accounts and every other kind shows
 * categories.
 */
public final class ChooserAdapter extends ItemListAdapter {
    /**
     * This stays null until the caller sets it, and the holders check it before acting.
     */
    public Object listener;
    /**
     * Set once at construction, it decides the comparator, the holders and the binding for every
     * row.
     */
    public final int kind ;
    public ChooserAdapter(int kind) {
        // Kind 0 uses the account comparator. Every other kind, kind 1 included, uses the category
        // comparator.
        super(kind == 0 ? AccountAdapter.COMPARATOR : CategoryAdapter.COMPARATOR, 0, 1);
        this.kind = kind;
    }

    @Override
    public int getItemViewType(int position) {
       switch (kind) {
           case 0:
           {
               // With no header, items sit at positions 0 to size-1 and the footer at size: with 3
               // items, position 3 is the footer.
               return position == ((AsyncListDiffer) data).getCurrentList().size()?2:1;
           }
           // Both branches give the same result, so row types do not depend on kind.
           default: return position == ((AsyncListDiffer) data).getCurrentList().size()?2:1;
       }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                // Only type 1 is bound, so the footer keeps its inflated state.
                if (getItemViewType(position) == 1) {
                    Account item = (Account) getItem(position);
                    AccountChooserHolder h = (AccountChooserHolder) holder;
                    h.titleView.setText(item.getName());
                    h.iconView.setImageResource(item.getIcon());
                    h.amountView.setText(AmountFormatter.format(item.getAmount(), false));
                    // Negative balances use the negative colour, while zero and above use the
                    // positive colour.
                    h.amountView.setTextColor(item.getAmount().compareTo(BigDecimal.ZERO) < 0 ? AppColors.negativeColor : AppColors.positiveColor);
                }
                break;
            }
            default:
                if (getItemViewType(position) == 1) {
                    Category item = (Category) getItem(position);
                    CategoryChooserHolder h = (CategoryChooserHolder) holder;
                    h.titleView.setText(item.getName());
                    h.iconView.setImageResource(item.getIcon());
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The holder is chosen by kind first and then by viewType. Any viewType other than 1 gets
        // the footer.
        switch (kind) {
            case 0:
                if (viewType == 1) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_chooser_item, parent, false);
                    return new AccountChooserHolder(this, itemView);
                }
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_chooser_footer, parent, false);
                return new AddButtonHolder(this, itemView);
            default:
                if (viewType == 1) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_chooser_item, parent, false);
                    return new CategoryChooserHolder(this, itemView);
                }
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_chooser_footer, parent, false);
                // The category footer uses the AddButtonHolder constructor with an extra 0
                // argument, while the account footer uses the two-argument one.
                return new AddButtonHolder(this, itemView, 0);
        }
    }
}
