/*
 * Sheet that lists one category's records between two times. newInstance packs the category
 * summary, the time range, the view mode and the sort order into arguments. onCreateView reads
 * them back before inflating. onViewCreated then builds the list, sets the title, asks the
 * activity-scoped TransactionViewModel to load the records, and attaches three
 * CategoryDetailObserver instances. Taps on records go through the kind 2 router, which posts the
 * chosen record to the parent fragment manager.
 */
package app.ui;

import app.data.CategoryData;
import app.ui.list.CategoryDetailsAdapter;
import app.ui.list.BundleUtils;
import app.ui.list.RecordAdapter;
import app.viewmodel.TransactionViewModel;
import app.core.DateUtils;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

import androidx.fragment.app.FragmentActivity;

/**
Shows the records of one category within a time range.
*/
public class CategoryDetailFragment extends BaseSheetFragment implements View.OnClickListener
{
	/**
	 * Times are passed as longs and handed unchanged to DateUtils.formatRange and to the record
	 * query; viewMode is used only for formatting the title.
	 */
	public static CategoryDetailFragment newInstance(CategoryData categoryData, long startTime, long endTime, String viewMode)
	{
		Bundle arguments = new Bundle();
		arguments.putParcelable("arg_dat", categoryData);
		arguments.putLong("arg_t1", startTime);
		arguments.putLong("arg_t2", endTime);
		arguments.putString("arg_vm", viewMode);
		// A new sheet always starts with ascending false. Both adapter.oldToNew and the load
		// request read this flag.
		arguments.putBoolean("arg_asc", false);

		CategoryDetailFragment fragment = new CategoryDetailFragment();
		fragment.setArguments(arguments);

		return fragment;
	}

	/// Listener that responds to clicks.
	public final UiActionRouter clickListener = new UiActionRouter(2, this);

	/**
	 * Filled from the arguments in onCreateView and read again by CategoryDetailObserver whenever
	 * it reloads.
	 */
	public long startTime, endTime;

	public String viewMode;
	public boolean ascending;

	public LoadingAnim loadingAnim;
	public CategoryDetailsAdapter adapter;
	/**
	 * Replaced by CategoryDetailObserver when the report changes. It must come from the arguments,
	 * because onViewCreated dereferences summary.category.
	 */
	public CategoryData summary;
	public TransactionViewModel viewModel;

	public CategoryDetailFragment()
	{}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{

		// Reading the arguments here, before onViewCreated, makes the fields available when the
		// view is set up.
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			summary = BundleUtils.getParcelable(arguments, "arg_dat", CategoryData.class);
			startTime = arguments.getLong("arg_t1");
			endTime = arguments.getLong("arg_t2");
			viewMode = arguments.getString("arg_vm");
			ascending = arguments.getBoolean("arg_asc");
		}

		View view = inflater.inflate(R.layout.fragment_category_details, parent, false);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (adapter != null)
		{
			// Avoid memory leak.
			adapter.listener = null;
			adapter = null;
		}
		
		loadingAnim = null;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{

		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
		loadingAnim = (LoadingAnim) rootView.findViewById(R.id.loading_anim);
		ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		adapter = new CategoryDetailsAdapter(RecordAdapter.COMPARATOR, 1, 0);
		// The header row draws this summary; the observer later swaps in a new object and redraws
		// position 0.
		adapter.summary = summary;
		adapter.oldToNew = ascending;
		adapter.listener = clickListener;
		recyclerView.setAdapter(adapter);

		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

		if (savedInstanceState == null)
		{
			TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
			String title = getString(R.string.time_selected__, DateUtils.formatRange(startTime, endTime, viewMode));

			titleText.setText(title);
		}
		
		FragmentActivity activity = requireActivity();
		viewModel = new ViewModelProvider(activity).get(TransactionViewModel.class);

		// A load is requested every time the view is created, keyed by the category id.
		viewModel.loadCategoryRecordsInRange(startTime, endTime, summary.category.getId(), ascending);

		// Kind 0 feeds the record list, kind 1 reconciles the summary with the report, and kind 2
		// reloads when true arrives; all three stop with the view lifecycle.
		viewModel.categoryRecordsLive.observe(getViewLifecycleOwner(), new CategoryDetailObserver(this, 0));
		viewModel.reportLive.observe(getViewLifecycleOwner(), new CategoryDetailObserver(this, 1));
		viewModel.carryOverLive.observe(getViewLifecycleOwner(), new CategoryDetailObserver(this, 2));
	}

	@Override
	public void onClick(View view)
	{
		// Only the close button uses this listener, but the id check keeps other views from
		// closing the sheet.
		if (view.getId() == R.id.btn_close)
			dismiss();
	}
}
