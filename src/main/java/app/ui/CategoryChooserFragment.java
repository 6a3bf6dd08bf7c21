/*
 * Shows a grid of categories to pick from. onViewCreated gives a ChooserAdapter the kind 1 router
 * as its listener, so a tapped category reaches UiActionRouter.selectCategory, which posts the
 * choice and closes this sheet. The column count comes from the screen width in dp. The category
 * list comes from the activity-scoped RecordEditViewModel through ChangeListener kind 22.
 * CategorySpanLookup reads categoryAdapter through this fragment, so the field must stay set while
 * the grid lays out; onDestroyView clears it only after the view is gone.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import app.ui.list.ChooserAdapter;
import app.viewmodel.RecordEditViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.listener.ChangeListener;

import androidx.fragment.app.FragmentActivity;

public class CategoryChooserFragment extends BaseSheetFragment
{
	/**
	The listener that notifies clicks on a category item.
	*/
	public final UiActionRouter clickListener = new UiActionRouter(1, this);
	
	/**
	 * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while a view
	 * exists.
	 */
	public ChooserAdapter categoryAdapter;

	public CategoryChooserFragment()
	{}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_category_chooser, parent, false);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (categoryAdapter != null)
		{
			// Avoid memory leak.
			categoryAdapter.listener = null;
			categoryAdapter = null;
		}
	}
	
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{

		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
		View divider = rootView.findViewById(R.id.divider);

		categoryAdapter = new ChooserAdapter(1);
		categoryAdapter.listener = clickListener;

		recyclerView.setAdapter(categoryAdapter);

		// Dynamically set number of spans.
		Resources res = getResources();
		int spanCount = 3;
		// This is the width in dp. For example, 1080 px at density 2.75 gives about 393 dp and 3
		// columns, while 1600 px at density 2.0 gives 800 dp and 5 columns.
		float screenWidth = res.getDisplayMetrics().widthPixels / res.getDisplayMetrics().density;
		if (screenWidth >= 600) spanCount = 5;

		GridLayoutManager manager = new GridLayoutManager(requireContext(), spanCount);
		// The lookup lets items of view type 2 fill the whole row, whatever spanCount was chosen.
		manager.setSpanSizeLookup(new CategorySpanLookup(this, spanCount));
		manager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(manager);

		recyclerView.addOnScrollListener(new ScrollVisibilityListener(divider, 1));

		FragmentActivity activity = requireActivity();
		RecordEditViewModel viewModel = new ViewModelProvider(activity).get(RecordEditViewModel.class);
		// The view model is scoped to the activity, so this list is shared with other fragments of
		// that activity, and the observation ends with this view's lifecycle.
		viewModel.categoryList.observe(getViewLifecycleOwner(), new ChangeListener(22, this));
	}
}
