/*
 * Lists categories in a page. onViewCreated gives a CategoryAdapter the kind 3 router as its
 * presenter; UiActionRouter.showCategoryMenu builds the item popup and stores it in popupMenu, and
 * a category tap posts a fragment result to the parent. The activity-scoped TransactionViewModel
 * feeds categoriesLive and showTotalLive to CategoryListObserver kinds 0 and 1. Any open popup is
 * dismissed and loses its click listener both on pause and when the view is destroyed.
 */
package app.ui;

import app.ui.list.CategoryAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.LoadingAnim;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.viewmodel.TransactionViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
Category page that lists the categories; each item has a menu to ignore or restore it.
*/
public class CategoryFragment extends Fragment
{
	/**
	The listener that notifies clicks on a category item.
	*/
	public final UiActionRouter clickListener = new UiActionRouter(3, this);
	
	public CategoryAdapter adapter;
	/**
	 * Non-null only while a menu built by showCategoryMenu exists; it is cleared each time the
	 * menu is closed here.
	 */
	public PopupMenu popupMenu;
	public LoadingAnim loadingAnim;

	public CategoryFragment()
	{}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_category, parent, false);
		return view;
	}

	/**
	Cleans up the view: closes the popup menu and drops view references.
	*/
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Clearing the click listener as well as dismissing drops the menu's link to the router
		// and category.
		if (popupMenu != null)
		{
			popupMenu.dismiss();
			popupMenu.setOnMenuItemClickListener(null);
			popupMenu = null;
		}

		if (adapter != null)
		{
			adapter.presenter = null;
			adapter = null;
		}

		loadingAnim = null;
	}

	/**
	Closes the popup menu when the fragment is paused.
	*/
	@Override
	public void onPause()
	{
		super.onPause();

		// Pausing closes the menu, so no menu stays open while the page is not in the foreground.
		if (popupMenu != null)
		{
			popupMenu.dismiss();
			popupMenu.setOnMenuItemClickListener(null);
			popupMenu = null;
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{

		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
		loadingAnim = (LoadingAnim) rootView.findViewById(R.id.loading_anim);

		adapter = new CategoryAdapter(CategoryAdapter.COMPARATOR, 1, 1);
		adapter.presenter = clickListener;
		recyclerView.setAdapter(adapter);

		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

		FragmentActivity activity = requireActivity();
		TransactionViewModel viewModel = new ViewModelProvider(activity).get(TransactionViewModel.class);

		// Kind 0 receives the category list and kind 1 receives the show-total flag; both stop
		// with the view lifecycle.
		viewModel.categoriesLive.observe(getViewLifecycleOwner(), new CategoryListObserver(this, 0));
		viewModel.showTotalLive.observe(getViewLifecycleOwner(), new CategoryListObserver(this, 1));
	}
}
