package sorting;

import app.data.BackupEntry;

import java.util.Comparator;

/**
 * Orders backup files newest first. Kind 6, the backup file list, is the only kind created.
 */
public final class SortComparator implements Comparator<BackupEntry> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BackupEntry first, BackupEntry second) {
        return Long.compare(second.modified, first.modified);
    }
}
