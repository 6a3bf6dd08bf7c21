package app.database;

import app.core.CategoryTable;
import app.core.DateUtils;
import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.BackupData;
import com.velrelix.app.mymoney.model.Category;

import util.FileIO;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The data file that the migration carries from the free build to this one, in the backup format.
 * The provider side is made with the database, a folder and a file name: read() gathers the data
 * and write() stores it in the file. The client side is made with the data manager and the
 * descriptor of the file the provider returned: read() gives the file's text, or null when it
 * cannot be read or is damaged, and write() puts its data in place of the database's and has the
 * screens reload. write() gives migration status 3 when done and 4 on failure.
 */
public final class MigrationFile {
    public final MoneyDatabase db;
    public final String folder;
    public final String fileName;
    public final FileDescriptor descriptor;
    public final DataManager dataManager;

    public MigrationFile(MoneyDatabase db, String folder, String fileName) {
        this.db = db;
        this.folder = folder;
        this.fileName = fileName;
        this.descriptor = null;
        this.dataManager = null;
    }

    public MigrationFile(DataManager dataManager, FileDescriptor descriptor) {
        this.db = dataManager.database;
        this.folder = null;
        this.fileName = null;
        this.descriptor = descriptor;
        this.dataManager = dataManager;
    }

    public Object read() {
        if (descriptor == null) {
            // Icons are stored as CategoryTable ids, as BackupWriteTask does for a backup.
            ArrayList<Category> categories = db.getCategories();
            for (Category category : categories) {
                category.setIcon(CategoryTable.getIdByIconResource(category.getIcon()));
            }
            ArrayList<Account> accounts = db.getAccounts();
            for (Account account : accounts) {
                account.setIcon(CategoryTable.getIdByIconResource(account.getIcon()));
            }
            return new BackupData(db.getRecords(), categories, accounts, db.getBudgets());
        }
        try {
            // The stream is left open: the descriptor belongs to the caller.
            return FileIO.readText(new FileInputStream(descriptor));
        } catch (Exception e) {
            return null;
        }
    }

    public Integer write(Object data) {
        try {
            if (descriptor == null) {
                File dir = new File(folder);
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    FileIO.writeToFile(out.getFD(), DateUtils.encodeBackup((BackupData) data));
                }
            } else {
                db.restoreBackup(DateUtils.decodeBackup((String) data));
                dataManager.sendEvent(15);
            }
            return 3;
        } catch (Exception e) {
            return 4;
        }
    }
}
