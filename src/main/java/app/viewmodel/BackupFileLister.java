/*
 * Runs on a task queue and returns a list. The value of mode picks what it loads. Mode 0 scans a
 * DocumentFile folder for readable files ending in .mbak and returns them as BackupEntry items
 * sorted with SortComparator(6). Any other mode returns HelpRepository.loadContents() for the
 * repository passed in. call() returns load() for every mode, so input must match mode: a
 * DocumentFile for 0 and a HelpRepository otherwise.
 */
package app.viewmodel;

import androidx.documentfile.provider.DocumentFile;

import android.net.Uri;

import app.data.BackupEntry;

import sorting.SortComparator;

import helpcontent.HelpRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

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

                // A null folder gives an empty list, not an error.
                if (this.input != null) {
                    // An exception while listing or sorting is swallowed. Entries added before it
                    // stay in the list, and the list may then be unsorted.
                    try {
                        // The folder uri is read once and stored in every entry, so each entry
                        // carries the folder it came from.
                        String folderUri = ((DocumentFile) this.input).getUri().toString();
                        for (DocumentFile documentFile : ((DocumentFile) this.input).listFiles()) {
                            if (documentFile.canRead()) {
                                Uri uri = documentFile.getUri();
                                if (documentFile.isFile()) {
                                    String displayName = documentFile.getName();
                                    // The suffix check is case-sensitive, so a file named X.MBAK
                                    // is skipped. Directories and unreadable entries are skipped
                                    // as well.
                                    if (displayName != null && displayName.endsWith(".mbak")) {
                                        list.add(new BackupEntry(documentFile.getName(), uri.toString(), documentFile.lastModified(), folderUri));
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
                return ((HelpRepository) this.input).loadContents();
        }
    }
}
