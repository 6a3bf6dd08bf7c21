/*
 * Analysis screen that draws one of five charts in a RecyclerView from the activity-scoped
 * TransactionViewModel's reportLive stream. chartType picks the chart. It is restored from saved
 * state (default 1), saved again in onSaveInstanceState, copied into the adapter's mode and
 * changed from the popup menu by AnalysisMenuListener. Adapter clicks go to clickHandler, a
 * ViewActionHandler with selector 28. View teardown drops viewModel, which AnalysisMenuListener
 * checks before acting.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.decoration.SpacingDecoration;
import app.listener.ChangeListener;
import app.ui.list.AnalysisAdapter;
import app.ui.swipe.ViewActionHandler;
import app.viewmodel.TransactionViewModel;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class AnalysisFragment extends Fragment {
    public AnalysisAdapter adapter;
    public final ViewActionHandler clickHandler = new ViewActionHandler(28, this);
    public int chartType;
    public PopupMenu menu;
    public LoadingAnim loading;
    public TransactionViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This reads the saved-state bundle, not the arguments. A new fragment therefore starts at
        // 1, the expense overview, and a recreated one resumes its last chart.
        this.chartType = bundle != null ? bundle.getInt("arg") : 1;
        return layoutInflater.inflate(R.layout.fragment_analysis, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PopupMenu popupMenu = this.menu;
        if (popupMenu != null) {
            popupMenu.dismiss();
            this.menu.setOnMenuItemClickListener(null);
            this.menu = null;
        }
        AnalysisAdapter analysisAdapter = this.adapter;
        if (analysisAdapter != null) {
            analysisAdapter.callback = null;
            this.adapter = null;
        }
        // With viewModel null, AnalysisMenuListener consumes any late menu click and changes
        // nothing.
        this.viewModel = null;
        this.loading = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The key "arg" must match the one read in onCreateView for the chart to survive
        // recreation.
        bundle.putInt("arg", this.chartType);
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
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        this.loading = view.findViewById(R.id.loading_anim);
        // All four lists start empty rather than null, so the adapter can bind before reportLive
        // delivers data.
        AnalysisAdapter analysisAdapter = new AnalysisAdapter();
        analysisAdapter.mode = this.chartType;
        analysisAdapter.categories = new ArrayList<>();
        analysisAdapter.periodGroups = new ArrayList<>();
        analysisAdapter.flowEntries = new ArrayList<>();
        analysisAdapter.accounts = new ArrayList<>();
        this.adapter = analysisAdapter;
        this.adapter.callback = this.clickHandler;
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Spacing variant 0 is used here, while BudgetFragment uses 1.
        recyclerView.addItemDecoration(new SpacingDecoration(requireContext(), 0));
        this.viewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        // The listener is tied to the view lifecycle, so it is removed when the view is destroyed.
        this.viewModel.reportLive.observe(getViewLifecycleOwner(), new ChangeListener(20, this));
    }
}
