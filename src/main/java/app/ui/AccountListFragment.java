/*
 * Shows the account list in a RecyclerView fed by three streams of the activity-scoped
 * TransactionViewModel: accounts, account totals and the show-total flag. Each stream gets its own
 * ListObserver, built with this fragment and a selector of 0, 1 or 2. Row actions reach the
 * fragment through menuHandler, a ViewActionHandler with selector 26 that the adapter holds as its
 * presenter. Tearing down the view breaks the adapter-to-handler link and drops the handler, and
 * the next view creation builds a fresh one. An open popup menu is dismissed and unhooked both on
 * pause and on view teardown.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.ui.list.AccountAdapter;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.TransactionViewModel;

import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;

public class AccountListFragment extends Fragment {

    public AccountAdapter adapter;
    public PopupMenu menu;

    public ViewActionHandler menuHandler = new ViewActionHandler(26, this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_account, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PopupMenu popupMenu = this.menu;
        if (popupMenu != null) {
            popupMenu.dismiss();
            // The click listener is cleared as well as the menu dismissed, so the PopupMenu no
            // longer holds a listener reaching back into this fragment.
            this.menu.setOnMenuItemClickListener(null);
            this.menu = null;
        }
        AccountAdapter accountAdapter = this.adapter;
        if (accountAdapter != null) {
            // Unhooking the presenter leaves the discarded adapter with no path back to this
            // fragment's handler.
            accountAdapter.presenter = null;
            this.adapter = null;
        }
        this.menuHandler = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        PopupMenu popupMenu = this.menu;
        if (popupMenu != null) {
            popupMenu.dismiss();
            this.menu.setOnMenuItemClickListener(null);
            this.menu = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);

        AccountAdapter adapter = new AccountAdapter(AccountAdapter.COMPARATOR, 1, 1);
        // Both totals start at BigDecimal.ZERO rather than null.
        adapter.income = BigDecimal.ZERO;
        adapter.expense = BigDecimal.ZERO;
        this.adapter = adapter;

        // onDestroyView dropped the handler of an earlier view.
        if (this.menuHandler == null) this.menuHandler = new ViewActionHandler(26, this);
        adapter.presenter = this.menuHandler;
        Context context = requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setAdapter(this.adapter);
        rv.setLayoutManager(layoutManager);

        FragmentActivity activity = requireActivity();
        TransactionViewModel viewModel = new ViewModelProvider(activity).get(TransactionViewModel.class);
        // All three observers are bound to the view lifecycle, so they detach when the view is
        // destroyed. A recreated view therefore registers a new set rather than adding duplicates.
        viewModel.accountsLive.observe(getViewLifecycleOwner(), new ListObserver(this, 0));
        viewModel.accountTotalsLive.observe(getViewLifecycleOwner(), new ListObserver(this, 1));
        viewModel.showTotalLive.observe(getViewLifecycleOwner(), new ListObserver(this, 2));
    }
}
