package app.ui;

import androidx.lifecycle.Observer;

import app.ui.list.AllRecordsAdapter;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One observer class for every stream of AllRecordsFragment. id selects the payload: 0 and 2 take
 * a record list, 1 an Account list, 3 a Category list, and anything else a Boolean.
 */
public final class RecordObserver implements Observer {

    public final int id;
    public final AllRecordsFragment presenter;

    public RecordObserver(AllRecordsFragment allRecordsFragment, int i) {
        this.id = i;
        this.presenter = allRecordsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList;
        AllRecordsAdapter allRecordsAdapter;
        switch (this.id) {
            case 0:
                // A null list means data is still loading. The spinner keeps running until a
                // non-null list arrives, even an empty one.
                ArrayList arrayList2 = (ArrayList) obj;
                if (arrayList2 == null) {
                    this.presenter.loading.startLoading();
                    return;
                }
                this.presenter.loading.stopLoading();
                this.presenter.adapter.setItems(arrayList2);
                return;
            case 1:
                arrayList = (ArrayList) obj;
                // This switch has only a default branch, so it always runs. Every path inside
                // returns, so nothing falls into case 2.
                switch (AllRecordsFragment.MODE_NONE) {
                    default:
                        if (arrayList == null) {
                            return;
                        }
                        Iterator it = arrayList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Account account = (Account) it.next();
                                // Matches by id only, and the fragment keeps a copy rather than
                                // the list element. The adapter is updated and refreshed only when
                                // its kind is 1. If no account matches, nothing changes.
                                if (account.getId() == this.presenter.account.getId()) {
                                    this.presenter.account = Account.newCopyOf(account);
                                    allRecordsAdapter = this.presenter.adapter;
                                    if (allRecordsAdapter.kind != 1) {
                                        return;
                                    }
                                    allRecordsAdapter.account = this.presenter.account;
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                        allRecordsAdapter.notifyItemChanged(0);
                        return;

                }
            case 2:
                ArrayList arrayList3 = (ArrayList) obj;
                if (arrayList3 == null) {
                    this.presenter.loading.startLoading();
                    return;
                }
                this.presenter.loading.stopLoading();
                this.presenter.adapter.setItems(arrayList3);
                return;
            case 3:
                arrayList = (ArrayList) obj;
                switch (AllRecordsFragment.MODE_NONE) {
                    default:
                        if (arrayList == null) {
                            return;
                        }
                        Iterator it2 = arrayList.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                Category category = (Category) it2.next();
                                // Same rule for categories, applied only when kind is 2.
                                if (category.getId() == this.presenter.category.getId()) {
                                    this.presenter.category = Category.newCopyOf(category);
                                    allRecordsAdapter = this.presenter.adapter;
                                    if (allRecordsAdapter.kind != 2) {
                                        return;
                                    }
                                    allRecordsAdapter.category = this.presenter.category;
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                        allRecordsAdapter.notifyItemChanged(0);
                        return;

                }
            default:
                Boolean bool = (Boolean) obj;
                switch (AllRecordsFragment.MODE_NONE) {
                    default:
                        // Null or false is ignored. True reloads with the current sort order:
                        // account records when mode is 1, category records for any other mode.
                        if (bool != null && bool.booleanValue()) {
                            if (this.presenter.mode == 1) {
                                this.presenter.viewModel.loadAccountRecords(this.presenter.account.getId(), this.presenter.ascending);
                                return;
                            } else {
                                this.presenter.viewModel.loadCategoryRecords(this.presenter.category.getId(), this.presenter.ascending);
                                return;
                            }
                        }

                        return;

                }

        }
    }
}
