/*
 * Shows one account's records for a time range in a sheet, with a summary header row. The
 * arguments give the AccountSummary, the start and end times, a view mode key and the sort order.
 * onViewCreated builds the period title from these and configures an AccountDetailsAdapter. It
 * then asks the shared TransactionViewModel to load the account's records and attaches three
 * DetailsObserver instances. Those observers read and write this fragment's public fields
 * directly: kind 0 fills the list, kind 1 refreshes the summary header, and kind 2 reloads
 * records. The observations use the view lifecycle owner, so delivery stops when the view is
 * destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils;
import app.analysis.AccountSummary;
import app.ui.list.AccountDetailsAdapter;
import app.ui.list.BundleUtils;
import app.ui.list.RecordAdapter;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.TransactionViewModel;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

public class AccountDetailsFragment extends BaseSheetFragment implements View.OnClickListener {
    public AccountDetailsAdapter adapter;
    public AccountSummary summary;
    public LoadingAnim loadingAnim;
    public TransactionViewModel viewModel;
    public boolean ascending;
    public long startTime;
    public long endTime;
    public String viewMode;
    public final ViewActionHandler listener = new ViewActionHandler(25, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are required. Without them summary stays null, and summary.account in onViewCreated
        // throws.
        Bundle args = getArguments();
        if (args != null) {
            summary = BundleUtils.getParcelable(args, "arg_dat", AccountSummary.class);
            startTime = args.getLong("arg_t1");
            endTime = args.getLong("arg_t2");
            viewMode = args.getString("arg_vm");
            ascending = args.getBoolean("arg_asc");
        }

        return inflater.inflate(R.layout.fragment_account_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The same formatted range becomes the adapter's periodText and fills the title text
        // below.
        String title = DateUtils.formatRange(startTime, endTime, viewMode);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        ImageButton closeButton = view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        loadingAnim = view.findViewById(R.id.loading_anim);

        adapter = new AccountDetailsAdapter(RecordAdapter.COMPARATOR, 1, 0);
        adapter.summary = summary;
        adapter.periodText = title;
        adapter.oldToNew = ascending;
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The title text is set only on a fresh creation; with saved state, this method leaves it
        // alone.
        if (savedInstanceState == null) {
            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setText(getString(R.string.time_selected__, title));
        }

        viewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        // Loading is requested before the observers attach. The id from summary picks the account,
        // and ascending sets the record order.
        viewModel.loadRecordsInRange(startTime, endTime, summary.account.getId(), ascending);
        // All three observers share this fragment and differ only in kind, which picks the branch
        // in DetailsObserver.onChanged.
        viewModel.accountRecordsLive.observe(getViewLifecycleOwner(), new DetailsObserver(this, 0));
        viewModel.reportLive.observe(getViewLifecycleOwner(), new DetailsObserver(this, 1));
        viewModel.carryOverLive.observe(getViewLifecycleOwner(), new DetailsObserver(this, 2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.listener = null;
            adapter = null;
        }
        loadingAnim = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            dismiss();
        }
    }
}
