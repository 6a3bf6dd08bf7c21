/*
 * Budget list screen: a RecyclerView of BudgetAdapter rows fed by the activity-scoped
 * TransactionViewModel. budgetsLive arrives through a ResultCallback with selector 3, and
 * showTotalLive through a ChangeListener. Row actions go to clickHandler, a ViewActionHandler with
 * selector 29 set as the adapter's presenter. The cache and the loading view last only as long as
 * the view: both are created in onViewCreated and released in onDestroyView, together with any
 * open popup menu.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.core.DateUtils;
import androidx.lifecycle.ViewModelProvider;
import app.decoration.SpacingDecoration;
import app.listener.ChangeListener;
import app.ui.list.BudgetAdapter;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.TransactionViewModel;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BudgetFragment extends Fragment {
    public BudgetAdapter adapter;
    /**
     * Keyed by long values, this cache is created fresh for each view and cleared at teardown, so
     * its entries do not carry over to a later view.
     */
    public LongSparseArray cache;
    public long budgetMonth;
    public final ViewActionHandler clickHandler = new ViewActionHandler(29, this);
    public PopupMenu menu;
    public LoadingAnim loading;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_budget, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The popup menu is dismissed and unhooked both here and in onPause, so a menu never stays
        // open across a pause.
        PopupMenu popupMenu = this.menu;
        if (popupMenu != null) {
            popupMenu.dismiss();
            this.menu.setOnMenuItemClickListener(null);
            this.menu = null;
        }
        BudgetAdapter budgetAdapter = this.adapter;
        if (budgetAdapter != null) {
            budgetAdapter.presenter = null;
            this.adapter = null;
        }
        this.loading = null;
        LongSparseArray longSparseArray = this.cache;
        if (longSparseArray != null) {
            // The array is emptied before the field is dropped, so its entries are released even
            // if another reference to the array remains.
            longSparseArray.clear();
            this.cache = null;
        }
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
        RecyclerView rv = view.findViewById(R.id.rv);
        this.loading = view.findViewById(R.id.loading_anim);
        this.cache = new LongSparseArray();
        this.adapter = new BudgetAdapter(BudgetAdapter.COMPARATOR, 2, 1);
        BudgetAdapter budgetAdapter = this.adapter;
        // The adapter starts with all flags false and an empty header, which holds until
        // budgetsLive delivers.
        budgetAdapter.hasItems = false;
        budgetAdapter.showFooter = false;
        budgetAdapter.hasBudgets = false;
        budgetAdapter.headerText = "";
        this.adapter.presenter = this.clickHandler;
        rv.setAdapter(this.adapter);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        Context context = requireContext();
        // Spacing variant 1 is used here, unlike the 0 in AnalysisFragment.
        rv.addItemDecoration(new SpacingDecoration(context, 1));
        FragmentActivity activity = requireActivity();
        TransactionViewModel viewModel = new ViewModelProvider(activity).get(TransactionViewModel.class);
        // Set from balanceTime when the view is created; ResultCallback follows later changes.
        this.budgetMonth = DateUtils.startOfMonth(viewModel.balanceTime);
        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and a new view gets a fresh pair.
        viewModel.budgetsLive.observe(getViewLifecycleOwner(), new ResultCallback(this, 3, viewModel));
        viewModel.showTotalLive.observe(getViewLifecycleOwner(), new ChangeListener(21, this));
    }
}
