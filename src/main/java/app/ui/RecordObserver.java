package app.ui;

import androidx.lifecycle.Observer;

import app.ui.list.AllRecordsAdapter;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One observer class for every stream of AllRecordsFragment. kind selects the payload: 0 and 2 take
 * a record list, 1 an Account list, 3 a Category list, and anything else a Boolean.
 */
public final class RecordObserver implements Observer {

    public final int kind;
    public final AllRecordsFragment fragment;

    public RecordObserver(AllRecordsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList items;
        AllRecordsAdapter adapter;
        switch (this.kind) {
            case 0:
                // A null list means data is still loading. The spinner keeps running until a
                // non-null list arrives, even an empty one.
                ArrayList accountRecords = (ArrayList) value;
                if (accountRecords == null) {
                    this.fragment.loading.startLoading();
                    return;
                }
                this.fragment.loading.stopLoading();
                this.fragment.adapter.setItems(accountRecords);
                return;
            case 1:
                items = (ArrayList) value;
                // A null list leaves the row unchanged, so does no match. Every path below
                // returns, so nothing falls into case 2.
                if (items == null) {
                    return;
                }
                Iterator accountIterator = items.iterator();
                while (true) {
                    if (accountIterator.hasNext()) {
                        Account account = (Account) accountIterator.next();
                        // Matches by id only, and the fragment keeps a copy rather than
                        // the list element. The adapter is updated and refreshed only when
                        // its kind is 1. If no account matches, nothing changes.
                        if (account.getId() == this.fragment.account.getId()) {
                            this.fragment.account = Account.newCopyOf(account);
                            adapter = this.fragment.adapter;
                            if (adapter.kind != 1) {
                                return;
                            }
                            adapter.account = this.fragment.account;
                            break;
                        }
                    } else {
                        return;
                    }
                }
                adapter.notifyItemChanged(0);
                return;

            case 2:
                ArrayList categoryRecords = (ArrayList) value;
                if (categoryRecords == null) {
                    this.fragment.loading.startLoading();
                    return;
                }
                this.fragment.loading.stopLoading();
                this.fragment.adapter.setItems(categoryRecords);
                return;
            case 3:
                items = (ArrayList) value;
                if (items == null) {
                    return;
                }
                Iterator categoryIterator = items.iterator();
                while (true) {
                    if (categoryIterator.hasNext()) {
                        Category category = (Category) categoryIterator.next();
                        // Same rule for categories, applied only when kind is 2.
                        if (category.getId() == this.fragment.category.getId()) {
                            this.fragment.category = Category.newCopyOf(category);
                            adapter = this.fragment.adapter;
                            if (adapter.kind != 2) {
                                return;
                            }
                            adapter.category = this.fragment.category;
                            break;
                        }
                    } else {
                        return;
                    }
                }
                adapter.notifyItemChanged(0);
                return;

            default:
                Boolean reload = (Boolean) value;
                // Null or false is ignored. True reloads with the current sort order:
                // account records when mode is 1, category records for any other mode.
                if (reload != null && reload.booleanValue()) {
                    if (this.fragment.mode == 1) {
                        this.fragment.viewModel.loadAccountRecords(this.fragment.account.getId(), this.fragment.ascending);
                        return;
                    } else {
                        this.fragment.viewModel.loadCategoryRecords(this.fragment.category.getId(), this.fragment.ascending);
                        return;
                    }
                }

                return;

        }
    }
}
