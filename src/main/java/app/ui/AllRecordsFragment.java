/*
 * Bottom sheet listing the records of one account (mode 1) or one category (mode 2), as chosen by
 * its arguments. onCreateView reads the mode, the sort order and the matching Account or Category.
 * onViewCreated builds an AllRecordsAdapter for that item and asks the activity-scoped
 * TransactionViewModel to load its records. It then observes three streams through RecordObserver
 * with selectors 0 to 4: the records, the account or category list, and the carry-over flag.
 * RecordObserver reads and writes this fragment's adapter, loading, account, category and
 * viewModel fields directly.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.ui.list.AllRecordsAdapter;
import app.ui.list.BundleUtils;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.TransactionViewModel;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

public class AllRecordsFragment extends BaseSheetFragment implements View.OnClickListener {
    public Account account;
    public AllRecordsAdapter adapter;
    public boolean ascending;
    public Category category;
    public final ViewActionHandler clickHandler = new ViewActionHandler(27, this);
    public LoadingAnim loading;
    public int mode;
    public TransactionViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing arg_mode reads as 0, and only modes 1 and 2 load an item here.
            this.mode = arguments.getInt("arg_mode");
            this.ascending = arguments.getBoolean("arg_asc");
            if (this.mode == 1) {
                Account account = (Account) BundleUtils.getParcelable(arguments, "arg_acc", Account.class);
                // A null parcelable leaves the field as it was rather than clearing it.
                if (account != null) {
                    this.account = account;
                }
            } else if (this.mode == 2) {
                Category category = (Category) BundleUtils.getParcelable(arguments, "arg_cat", Category.class);
                if (category != null) {
                    this.category = category;
                }
            }
        }
        return inflater.inflate(R.layout.fragment_all_records, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            this.adapter.controller = null;
            this.adapter = null;
        }
        // clickHandler is final and is kept; only references bound to the view are dropped.
        this.loading = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView rv = view.findViewById(R.id.rv);
        ((ImageButton) view.findViewById(R.id.btn_close)).setOnClickListener(this);
        this.loading = view.findViewById(R.id.loading_anim);
        TextView title = view.findViewById(R.id.tv_title);
        // Any mode other than 1 takes the category branch, both here and in the load below.
        if (this.mode == 1) {
            this.adapter = new AllRecordsAdapter(this.account, this.ascending);
            title.setText(R.string.account_details);
        } else {
            this.adapter = new AllRecordsAdapter(this.category, this.ascending);
            title.setText(R.string.category_details);
        }
        this.adapter.controller = this.clickHandler;
        rv.setAdapter(this.adapter);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.viewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        if (this.mode == 1) {
            // The load is requested before observing. Once active, the observer receives the
            // stream's current value: null makes RecordObserver start the loading animation, while
            // a list stops it and fills the adapter.
            this.viewModel.loadAccountRecords(this.account.getId(), this.ascending);
            this.viewModel.accountRecordsLive.observe(getViewLifecycleOwner(), new RecordObserver(this, 0));
            // Selector 1 replaces account with a copy of the list entry whose id matches, then
            // refreshes the first row.
            this.viewModel.accountsLive.observe(getViewLifecycleOwner(), new RecordObserver(this, 1));
        } else {
            this.viewModel.loadCategoryRecords(this.category.getId(), this.ascending);
            this.viewModel.categoryRecordsLive.observe(getViewLifecycleOwner(), new RecordObserver(this, 2));
            this.viewModel.categoriesLive.observe(getViewLifecycleOwner(), new RecordObserver(this, 3));
        }
        // Selector 4: a true carry-over value reloads the records for the current mode and sort
        // order; false or null does nothing.
        this.viewModel.carryOverLive.observe(getViewLifecycleOwner(), new RecordObserver(this, 4));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            dismiss();
        }
    }
}
