/*
 * Acts as a single shared access point for the app's money data, adding category, account, budget
 * and record logic on top of DatabaseHelper's table methods. Reads reorder lists so ignored
 * categories and accounts come last, and replace each budget's amount with the month's spent
 * total. Saves of budgets, categories and accounts choose between update and insert by looking for
 * an existing row, inside a transaction that commits only on success. Saving a record also moves
 * account balances, applying the new record and reverting the stored one in one transaction.
 * Restoring a backup wipes and refills all four tables in one transaction.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.BackupData;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class MoneyDatabase extends DatabaseHelper {


    /**
     * Written only by getInstance, which is synchronized; other code can read or replace it
     * directly since it is public and not final.
     */
    public static MoneyDatabase instance;
    /**
     * Negative ids keep these two stand-alone categories apart from the positive ids that
     * insertDefaultCategories writes.
     */
    final public static Category transferToDeletedCategory = new Category(-1L, "Sent to deleted account",
            Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_transfer_to_deleted"));
    final public static Category transferFromDeletedCategory = new Category(-2L, "Received from deleted account",
            Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_transfer_from_deleted"));

    public MoneyDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Lazily builds the shared instance the first time any caller asks. The application context is
     * passed so the singleton does not hold the caller's own context. Later calls return the same
     * object whatever context they pass.
     */
    synchronized public static MoneyDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyDatabase(context.getApplicationContext(), "MyMoney.db", null, 1);
        }
        return instance;
    }

    /**
     * Fetch all categories convenient for displaying.
     */
    public ArrayList<Category> getCategories() {
        // Builds one list in four blocks: visible income, hidden income, visible expense, hidden
        // expense, with each block keeping the order getCategories(type) returned. Example: income
        // [A, B hidden, C] and expense [D hidden, E] give [A, C, B, E, D]. A null list for a type
        // just leaves its two blocks out.
        ArrayList<Category> categories = new ArrayList<>();
        ArrayList<Category> incomeCategories = getCategories(Category.TYPE_INCOME);
        ArrayList<Category> expenseCategories = getCategories(Category.TYPE_EXPENSE);

        if (incomeCategories != null) {
            ArrayList<Category> incomeHidden = new ArrayList<>();
            for (Category category : incomeCategories) {
                if (Category.isIgnored(category)) {
                    incomeHidden.add(category);
                } else {
                    categories.add(category);
                }
            }
            categories.addAll(incomeHidden);
        }
        if (expenseCategories != null) {
            ArrayList<Category> expenseHidden = new ArrayList<>();
            for (Category category : expenseCategories) {
                if (Category.isIgnored(category)) {
                    expenseHidden.add(category);
                } else {
                    categories.add(category);
                }
            }
            categories.addAll(expenseHidden);
        }
        return categories;
    }

    /**
     * Fetch categories by category(income/expense)
     */
    public ArrayList<Category> getCategoriesByType(int type) {
        // A null result becomes an empty list, so callers always get a list, empty when nothing
        // matches. The output holds visible categories first, then ignored ones, each group in
        // query order.
        ArrayList<Category> categories = getCategories(type);
        if (categories == null) {
            categories = new ArrayList<>();
        }
        ArrayList<Category> visible = new ArrayList<>();
        ArrayList<Category> ignored = new ArrayList<>();
        for (Category category : categories) {
            if (Category.isIgnored(category)) {
                ignored.add(category);
            } else {
                visible.add(category);
            }
        }
        visible.addAll(ignored);
        return visible;
    }


    /**
     * Fetch budgets with the spent amount of each budget's period.
     */
    public ArrayList<Budget> getBudgets() {
        // Each budget's amount is overwritten with what was spent in its category during the
        // calendar month that contains the budget's own time. One sum query runs per budget.
        ArrayList<Budget> budgets = getBudgets(-1L);
        if (budgets == null) {
            budgets = new ArrayList<>();
        }
        for (Budget budget : budgets) {
            long startTime = DateUtils.startOfMonth(budget.getTime());
            long endTime = DateUtils.endOfMonth(budget.getTime());
            budget.setAmount(sumAmountByCategory(startTime, endTime, budget.getCategory().getId()));
        }
        return budgets;
    }

    /**
     * Fetch budgets for specific period.
     */
    public ArrayList<Budget> getBudgetsForPeriod(long period) {
        // Unlike getBudgets(), every budget here is measured over the month containing the given
        // period, not its own time, so the start and end are the same on each pass.
        ArrayList<Budget> budgets = getBudgets(period);
        if (budgets == null) {
            budgets = new ArrayList<>();
        }

        for (Budget budget : budgets) {
            long startTime = DateUtils.startOfMonth(period);
            long endTime = DateUtils.endOfMonth(period);
            budget.setAmount(sumAmountByCategory(startTime, endTime, budget.getCategory().getId()));
        }
        return budgets;
    }

    public boolean saveBudgetInTransaction(Budget budget) {
        boolean success;

        // saveBudget runs inside this transaction, so its lookup and write commit together or roll
        // back together. An exception is caught and reported as false instead of being thrown.
        getWritableDatabase().beginTransaction();
        try {
            success = saveBudget(budget);
            if (success) {
                getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return success;
    }

    public boolean saveBudget(Budget budget) {

        boolean success;
        // A budget is identified by its time plus its category, not by its id. Example: saving a
        // category 5 budget for time T when a row with id 9 already has that pair sets the
        // budget's id to 9 and updates row 9; without a match a new row is inserted.
        Budget existingBudget = getBudget(budget.getTime(), budget.getCategory().getId());
        //exists same budget already, we need update.
        if (existingBudget != null) {
            budget.setId(existingBudget.getId());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("bug_id", budget.getId());
            values.put("bug_cat_id", budget.getCategory().getId());
            // The limit is stored as the string from DateUtils.formatDecimal.
            values.put("bug_limit", DateUtils.formatDecimal(budget.getLimit()));
            values.put("bug_time", budget.getTime());
            // Returns true only when at least one row was changed.
            success = db.update("table_budget", values, "bug_id = " + budget.getId(), null) > 0;
        } else {
            success = insertBudget(budget);
        }
        return success;
    }

    /**
     * Calculate the amount of one category's records within a period.
     */
    public BigDecimal sumAmountByCategory(long start, long end, long categoryId) {
        // Both ends of the range are inclusive. The desc order does not affect the total. A null
        // result gives zero.
        ArrayList<Record> records = getRecords("rec_time", "desc", "rec_cat_id = " + categoryId
                + " and rec_time >= " + start + " and rec_time <= " + end);
        BigDecimal sum = BigDecimal.ZERO;
        if (records == null) {
            return sum;
        }
        for (Record record : records) {
            sum = sum.add(record.getAmount());
        }
        return sum;
    }

    /**
     * Calculate income within a period.
     */
    public BigDecimal sumIncome(long start, long end) {
        BigDecimal sum = BigDecimal.ZERO;
        // Adds up every record whose rec_type column is 1 and whose time lies in the inclusive
        // range; an empty or null result leaves the sum at zero.
        ArrayList<Record> incomes = getRecords("rec_id", "desc", "rec_type = 1 and rec_time <= " + end
                + " and rec_time >= " + start);
        if (incomes != null && incomes.size() != 0) {
            for (Record record : incomes) {
                sum = sum.add(record.getAmount());
            }
        }
        return sum;
    }

    /**
     * Calculate expense within a period.
     */
    public BigDecimal sumExpense(long start, long end) {
        BigDecimal sum = BigDecimal.ZERO;
        // Same as sumIncome, but it matches rec_type 2.
        ArrayList<Record> expenses = getRecords("rec_id", "desc", "rec_type = 2 and rec_time <= " + end
                + " and rec_time >= " + start);
        if (expenses != null && expenses.size() != 0) {
            for (Record record : expenses) {
                sum = sum.add(record.getAmount());
            }
        }
        return sum;
    }

    public boolean saveCategoryInTransaction(Category category) {
        boolean success;

        getWritableDatabase().beginTransaction();
        try {
            // The lookup and the insert or update run in one transaction, so nothing is written
            // unless the chosen call reports success.
            if (categoryExists(category.getId())) {
                success = updateCategory(category);
            } else {
                success = insertCategory(category);
            }
            if (success) {
                getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return success;
    }

    public boolean categoryExists(long categoryId) {
        // True when the query returns at least one row. A Category is built from the first row,
        // but only whether one was found affects the result.
        String query = "select * from table_category where cat_id = " + categoryId;
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        Category category = null;
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("cat_id"));
            String name = cursor.getString(cursor.getColumnIndex("cat_name"));
            int type = cursor.getInt(cursor.getColumnIndex("cat_type"));
            int resId = cursor.getInt(cursor.getColumnIndex("cat_icon"));
            int icon = CategoryTable.getIdByIconResource(resId);
            category = new Category(id, name, type, icon);
        }
        cursor.close();
        return category != null;
    }


    /**
     * Insert predefined categories to database
     */
    public void insertDefaultCategories() {
        // Fixed ids let a repeated run find the same rows again. Expense defaults use 1 to 19 and
        // income defaults start at 101.
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(new Category(1, "Car", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_car")));
        categories.add(new Category(3, "Clothing", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_clothing")));
        categories.add(new Category(4, "Entertainment", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_entertainment")));
        categories.add(new Category(5, "Food", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_food")));
        categories.add(new Category(6, "Health", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_health")));
        categories.add(new Category(7, "Home", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_home")));
        categories.add(new Category(8, "Insurance", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_insurance")));
        categories.add(new Category(9, "Shopping", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_shopping")));
        categories.add(new Category(10, "Sport", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_sport")));
        categories.add(new Category(11, "Tax", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_tax")));
        categories.add(new Category(12, "Telephone", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_telephone")));
        categories.add(new Category(13, "Transportation", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_transportation")));
        categories.add(new Category(14, "Bills", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_bills")));
        categories.add(new Category(15, "Baby", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_baby")));
        categories.add(new Category(16, "Electronics", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_electronics")));
        categories.add(new Category(17, "Beauty", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_beauty")));
        categories.add(new Category(18, "Social", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_social")));
        categories.add(new Category(19, "Education", Category.TYPE_EXPENSE, CategoryTable.getIconResourceByName("category_education")));
        categories.add(new Category(101, "Awards", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_awards")));
        categories.add(new Category(102, "Coupons", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_coupons")));
        categories.add(new Category(103, "Grants", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_grants")));
        categories.add(new Category(104, "Lottery", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_lottery")));
        categories.add(new Category(105, "Refunds", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_refunds")));
        categories.add(new Category(106, "Rental", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_rental")));
        categories.add(new Category(107, "Salary", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_salary")));
        categories.add(new Category(108, "Sale", Category.TYPE_INCOME, CategoryTable.getIconResourceByName("category_sale")));


        // Upserts each default one at a time, with no transaction of its own. A stored category
        // that has one of these ids is overwritten with the default name, type and icon.
        for (Category category : categories) {
            if (!categoryExists(category.getId())) {
                insertCategory(category);
            } else {
                updateCategory(category);
            }

        }

    }

    /**
     * Fetch all accounts with non-ignored accounts at first.
     */
    public ArrayList<Account> getAccountsIgnoredLast() {
        // A null account list is treated as empty. Non-ignored accounts come first and ignored
        // ones after, each group in the order getAccounts returned them.
        ArrayList<Account> accounts = getAccounts();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        ArrayList<Account> visible = new ArrayList<>();
        ArrayList<Account> ignored = new ArrayList<>();
        for (Account account : accounts) {
            if (Account.isIgnored(account)) {
                ignored.add(account);
            } else {
                visible.add(account);
            }
        }
        visible.addAll(ignored);
        return visible;
    }

    public boolean saveAccountInTransaction(Account account) {
        boolean success = false;

        getWritableDatabase().beginTransaction();
        try {
            // An account counts as existing when getAccount finds its id; otherwise it is
            // inserted. The write commits only if it reports success.
            if (getAccount(account.getId()) != null) {
                success = updateAccount(account);
            } else {
                success = insertAccount(account);
            }
            if (success) {
                getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return success;
    }

    /**
     * Insert predefined accounts to database
     */
    public void insertDefaultAccounts() {
        ArrayList<Account> accounts = new ArrayList<>();

        accounts.add(new Account(1, "Cash", BigDecimal.ZERO, BigDecimal.ZERO, CategoryTable.getIconResourceByName("account_cash")));
        accounts.add(new Account(2, "Card", BigDecimal.ZERO, BigDecimal.ZERO, CategoryTable.getIconResourceByName("account_card")));
        accounts.add(new Account(3, "Savings", BigDecimal.ZERO, BigDecimal.ZERO, CategoryTable.getIconResourceByName("account_savings")));


        // An existing account with one of these ids is overwritten with these values, zero balance
        // included. There is no transaction here, so a failure partway leaves the earlier accounts
        // written.
        for (Account account : accounts) {
            if (getAccount(account.getId()) != null) {
                updateAccount(account);
            } else {
                insertAccount(account);
            }
        }
    }

    /**
     * Get records order by time.
     */
    public ArrayList<Record> getRecords() {
        // Newest records first; null becomes an empty list.
        ArrayList<Record> records = getRecords("rec_time", "desc", null);
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Get records between DateTime interval.
     */
    public ArrayList<Record> getRecordsBetween(long start, long end) {
        // Oldest first, with both ends of the range inclusive.
        ArrayList<Record> records = getRecords("rec_time", "asc", "rec_time >= " + start
                + " and rec_time <= " + end);
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public ArrayList<Record> getRecordsForAccount(long start, long end, long accountId) {
        // A record matches when the account is its own account or either end of a transfer, and
        // its time lies in the inclusive range. The parentheses keep the OR group inside the time
        // condition.
        ArrayList<Record> records = getRecords("rec_time", "asc", "rec_time >= " + start
                + " and rec_time <= " + end + " and (rec_acc_id = " + accountId + " or rec_from_id = " + accountId + " or " +
                "rec_to_id = " + accountId + ")");

        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Convenient method for save a record to database in transaction mode.
     */
    public boolean saveRecord(Record record) {
        boolean success;
        getWritableDatabase().beginTransaction();
        try {

            // The new version's effect on balances is applied first. A transfer moves the amount
            // between its two accounts; any other type adjusts its one account.
            if (record.getType() == Record.TYPE_TRANSFER) {

                transferBetweenAccounts(record.getTransferFrom().getId(), record.getTransferTo().getId(), record.getAmount());

            } else {

                adjustAccountBalance(record.getType(), record.getAccount().getId(), record.getAmount());
            }


            // The stored version must be read before updateRecord overwrites it, or its old effect
            // could not be undone. Example: balance 100, stored expense 30 so the account now
            // holds 70, edited to 50: applying the new one gives 70 - 50 = 20 and reverting the
            // old one gives 20 + 30 = 50, which equals 100 - 50.
            if (getRecord(record.getId()) != null) {
                // revert the effect of the stored version of the record
                Record oldRecord = getRecord(record.getId());
                if (oldRecord.getType() == Record.TYPE_EXPENSE) {
                    adjustAccountBalance(Record.TYPE_INCOME, oldRecord.getAccount().getId(), oldRecord.getAmount());

                } else if (oldRecord.getType() == Record.TYPE_INCOME) {
                    adjustAccountBalance(Record.TYPE_EXPENSE, oldRecord.getAccount().getId(), oldRecord.getAmount());
                } else if (oldRecord.getType() == Record.TYPE_TRANSFER) {
                    // Swapping from and to sends the old amount back to the account it left.
                    transferBetweenAccounts(oldRecord.getTransferTo().getId(), oldRecord.getTransferFrom().getId(), oldRecord.getAmount());
                }
                success = updateRecord(record);
            } else {
                success = insertRecord(record);
            }
            // The balance changes above commit only if the insert or update succeeds; otherwise,
            // or if anything throws, the whole transaction rolls back and false is returned.
            if (success) {
                getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return success;
    }

    /**
     * Both accounts are read fresh and both are written back. If either lookup returns null,
     * neither balance changes. A negative amount moves money in the other direction.
     */
    public void transferBetweenAccounts(long fromId, long toId, BigDecimal amount) {
        Account fromAccount = getAccount(fromId);
        Account toAccount = getAccount(toId);
        if (fromAccount != null && toAccount != null) {
            fromAccount.setAmount(fromAccount.getAmount().subtract(amount));
            toAccount.setAmount(toAccount.getAmount().add(amount));
            updateAccount(fromAccount);
            updateAccount(toAccount);
        }
    }

    /**
     * Income adds the amount and expense subtracts it. Any other type leaves the balance as it is
     * but still writes the account back. Nothing happens when the account is not found.
     */
    public void adjustAccountBalance(int type, long accountId, BigDecimal recordAmount) {
        if (getAccount(accountId) != null) {
            Account account = getAccount(accountId);
            BigDecimal accountAmount;
            if (type == Record.TYPE_INCOME) {
                accountAmount = account.getAmount().add(recordAmount);
                account.setAmount(accountAmount);

            } else if (type == Record.TYPE_EXPENSE) {
                accountAmount = account.getAmount().subtract(recordAmount);
                account.setAmount(accountAmount);
            }
            updateAccount(account);
        }

    }

    /**
     * Everything runs in one transaction. Any exception goes on to the caller without marking
     * success, so the whole restore rolls back and the existing data stays.
     */
    public void restoreBackup(BackupData backupData) {
        // The four delete calls take null and run before any insert. Accounts and categories are
        // inserted before the records and budgets read from the backup.
        getWritableDatabase().beginTransaction();
        try {
            deleteRecord(null);
            deleteAccount(null);
            deleteCategory(null);
            deleteBudget(null);

            for (Account account : backupData.getAccounts()) {
                // The backup stores icons in the form getIconResource converts from, so they
                // are converted before insert.
                account.setIcon(CategoryTable.getIconResource(account.getIcon()));
                insertAccount(account);
            }

            for (Category category : backupData.getCategories()) {
                category.setIcon(CategoryTable.getIconResource(category.getIcon()));
                insertCategory(category);
            }
            for (Record record : backupData.getRecords()) {
                insertRecord(record);
            }
            for (Budget budget : backupData.getBudgets()) {
                insertBudget(budget);
            }
            // Success is marked only after every insert has finished without throwing.
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // Rethrowing hands the exception to the caller, and the finally block still ends the
            // transaction.
            throw e;
        } finally {
            getWritableDatabase().endTransaction();

        }

    }


}
