/*
 * Shows a sheet of accounts to choose from, fed by the activity-scoped RecordEditViewModel.
 * onCreateView reads an int argument into mode, and onViewCreated connects a ChooserAdapter to the
 * list, adds a divider that reacts to scrolling, and observes accountList. onDestroyView clears
 * the adapter's listener so the adapter no longer holds the handler built with this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ChooserAdapter;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.RecordEditViewModel;
import com.velrelix.app.mymoney.pro.R;

public class AccountChooserFragment extends BaseSheetFragment {
    public ChooserAdapter adapter;
    public int mode;
    public final ViewActionHandler listener = new ViewActionHandler(24, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments bundle at all, mode takes 5, the same default getInt uses when the key
        // is missing.
        Bundle args = getArguments();
        if (args != null)
            mode = args.getInt("arg", 5);
        else
            mode = 5;

        return inflater.inflate(R.layout.fragment_account_chooser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        View divider = view.findViewById(R.id.divider);

        adapter = new ChooserAdapter(0);
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Kind 0 keeps the divider visible only while the list can still scroll up, so it is
        // hidden at the top.
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(divider, 0));

        RecordEditViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(RecordEditViewModel.class);
        // The observer is tied to the view lifecycle, and the adapter null check still guards each
        // delivery.
        viewModel.accountList.observe(getViewLifecycleOwner(), result -> {
            // accountList carries the accounts to choose from.
            if (result != null && adapter != null) {
                adapter.submitList((java.util.List) result);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.listener = null;
            adapter = null;
        }
    }
}
