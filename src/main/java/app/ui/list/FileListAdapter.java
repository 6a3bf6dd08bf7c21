/*
 * One adapter for two lists, chosen by listKind: 0 gives backup-file rows with BackupFileHolder,
 * and any other value gives search-result rows with SearchResultHolder. onCreateViewHolder and
 * onBindViewHolder switch on the same value, so each holder is bound to its matching item type,
 * BackupEntry or SearchItem. host is the object the holders reach when a row is clicked.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.text.NumberFormat;

import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.data.BackupEntry;
import app.data.SearchItem;

public final class FileListAdapter extends ItemListAdapter
{
	/**
	 * Fixed at construction; every holder this adapter creates and binds follows it.
	 */
	public final int listKind;
	public androidx.lifecycle.Observer host;

	public FileListAdapter(int listKind)
	{
		super(0);
		this.listKind = listKind;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		switch (this.listKind)
		{
			case 0:
				return new BackupFileHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_file_item, parent, false));
			default:
				return new SearchResultHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_search_result_item, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition)
	{
		switch (listKind)
		{
			case 0:
			{
				BackupFileHolder h = (BackupFileHolder) holder;
				BackupEntry entry = (BackupEntry) getItem(holderPosition);
				// Row numbers start at 1 and use the app locale's digits and grouping, e.g.
				// position 0 shows 1 and position 1234 shows 1,235 in an English locale.
				String numberText = NumberFormat.getInstance(AppSettings.locale).format(h.getAdapterPosition() + 1);
				h.numberView.setText(numberText);

				long modified = entry.modified;
				// A modified time of 0 is shown as a dash instead of a date.
				String modifiedText = modified == 0 ? " - " : DateUtils.format(modified, "MMM dd, yyyy h:mm a", AppSettings.locale);
				h.modifiedView.setText(modifiedText);
				h.nameView.setText(entry.name);
			}
			break;

			default:
			{
				if (holder instanceof SearchResultHolder)
				{
					SearchResultHolder h = (SearchResultHolder) holder;
					SearchItem item = (SearchItem) getItem(holderPosition);

					Record record = item.record;
					CharSequence subtitle;

					// Transfers, type 3, use a fixed icon, a blue amount and a subtitle naming
					// item.fromName and item.toName; other types show their category icon, red for
					// type 2 and green otherwise.
					if (record.getType() == 3)
					{
						h.iconView.setImageResource(R.drawable.ic_transfer);
						h.amountView.setTextColor(AppColors.BLUE);
						h.titleView.setText(R.string.transfer);
						subtitle = h.subtitleView.getContext().getString(R.string.transfer_format__to__, item.fromName, item.toName);
					}
					else
					{
						h.iconView.setImageResource(record.getCategory().getIcon());
						h.amountView.setTextColor(record.getType() == 2 ? AppColors.RED : AppColors.GREEN);
						h.titleView.setText(item.title);
						subtitle = item.subtitle;
					}
					h.subtitleView.setText(subtitle);

					h.amountView.setText(item.amountText);
					h.timeView.setText(DateUtils.format(item.record.getTime(), "MMM dd, yyyy", AppSettings.locale));

					String note = record.getNote();
					// Visibility depends on the record's own note being non-empty, while the text
					// shown is the item's note.
					if (note != null && note.length() > 0)
					{
						h.notesView.setText(item.note);
						h.notesView.setVisibility(View.VISIBLE);
					}
					else h.notesView.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
