/*
 * Maps each document id to a file in the static folder: the id "root" is the folder itself and any
 * other id is a file name directly inside it, so the tree is one level deep. query answers one row
 * per document, openFile opens the mapped file, and call creates a file. getType and insert return
 * null, and delete and update return 0.
 */
package com.velrelix.app.mymoney;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stands in for the storage behind the system's folder and file pickers: a provider that answers
 * the documents contract (document and children queries, open, create) over one folder on disk.
 * install() gives the tree uri the folder picker returns; document() the uri of one file in it,
 * as the create-document picker returns it.
 */
public class DocumentFolder extends ContentProvider {
    public static final String AUTHORITY = "test.documents";
    private static final String ROOT = "root";
    /**
     * Static so that the provider instance Robolectric builds and the static helpers share one
     * folder; install() must run before any query, open or create.
     */
    public static File folder;

    public static Uri install() throws IOException {
        // deleteOnExit removes the directory only if it is empty by then.
        folder = Files.createTempDirectory("documents").toFile();
        folder.deleteOnExit();
        // Registers the provider under AUTHORITY, so the ContentResolver sends every
        // test.documents uri here.
        Robolectric.buildContentProvider(DocumentFolder.class).create(AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    public static Uri document(String name) {
        // The uri keeps its tree part, as a picker's uris do, so its tree id is "root" and its
        // document id is the file name.
        return DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT), name);
    }

    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        // For document("a.txt") the document id is "a.txt" and the result is folder/a.txt; the
        // tree uri alone gives "root" and thus the folder.
        return ROOT.equals(id) ? folder : new File(folder, id);
    }

    private static void addRow(MatrixCursor cursor, File file) {
        // Only the folder is a directory. It gets FLAG_DIR_SUPPORTS_CREATE so new documents can be
        // made in it, and each file gets FLAG_SUPPORTS_WRITE.
        boolean dir = file.equals(folder);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, dir ? ROOT : file.getName())
                .add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE)
                .add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows are built with the caller's projection; RowBuilder.add skips columns the projection
        // does not name.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<String> path = uri.getPathSegments();
        // A children uri ends in "children", and every file in the folder gets a row.
        if ("children".equals(path.get(path.size() - 1))) {
            for (File file : folder.listFiles()) {
                addRow(cursor, file);
            }
        } else if (file(uri).exists()) {
            addRow(cursor, file(uri));
        }
        return cursor;
    }

    /** The create-document call of DocumentsContract: makes the file and answers its uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The display name becomes the file name unchanged and the mime type is ignored. An
        // existing file is reused, because createNewFile then returns false without throwing.
        File file = new File(folder, extras.getString(Document.COLUMN_DISPLAY_NAME));
        try {
            file.createNewFile();
        } catch (IOException e) {
            // On an I/O error no uri is returned.
            return null;
        }
        Bundle out = new Bundle();
        // "uri" is the key under which DocumentsContract.createDocument reads the new document's
        // uri from the result.
        out.putParcelable("uri", document(file.getName()));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns "r", "w", "rw" or "wt" into open flags. If the mode has no create flag,
        // a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
