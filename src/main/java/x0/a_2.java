package x0;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * Wraps androidx DocumentFile (built only by its factories): a is the context, b the document's
 * uri; d is fromTreeUri, f listFiles, c findFile, a(name) createFile, b() canRead, e lastModified.
 */
public final class a_2 {

    public final Context a;
    public final Uri b;
    private final DocumentFile file;

    private a_2(Context context, DocumentFile file) {
        this.a = context;
        this.b = file.getUri();
        this.file = file;
    }

    private static a_2 wrap(Context context, DocumentFile file) {
        return file != null ? new a_2(context, file) : null;
    }

    public static a_2 d(Context context, Uri treeUri) {
        return wrap(context, DocumentFile.fromTreeUri(context, treeUri));
    }

    public a_2[] f() {
        DocumentFile[] files = file.listFiles();
        a_2[] result = new a_2[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new a_2(a, files[i]);
        }
        return result;
    }

    public a_2 c(String displayName) {
        return wrap(a, file.findFile(displayName));
    }

    public a_2 a(String displayName) {
        return wrap(a, file.createFile("application/octet-stream", displayName));
    }

    public boolean b() {
        return file.canRead();
    }

    public long e() {
        return file.lastModified();
    }
}
