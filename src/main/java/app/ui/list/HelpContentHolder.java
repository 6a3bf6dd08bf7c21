/*
 * Row holder for one help question. A tap on the row's background view sends a deep copy of the
 * tapped HelpContent to the parent fragment manager of the observer's owner fragment.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.Fragment;
import app.ui.HelpListObserver;
import helpcontent.HelpContent;

public final class HelpContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final HelpAdapter adapter;
	public final TextView questionView;
	public final TextView tagView;

	/**
	 * groupStart fixes the tag's visibility at creation. It is true only for the group-start view type, so
	 * the two kinds of holder are never swapped.
	 */
	public HelpContentHolder(HelpAdapter adapter, View view, boolean groupStart)
	{
		super(view);
		this.adapter = adapter;
		questionView = view.findViewById(R.id.tv_question);
		tagView = view.findViewById(R.id.tv_tag);

		View background = view.findViewById(R.id.background);
		tagView.setVisibility(groupStart ? View.VISIBLE : View.GONE);

		// Only the background child listens for taps, not the whole item view.
		background.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (this.adapter.host != null && getAdapterPosition() != RecyclerView.NO_POSITION)
		{
			HelpListObserver observer = this.adapter.host;
			// The item is looked up by the current adapter position at click time, and the deep
			// copy is what goes into the bundle.
			HelpContent content = HelpContent.deepCopy((HelpContent) this.adapter.getItem(getAdapterPosition()));
			Fragment fragment = observer.owner;
			Bundle bundle = new Bundle();
			bundle.putParcelable("ed.f_help_list.cont", content);
			fragment.getParentFragmentManager().setFragmentResult("e.f_help_list.click_cont", bundle);
		}
	}
}
