package app.ui.list;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import app.core.DateUtils;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Diff callback. kind picks the model type: 0 Account, 1 Budget, 2 Category, any other value
 * Record. Both arguments must be of that type, or the casts throw.
 */
public final class ItemComparator extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }
    // Même élément : identifiants égaux
    @Override
    public boolean areItemsTheSame(Object o1, Object o2) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 0:
                Account account1 = (Account) o1;
                Account account2 = (Account) o2;
                if (account1.getId() == account2.getId()) {
                    z = true;
                }
                return z;
            case 1:
                Budget budget1 = (Budget) o1;
                Budget budget2 = (Budget) o2;
                if (budget1.getId() == budget2.getId()) {
                    z = true;
                }
                return z;
            case 2:
                Category category1 = (Category) o1;
                Category category2 = (Category) o2;
                if (category1.getId() == category2.getId()) {
                    z = true;
                }
                return z;
            // Every kind other than 0, 1 and 2 falls here; RecordAdapter uses 3.
            default:
                Record record1 = (Record) o1;
                Record record2 = (Record) o2;
                if (record1.getId() == record2.getId()) {
                    z = true;
                }
                return z;
        }
    }
    // Même contenu affiché
    @Override
    public boolean areContentsTheSame(Object o1, Object o2) {
        int i = this.kind;
        boolean z = false;
        boolean z2 = true;
        switch (i) {
            case 0:
                return BundleUtils.isSameAccount((Account) o1, (Account) o2);
            case 1:
                Budget budget1 = (Budget) o1;
                Budget budget2 = (Budget) o2;
                // Budget times are compared by day only, so two times on the same day count as
                // unchanged. The first budget's amount and limit must not be null, because equals
                // is called on them.
                if (budget1.getId() != budget2.getId() || DateUtils.startOfDay(budget1.getTime()) != DateUtils.startOfDay(budget2.getTime()) || !budget1.getAmount().equals(budget2.getAmount()) || !budget1.getLimit().equals(budget2.getLimit()) || !BundleUtils.isSameCategory(budget1.getCategory(), budget2.getCategory())) {
                    z2 = false;
                }
                return z2;
            case 2:
                return BundleUtils.isSameCategory((Category) o1, (Category) o2);
            default:
                Record record1 = (Record) o1;
                Record record2 = (Record) o2;
                // Type, id, exact time, amount and note must all match. The first record's amount
                // and note must not be null.
                if (record1.getType() == record2.getType() && record1.getId() == record2.getId() && record1.getTime() == record2.getTime() && record1.getAmount().equals(record2.getAmount()) && record1.getNote().equals(record2.getNote())) {
                    // Type 3, a transfer, compares the from and to accounts. Every other type
                    // compares account and category.
                    if (record1.getType() != 3) {
                        if (BundleUtils.isSameAccount(record1.getAccount(), record2.getAccount()) && BundleUtils.isSameCategory(record1.getCategory(), record2.getCategory())) {
                            z = true;
                        }
                    } else if (BundleUtils.isSameAccount(record1.getTransferFrom(), record2.getTransferFrom()) && BundleUtils.isSameAccount(record1.getTransferTo(), record2.getTransferTo())) {
                        z = true;
                    }
                    return z;
                }
                return false;
        }
    }
}
