/*
 * Lists transaction records from the shared TransactionViewModel's report, with dividers inset by
 * dimension resources. rangeStart is kept across recreation. onCreateView restores it from saved
 * state, onViewCreated uses the view model's rangeStart only on a fresh start, and
 * onSaveInstanceState writes it back under arg. The adapter's presenter is a UiActionRouter of
 * kind 6, cleared in onDestroyView.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.DividerDecoration;
import app.ui.list.RecordAdapter;
import app.viewmodel.TransactionViewModel;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

public class TransactionFragment extends Fragment {
    public RecordAdapter adapter;
    public LoadingAnim loadingAnim;
    public long rangeStart;
    public final UiActionRouter listener = new UiActionRouter(6, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved rangeStart is read before the view exists. onViewCreated takes the view model
        // value only when there is no saved state.
        if (savedInstanceState != null)
            rangeStart = savedInstanceState.getLong("arg");

        return inflater.inflate(R.layout.fragment_transaction, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("arg", rangeStart);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        loadingAnim = view.findViewById(R.id.loading_anim);

        adapter = new RecordAdapter(RecordAdapter.COMPARATOR, 1, 0);
        adapter.presenter = listener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Context context = getContext();
        DividerDecoration decoration = new DividerDecoration();
        // Without a context, the inset falls back to 0 and the divider width to 1.
        decoration.leftPadding = context != null
                ? context.getResources().getDimensionPixelSize(R.dimen.transaction_item_left_padding) : 0;
        decoration.dividerWidth = context != null
                ? context.getResources().getDimensionPixelSize(R.dimen.sub_divider_width) : 1;
        recyclerView.addItemDecoration(decoration);

        TransactionViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(TransactionViewModel.class);

        if (savedInstanceState == null)
            rangeStart = viewModel.rangeStart;

        viewModel.reportLive.observe(getViewLifecycleOwner(), balance ->
                adapter.submitList(balance == null ? new java.util.ArrayList() : ((app.summary.ItemGroup) balance).records)
        );

        viewModel.showTotalLive.observe(getViewLifecycleOwner(), need -> {
            // Only a true value redraws every row; null and false do nothing.
            if (Boolean.TRUE.equals(need)) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.presenter = null;
            adapter = null;
        }
        loadingAnim = null;
    }
}
