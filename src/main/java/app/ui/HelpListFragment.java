/*
 * Lists the help sections. One HelpListObserver, held in the observer field, serves as the
 * adapter's host. A separate instance observes HelpViewModel.sections from the activity-scoped
 * view model and pushes each list into the adapter. onDestroyView unlinks the adapter and drops
 * the observer field.
 */
package app.ui;

import app.ui.list.HelpAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import app.decoration.SpacingDecoration;
import app.viewmodel.HelpViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

/**
The help guide.
*/
public class HelpListFragment extends Fragment
{
	/**
	Responds to view model notifications.
	*/
	public HelpListObserver observer = new HelpListObserver(this);
	
	public HelpAdapter adapter;

	public HelpListFragment()
	{}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_help_content_list, parent, false);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (adapter != null)
		{
			// Avoid memory leak.
			adapter.host = null;
			adapter = null;
		}
		
		// Unlike the field, the observer registered with sections is not cleared here; the view
		// lifecycle owner detaches it.
		observer = null;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

		adapter = new HelpAdapter(0);
		// The observer field serves as the adapter's host.
		// onDestroyView dropped the observer of an earlier view.
		if (observer == null) observer = new HelpListObserver(this);
		adapter.host = observer;
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());

		recyclerView.setAdapter(adapter);
		// Each view creation inflates a new RecyclerView, so the decoration is added once per list
		// and does not stack.
		recyclerView.addItemDecoration(new SpacingDecoration(requireContext(), 2));
		recyclerView.setLayoutManager(manager);

		FragmentActivity activity = requireActivity();
		HelpViewModel viewModel = new ViewModelProvider(activity).get(HelpViewModel.class);
		// A separate observer instance writes into owner.adapter, so it relies on the adapter
		// assigned above before any value arrives.
		viewModel.sections.observe(getViewLifecycleOwner(), new HelpListObserver(this));
	}
}
