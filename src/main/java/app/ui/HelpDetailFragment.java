/*
 * Shows the body of the selected help section as a list. onViewCreated gives a BodyAdapter the
 * kind 4 router as routerOrCurrency and observes HelpViewModel.selected from the activity-scoped
 * view model through ChangeListener kind 23. onDestroyView unlinks the adapter and drops the
 * router.
 */
package app.ui;

import app.ui.list.BodyAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import app.viewmodel.HelpViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.listener.ChangeListener;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

/**
The help guide.
*/
public class HelpDetailFragment extends Fragment
{
	/**
	 * Exists only between onViewCreated and onDestroyView.
	 */
	public BodyAdapter adapter;

	/**
	The listener that notifies clicks on an item.
	*/
	public UiActionRouter clickListener = new UiActionRouter(4, this);

	public HelpDetailFragment()
	{}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_help_content_detail, parent, false);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (adapter != null)
		{
			// Avoid memory leak.
			adapter.routerOrCurrency = null;
			adapter = null;
		}
		
		// The router field is not final, unlike in the category fragments here, so it can be
		// released along with the view.
		clickListener = null;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

		adapter = new BodyAdapter(0);
		// Items in the list report through the router built with kind 4.
		// onDestroyView dropped the router of an earlier view.
		if (clickListener == null) clickListener = new UiActionRouter(4, this);
		adapter.routerOrCurrency = clickListener;
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());

		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(manager);

		FragmentActivity activity = requireActivity();
		HelpViewModel viewModel = new ViewModelProvider(activity).get(HelpViewModel.class);
		
		// The selection is shared through the activity-scoped view model, and this observation
		// ends with the view.
		viewModel.selected.observe(getViewLifecycleOwner(), new ChangeListener(23, this));
	}
}
