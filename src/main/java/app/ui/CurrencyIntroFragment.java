/*
 * Shows currency signs in a list and picks its heading for either a first run or a later review.
 * The list items come from IntroViewModel.currencyValues. Item actions go through a UiActionRouter
 * of kind 5, set as the adapter's contentOrRouter. The heading depends on the updating19 entry in
 * the view model's saved state, so that entry must be set before this view is created.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.SpacingDecoration;
import app.ui.list.BodyAdapter;
import app.viewmodel.IntroViewModel;
import com.velrelix.app.mymoney.pro.R;

/**
 * Intro page for picking the currency sign. It shares the activity-scoped IntroViewModel with
 * the other intro pages.
 */
public class CurrencyIntroFragment extends Fragment {
    public IntroViewModel viewModel;

    public BodyAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView welcomeView;

    public final UiActionRouter listener = new UiActionRouter(5, this);

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_currency, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        welcomeView = view.findViewById(R.id.tv_welcome);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.rv);
        adapter = new BodyAdapter(1);
        adapter.contentOrRouter = listener;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new SpacingDecoration(requireContext(), 2));

        viewModel = new ViewModelProvider(requireActivity()).get(IntroViewModel.class);
        // LiveData delivers to this observer only once the view lifecycle reaches started, which
        // is after this method returns.
        viewModel.currencyValues.observe(getViewLifecycleOwner(), data ->
                adapter.setItems(data)
        );
        // RecyclerView keeps the requested position pending until its next layout, so the request
        // holds even before items arrive.
        recyclerView.scrollToPosition(136);

        // Set when the intro is shown again after an update
        Boolean updating = (Boolean) viewModel.savedState.get("updating19");
        // A missing entry and a false entry both lead to the first-run texts.
        if (updating != null && updating) {
            welcomeView.setText(R.string.review_your_settings);
            titleView.setText(R.string.q_is_this_your_preferred_currency);
        } else {
            welcomeView.setText(R.string.welcome);
            titleView.setText(R.string.choose_your_currency_sign);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view. Its references are dropped, and contentOrRouter is cleared so
        // the adapter no longer holds the listener built with this fragment.
        viewModel = null;
        if (adapter != null) {
            adapter.contentOrRouter = null;
            adapter = null;
        }
        recyclerView = null;
        welcomeView = null;
        titleView = null;
    }
}
