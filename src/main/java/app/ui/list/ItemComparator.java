/*
 * DiffUtil callback that lets a list work out row changes for one of four model types, chosen by
 * kind: 0 accounts, 1 budgets, 2 categories, and any other value records. Items count as the same
 * entity when their ids match. Contents count as unchanged when the compared fields match, with
 * account and category comparisons delegated to BundleUtils. RecordAdapter uses kind 3.
 */
package app.ui.list;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import app.core.DateUtils;
import androidx.recyclerview.widget.DiffUtil;

public final class ItemComparator extends DiffUtil.ItemCallback<Object> {
    /**
     * Fixed at construction. Both callbacks cast their arguments to the type for this kind, so a
     * list that holds other types throws ClassCastException.
     */
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }
    // Same item: equal ids
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        boolean same = false;
        switch (kind) {
            case 0:
                Account account1 = (Account) oldItem;
                Account account2 = (Account) newItem;
                if (account1.getId() == account2.getId()) {
                    same = true;
                }
                return same;
            case 1:
                Budget budget1 = (Budget) oldItem;
                Budget budget2 = (Budget) newItem;
                if (budget1.getId() == budget2.getId()) {
                    same = true;
                }
                return same;
            case 2:
                Category category1 = (Category) oldItem;
                Category category2 = (Category) newItem;
                if (category1.getId() == category2.getId()) {
                    same = true;
                }
                return same;
            default:
                Record record1 = (Record) oldItem;
                Record record2 = (Record) newItem;
                if (record1.getId() == record2.getId()) {
                    same = true;
                }
                return same;
        }
    }
    // Same displayed content
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        boolean same = false;
        // Starts true and is cleared when any compared field differs.
        boolean sameBudget = true;
        switch (kind) {
            case 0:
                return BundleUtils.isSameAccount((Account) oldItem, (Account) newItem);
            case 1:
                Budget budget1 = (Budget) oldItem;
                Budget budget2 = (Budget) newItem;
                // Budget times are compared by start of day, so 09:00 and 17:30 of one day count
                // as equal. getAmount() and getLimit() of the old budget must not be null, because
                // equals is called on them.
                if (budget1.getId() != budget2.getId() || DateUtils.startOfDay(budget1.getTime()) != DateUtils.startOfDay(budget2.getTime()) || !budget1.getAmount().equals(budget2.getAmount()) || !budget1.getLimit().equals(budget2.getLimit()) || !BundleUtils.isSameCategory(budget1.getCategory(), budget2.getCategory())) {
                    sameBudget = false;
                }
                return sameBudget;
            case 2:
                return BundleUtils.isSameCategory((Category) oldItem, (Category) newItem);
            default:
                Record record1 = (Record) oldItem;
                Record record2 = (Record) newItem;
                // Unlike budgets, record times must match exactly, and getNote() of the old record
                // must not be null.
                if (record1.getType() == record2.getType() && record1.getId() == record2.getId() && record1.getTime() == record2.getTime() && record1.getAmount().equals(record2.getAmount()) && record1.getNote().equals(record2.getNote())) {
                    // Type 3 records, which RecordAdapter draws as transfers, are compared by
                    // their from and to accounts; records of every other type are compared by
                    // account and category.
                    if (record1.getType() != 3) {
                        if (BundleUtils.isSameAccount(record1.getAccount(), record2.getAccount()) && BundleUtils.isSameCategory(record1.getCategory(), record2.getCategory())) {
                            same = true;
                        }
                    } else if (BundleUtils.isSameAccount(record1.getTransferFrom(), record2.getTransferFrom()) && BundleUtils.isSameAccount(record1.getTransferTo(), record2.getTransferTo())) {
                        same = true;
                    }
                    return same;
                }
                return false;
        }
    }
}
