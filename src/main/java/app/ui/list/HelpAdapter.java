/*
 * Lists help questions, each row showing its question and group tag. The tag is visible only on
 * the first row of each run of the same group.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import java.util.Objects;

import app.ui.HelpListObserver;
import helpcontent.HelpContent;

public final class HelpAdapter extends ItemListAdapter
{
	public HelpListObserver host;

	public HelpAdapter(int headerCount)
	{
		super(headerCount);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new HelpContentHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_help_content_item, parent, false), viewType == 1);
	}

	// 1 marks the first item of a group, which shows the group tag
	@Override
	public int getItemViewType(int holderPosition)
	{
		// The first row always starts a group. Later rows compare their group with the row above
		// through Objects.equals, so two null groups count as the same; groups A, A, B give types
		// 1, 0, 1.
		if (holderPosition == 0)
			return 1;

		HelpContent helpCurrent = (HelpContent) getItem(holderPosition - 1);
		HelpContent helpNext = (HelpContent) getItem(holderPosition);
		return Objects.equals(helpCurrent.group, helpNext.group) ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition)
	{
		HelpContentHolder h = (HelpContentHolder) holder;
		HelpContent content = (HelpContent) getItem(holderPosition);

		String question = content.question;
		h.questionView.setText(question);
		String group = content.group;
		// The tag text is set on every row, even where the holder keeps the tag hidden.
		h.tagView.setText(group);
	}
}
