/*
 * Observer for AccountListFragment whose kind decides how a value is applied. Kind 0 submits a
 * non-null list, kind 1 copies income and expense totals into the adapter and redraws row 0, and
 * any other kind redraws every row when the Boolean is true.
 */
package app.ui;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import app.analysis.AccountTotals;

public final class ListObserver implements Observer {
    public final int kind;
    public final AccountListFragment owner;

    public ListObserver(AccountListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ArrayList list = (ArrayList) value;
                if (list != null) {
                    owner.adapter.submitList(list);
                }
            }
            break;

            case 1: {
                AccountTotals total = (AccountTotals) value;
                if (total != null) {
                    owner.adapter.income = total.income;
                    owner.adapter.expense = total.expense;
                    // A change in totals redraws only the first row.
                    owner.adapter.notifyItemChanged(0);
                }
            }
            break;

            default: {
                Boolean updated = (Boolean) value;
                if (updated) {
                    owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
