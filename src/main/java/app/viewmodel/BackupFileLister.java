package app.viewmodel;

import app.ui.list.BundleUtils;

import android.net.Uri;
import android.text.TextUtils;

import app.data.BackupEntry;

import sorting.SortComparator;

import helpcontent.HelpRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * call() does not branch on mode itself; load() does.
 */
public final class BackupFileLister implements Callable {

    public final int mode;
    public final Object input;

    public BackupFileLister(int mode, Object object) {
        this.mode = mode;
        this.input = object;
    }

    @Override
    public final Object call() {
        switch (this.mode) {

            case 0:
                return load();

            default:
                return load();
        }
    }

    // mode 0 lists the backup files of a folder, any other mode loads the help contents
    public final ArrayList load() {
        switch (this.mode) {
            case 0: {
                ArrayList<BackupEntry> list = new ArrayList<>();

                // A null folder yields an empty list.
                if ((x0.a_2) this.input != null) {
                    // Any exception ends the scan silently. The entries found so far are returned,
                    // unsorted if it was thrown before the sort.
                    try {
                        String folderUri = ((x0.a_2) this.input).b.toString();
                        for (x0.a_2 documentFile : ((x0.a_2) this.input).f()) {
                            if (documentFile.b()) {
                                Uri uri = documentFile.b;
                                String mimeType = BundleUtils.queryForString(documentFile.a, uri, "mime_type");
                                // Skips directories and entries with no MIME type. Only names
                                // ending in ".mbak" (case-sensitive) are kept.
                                if (!"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType)) {
                                    String displayName = BundleUtils.queryForString(documentFile.a, documentFile.b, "_display_name");
                                    if (displayName != null && displayName.endsWith(".mbak")) {
                                        list.add(new BackupEntry(BundleUtils.queryForString(documentFile.a, documentFile.b, "_display_name"), uri.toString(), documentFile.e(), folderUri));
                                    }
                                }
                            }
                        }
                        Collections.sort(list, new SortComparator(6));
                    } catch (Exception e) {
                    }
                }
                return list;
            }
            default:
                // Input must be a HelpRepository here, or a ClassCastException is thrown.
                return ((HelpRepository) this.input).loadContents();
        }
    }
}
