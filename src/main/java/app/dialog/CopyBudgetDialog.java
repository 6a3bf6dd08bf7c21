/*
 * Lets the user choose budgets from an earlier month and sends them to the parent fragment manager
 * to copy. onViewCreated wires the close and copy buttons, a month switcher that reports through
 * monthCallback, and a list adapter. It then observes dialogLive on the activity-scoped
 * TransactionViewModel and queues a background query for the month before the balance month. When
 * copy is pressed, the list in the budgets field is what gets sent, and a null or empty list only
 * shows a toast.
 */
package app.dialog;

import app.ui.list.CopyBudgetAdapter;
import app.ui.list.BundleUtils;
import app.ui.UiActionRouter;

import app.core.AppSettings;
import app.core.DateUtils;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.BackgroundQuery;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.TransactionViewModel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;
import com.velrelix.app.mymoney.widget.MonthSwitcher;

import androidx.fragment.app.DialogFragment;

import app.listener.ChangeListener;

import app.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.Calendar;

public class CopyBudgetDialog extends DialogFragment implements View.OnClickListener {

    public CopyBudgetAdapter adapter;
    public LoadingAnim loadingAnim;
    public ArrayList<Budget> budgets;
    public MonthSwitcher monthSwitcher;
    public TransactionViewModel viewModel;

    /**
     * One router instance per fragment: it is attached to each new month switcher in onViewCreated
     * and detached again in onDestroyView.
     */
    public final UiActionRouter monthCallback = new UiActionRouter(10, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_copy_budget_box, container, false);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null)
            adapter = null;
        if (monthSwitcher != null) {
            // Detaching the callback stops the destroyed switcher from calling back into this
            // fragment through monthCallback.
            monthSwitcher.setCallback(null);
            monthSwitcher = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Height is the screen height minus the vertical margin on both sides, for example
            // 2000 px minus 2 × 48 px gives 1904 px.
            dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.copy_budget_box_width),
                    getResources().getDisplayMetrics().heightPixels -
                            (getResources().getDimensionPixelSize(R.dimen.copy_budget_box_vertical_margin) * 2));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final TextView monthView = view.findViewById(R.id.tv_month);
        loadingAnim = view.findViewById(R.id.loading_anim);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        final RecyclerView recyclerView = view.findViewById(R.id.rv);
        monthSwitcher = view.findViewById(R.id.switcher);
        monthSwitcher.setCallback(monthCallback);
        adapter = new CopyBudgetAdapter(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingDecoration(getContext(), 2));

        // Scoped to the activity, so balanceTime and database are the values shared with the
        // activity rather than a copy owned by this dialog.
        viewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        // Bound to the view lifecycle, so the observer is removed with the view and added again
        // when the view is recreated.
        viewModel.dialogLive.observe(getViewLifecycleOwner(), new ChangeListener(27, this));

        // Budgets are offered from the month before the current balance month.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(viewModel.balanceTime);
        // Calendar.add keeps the day where it can and clamps it otherwise: day 31 of a month moves
        // to the last day of a shorter previous month.
        calendar.add(Calendar.MONTH, -1);
        final long previousMonthMillis = calendar.getTimeInMillis();
        // The end of that previous month, as given by DateUtils.endOfMonth, becomes the switcher's
        // top limit.
        final long topLimitMillis = DateUtils.endOfMonth(previousMonthMillis);
        // Stops setup with an exception if the computed end of month comes before the starting
        // point.
        if (topLimitMillis < previousMonthMillis)
            throw new UnsupportedOperationException("current time must be less than or equal to top limit.");
        monthSwitcher.restoreMonth(previousMonthMillis, 0, true, topLimitMillis);

        // Loaded on App.taskQueue for previousMonthMillis, the same month the switcher starts at.
        App.taskQueue.execute(new ResultDispatcher(viewModel, 8),
                new BackgroundQuery(1, previousMonthMillis, viewModel.database));

        // The label shows the balance month itself, not the previous month the switcher starts at,
        // and is set only on first creation.
        if (savedInstanceState == null)
            monthView.setText(DateUtils.format(viewModel.balanceTime, "MMM, yyyy", AppSettings.locale));
    }

    @Override
    public void onClick(View v) {
        final int clickedId = v.getId();
        if (clickedId == R.id.btn_copy) {
            // With no view model, copy returns without dismissing.
            if (viewModel == null) return;
            // With nothing to copy, a toast is shown and the box stays open.
            if (budgets == null || budgets.size() <= 0) {
                Toast.makeText(getContext(), R.string.msg_require_to_copy_budget, Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle data = new Bundle();
            // new ArrayList copies the list itself, but not the Budget objects inside it.
            data.putParcelableArrayList("ed.box_copy_bud.buds", new ArrayList<>(budgets));
            getParentFragmentManager().setFragmentResult("e.box_copy_bud.click_copy", data);
        }
        // Close, and a successful copy, both end here.
        dismiss();
    }
}
