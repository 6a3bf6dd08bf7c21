/*
 * Row holder for one backup file in the restore dialog's list. A tap hands the chosen entry to
 * whoever listens on the dialog's parent fragment manager, then closes the dialog.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import app.data.BackupEntry;
import app.dialog.RestoreDialog;
import app.dialog.RestoreObserver;

public final class BackupFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final FileListAdapter adapter;
	public final TextView nameView;
	public final TextView modifiedView;
	public final TextView numberView;

	public BackupFileHolder(FileListAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		nameView = view.findViewById(R.id.tv_name);
		modifiedView = view.findViewById(R.id.tv_mod);
		numberView = view.findViewById(R.id.tv_number);

		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (this.adapter.host != null && getAdapterPosition() != RecyclerView.NO_POSITION)
		{
			// adapter.host must be a RestoreObserver; its dialog is the one that posts the result
			// and is then dismissed.
			RestoreObserver observer = (RestoreObserver) this.adapter.host;
			// The entry is read at click time from the current adapter position, so the row sends
			// the file it shows now.
			BackupEntry entry = (BackupEntry) this.adapter.getItem(getAdapterPosition());
			BackupEntry copy = new BackupEntry(entry.name, entry.path, entry.modified, entry.folderUri);
			RestoreDialog dialog = observer.dialog;
			Bundle bundle = new Bundle();
			bundle.putParcelable("ed.box_restore.bak_file", copy);
			// The result is posted while the dialog is still attached, and only after that is the
			// dialog dismissed.
			dialog.getParentFragmentManager().setFragmentResult("e.box_restore.select_bak_file", bundle);
			dialog.dismiss();
		}
	}
}
