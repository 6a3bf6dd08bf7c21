package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * One backup file in the chosen folder: its name, its document URI, when it was last modified,
 * and the URI of the folder it was listed from. writeToParcel must keep the order
 * ParcelCreatorFactory case 8 reads.
 */
public class BackupEntry implements Parcelable {

    public static final Creator<BackupEntry> CREATOR = new ParcelCreatorFactory(8);

    public String name;
    public String path;
    public long modified;
    public String folderUri;

    public BackupEntry() {
    }

    public BackupEntry(String name, String path, long modified, String folderUri) {
        this.name = name;
        this.path = path;
        this.modified = modified;
        this.folderUri = folderUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(modified);
        dest.writeString(folderUri);
    }
}
