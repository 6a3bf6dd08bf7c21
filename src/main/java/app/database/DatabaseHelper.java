/*
 * Stores accounts, categories, records and budgets in four SQLite tables, and converts between
 * rows and the model objects in both directions. onCreate builds the schema, and onUpgrade drops
 * and rebuilds it. Money values are written as text through DateUtils.formatDecimal and read back
 * through readDecimal, which calls DateUtils.parseDecimal. Icons are stored as ids and mapped to
 * and from resources by CategoryTable. Records and budgets are read with left joins whose columns
 * are aliased, so one result row carries everything needed to build the nested Account and
 * Category objects.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.CategoryTable;
import app.core.DateUtils;
import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Declares no abstract method of its own. Subclasses supply the file name and schema version
 * through the constructor, but they cannot change the schema or the data methods, because
 * onCreate, onUpgrade and every data method are final.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql;
		
		// Money columns are declared text so that amounts go through formatDecimal and
		// parseDecimal as strings. A key column declared "long primary key" does not alias
		// SQLite's rowid, so ids are not generated by the database; every insert method writes the
		// id taken from the model object.
		sql = "create table table_record ("
				+ "rec_id long primary key, "
				+ "rec_time long, "
				+ "rec_type int, "
				+ "rec_amount text, "
				+ "rec_note text, "
				+ "rec_acc_id long, "
				+ "rec_cat_id long, "
				+ "rec_from_id long, "
				+ "rec_to_id long"
				+ ")";
		db.execSQL(sql);

		sql = "create table table_account ("
				+ "acc_id long primary key, "
				+ "acc_name text, "
				+ "acc_amount text, "
				+ "acc_initial text, "
				+ "acc_icon int"
				+ ")";
		db.execSQL(sql);

		sql = "create table table_category ("
				+ "cat_id long primary key, " 
				+ "cat_name text, "
				+ "cat_type int, "
				+ "cat_icon int"
				+ ")";
		db.execSQL(sql);

		// bug_time holds a timestamp, and getBudgets and getBudget compare it against the bounds
		// of a month.
		sql = "create table table_budget ("
				+ "bug_id long primary key, " 
				+ "bug_cat_id long, "
				+ "bug_limit text, "
				+ "bug_time long"
				+ ")";
		db.execSQL(sql);
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored row, because all four tables are dropped and
		// recreated empty by onCreate. No foreign keys link the tables, so the order of the drops
		// does not matter.
		db.execSQL("drop table if exists table_account");
		db.execSQL("drop table if exists table_category");
		db.execSQL("drop table if exists table_record");
		db.execSQL("drop table if exists table_budget");
		onCreate(db);
	}
	
	/**
	 * Returns all accounts sorted by name. When the table has no rows, the result is an empty
	 * list.
	 */
	public final ArrayList<Account> getAccounts() {
		
		String sql;
		Cursor cursor;
		
		sql = "select * from table_account order by acc_name asc";
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor != null) {
			ArrayList<Account> result = new ArrayList<Account>();
			// On an empty cursor, isAfterLast is already true after moveToFirst, so the loop body
			// never runs.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				result.add(new Account(
						cursor.getLong(cursor.getColumnIndex("acc_id")), 
						cursor.getString(cursor.getColumnIndex("acc_name")), 
						readDecimal(cursor, "acc_amount"), 
						readDecimal(cursor, "acc_initial"), 
						CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("acc_icon")))));
				cursor.moveToNext();
			}
			cursor.close();
			return result;
		}
		
		return null;
	}

	/**
	 * Looks up one account by acc_id and returns null when no row matches. The cursor is closed on
	 * both paths.
	 */
	public final Account getAccount(long id) {
		
		String sql;
		Cursor cursor;

		sql = "select * from table_account where acc_id = " + id;
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor.moveToFirst()) {
			Account result = new Account(
					cursor.getLong(cursor.getColumnIndex("acc_id")), 
					cursor.getString(cursor.getColumnIndex("acc_name")), 
					readDecimal(cursor, "acc_amount"), 
					readDecimal(cursor, "acc_initial"), 
					CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("acc_icon"))));
			cursor.close();
			return result;
		}

		cursor.close();
		return null;
	}

	/**
	 * Returns false for a null account, and also when insert returns -1. That happens, for
	 * example, when acc_id already exists and the primary key rejects the row.
	 */
	public final boolean insertAccount(Account account) {
		
		if(account != null) {
			
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("acc_id", account.getId());
			values.put("acc_name", account.getName());
			// Amounts must round-trip through formatDecimal here and parseDecimal in readDecimal,
			// so the two methods have to agree on the text format.
			values.put("acc_amount", DateUtils.formatDecimal(account.getAmount()));
			values.put("acc_initial", DateUtils.formatDecimal(account.getInitial()));
			values.put("acc_icon", CategoryTable.getIdByIconResource(account.getIcon()));
			if(db.insert("table_account", null, values) != -1) {
				return true;
			}

		}
		
		return false;
	}

	/**
	 * Matches the row by acc_id and rewrites every column, including the id itself with the same
	 * value. It returns true only when at least one row changed, so an id with no stored row gives
	 * false.
	 */
	public final boolean updateAccount(Account account) {
		
		if(account != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("acc_id", account.getId());
			values.put("acc_name", account.getName());
			values.put("acc_amount", DateUtils.formatDecimal(account.getAmount()));
			values.put("acc_initial", DateUtils.formatDecimal(account.getInitial()));
			values.put("acc_icon", CategoryTable.getIdByIconResource(account.getIcon()));
			
			if(db.update("table_account", values, "acc_id = " + account.getId(), null) > 0) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * where is a raw SQL condition. A null where deletes every account, and the "|| where == null"
	 * makes that case report true even if the table was already empty. Example: on an empty table,
	 * "acc_id = 5" returns false, while null returns true.
	 */
	public final boolean deleteAccount(String where) {
		return getWritableDatabase().delete("table_account", where, null) > 0 || where == null;
	}
	
	/**
	 * Returns only categories whose cat_type equals type, sorted by name. When nothing matches,
	 * the result is an empty list.
	 */
	public final ArrayList<Category> getCategories(int type) {
		
		String sql;
		Cursor cursor;

		sql = "select * from table_category where cat_type = " + type + " order by cat_name asc";
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor != null) {
			ArrayList<Category> result = new ArrayList<Category>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				result.add(new Category(
						cursor.getLong(cursor.getColumnIndex("cat_id")), 
						cursor.getString(cursor.getColumnIndex("cat_name")), 
						cursor.getInt(cursor.getColumnIndex("cat_type")), 
						CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("cat_icon")))));
				cursor.moveToNext();
			}
			cursor.close();
			return result;
		}
		
		return null;
	}

	/**
	 * Same pattern as insertAccount. It fails on a null category or a duplicate cat_id, and the
	 * icon resource is stored as its CategoryTable id.
	 */
	public final boolean insertCategory(Category category) {
		
		if(category != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("cat_id", category.getId());
			values.put("cat_name", category.getName());
			values.put("cat_type", category.getType());
			values.put("cat_icon", CategoryTable.getIdByIconResource(category.getIcon()));
			
			if(db.insert("table_category", null, values) != -1) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Updates by cat_id and returns true only if a row with that id existed.
	 */
	public final boolean updateCategory(Category category) {
		
		if(category != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("cat_id", category.getId());
			values.put("cat_name", category.getName());
			values.put("cat_type", category.getType());
			values.put("cat_icon", CategoryTable.getIdByIconResource(category.getIcon()));
			
			if(db.update("table_category", values, "cat_id = " + category.getId(), null) > 0) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Same contract as deleteAccount: a null where clears the table and always returns true.
	 */
	public final boolean deleteCategory(String where) {
		return getWritableDatabase().delete("table_category", where, null) > 0 || where == null;
	}

	/**
	 * orderCol and orderDirection are inserted into the SQL text as given, and where is optional.
	 * table_account is joined three times, so the columns of each join get their own prefix (a_,
	 * f_, t_, and c_ for the category). Left joins keep a record even when its linked row is
	 * missing.
	 */
	public final ArrayList<Record> getRecords(String orderCol, String orderDirection, String where) {
		
		String sql;
		Cursor cursor;
		
		// SELECT statement
		sql = "select " 
				+ "rec_id, rec_time, rec_amount, rec_type, rec_note, rec_cat_id, rec_acc_id, rec_to_id, rec_from_id, "
				+ "c.cat_id as c_id, c.cat_name as c_name, c.cat_type as c_type, c.cat_icon as c_icon, "
				+ "a.acc_id as a_id, a.acc_name as a_name, a.acc_amount as a_amount, a.acc_initial as a_initial, a.acc_icon as a_icon, "
				+ "f.acc_id as f_id, f.acc_name as f_name, f.acc_amount as f_amount, f.acc_initial as f_initial, f.acc_icon as f_icon, "
				+ "t.acc_id as t_id, t.acc_name as t_name, t.acc_amount as t_amount, t.acc_initial as t_initial, t.acc_icon as t_icon"

				// FROM statement
				+ " from table_record"
				+ " left join table_category c on rec_cat_id = c.cat_id"
				+ " left join table_account a on rec_acc_id = a.acc_id"
				+ " left join table_account f on rec_from_id = f.acc_id"
				+ " left join table_account t on rec_to_id = t.acc_id"

				+ ((where == null) ? " order by " + orderCol + " " + orderDirection : " where " + where + " order by " + orderCol + " " + orderDirection);
		
		// Each row yields one Record. The constructor leaves account, category and both transfer
		// ends null, and the branch below fills in only the ones that apply to the record's type.
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor != null) {
			ArrayList<Record> result = new ArrayList<Record>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				Record record = new Record(
						cursor.getLong(cursor.getColumnIndex("rec_id")), 
						cursor.getLong(cursor.getColumnIndex("rec_time")), 
						cursor.getInt(cursor.getColumnIndex("rec_type")), 
						readDecimal(cursor, "rec_amount"),
						cursor.getString(cursor.getColumnIndex("rec_note")), 
						null, 
						null, 
						null, 
						null);
				
				// Income and expense records read the a_ columns and a category. Every other type
				// is treated as a transfer and reads the f_ and t_ columns instead, which mirrors
				// how insertRecord fills the foreign-key columns.
				if(record.getType() == Record.TYPE_EXPENSE || record.getType() == Record.TYPE_INCOME) {
					record.setAccount(new Account(
							cursor.getLong(cursor.getColumnIndex("a_id")), 
							cursor.getString(cursor.getColumnIndex("a_name")), 
							readDecimal(cursor, "a_amount"), 
							readDecimal(cursor, "a_initial"), 
							CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("a_icon")))));
					
					long categoryId = cursor.getLong(cursor.getColumnIndex("rec_cat_id"));
					Category category;
					// A rec_cat_id equal to the id of either MoneyDatabase placeholder category
					// returns that shared object. In that case the joined c_ columns are not read.
					if(categoryId == MoneyDatabase.transferFromDeletedCategory.getId()) {
						category = MoneyDatabase.transferFromDeletedCategory;
					}
					else if(categoryId == MoneyDatabase.transferToDeletedCategory.getId()) {
						category = MoneyDatabase.transferToDeletedCategory;
					}
					else {
						// The id comes from rec_cat_id rather than c_id, so the record keeps its
						// stored category id even when the left join found no matching category
						// row.
						category = new Category(
								cursor.getLong(cursor.getColumnIndex("rec_cat_id")), 
								cursor.getString(cursor.getColumnIndex("c_name")), 
								cursor.getInt(cursor.getColumnIndex("c_type")),
								CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("c_icon"))));
					}
					
					record.setCategory(category);
				}
				else {
					record.setTransferFrom(new Account(
							cursor.getLong(cursor.getColumnIndex("f_id")), 
							cursor.getString(cursor.getColumnIndex("f_name")), 
							readDecimal(cursor, "f_amount"), 
							readDecimal(cursor, "f_initial"), 
							CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("f_icon")))));
					
					record.setTransferTo(new Account(
							cursor.getLong(cursor.getColumnIndex("t_id")), 
							cursor.getString(cursor.getColumnIndex("t_name")), 
							readDecimal(cursor, "t_amount"), 
							readDecimal(cursor, "t_initial"), 
							CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("t_icon")))));
				}
				
				result.add(record);
				
				cursor.moveToNext();
			}

			cursor.close();
			return result;
		}
		
		return null;
	}
	
	/**
	 * Uses the same joined query as getRecords, restricted to one rec_id, and the same type-based
	 * mapping. It returns null when no row matches.
	 */
	public final Record getRecord(long id) {
		
		String sql;
		Cursor cursor;
		
		// SELECT statement
		sql = "select " 
				+ "rec_id, rec_time, rec_amount, rec_type, rec_note, rec_cat_id, rec_acc_id, rec_to_id, rec_from_id, "
				+ "c.cat_id as c_id, c.cat_name as c_name, c.cat_type as c_type, c.cat_icon as c_icon, "
				+ "a.acc_id as a_id, a.acc_name as a_name, a.acc_amount as a_amount, a.acc_initial as a_initial, a.acc_icon as a_icon, "
				+ "f.acc_id as f_id, f.acc_name as f_name, f.acc_amount as f_amount, f.acc_initial as f_initial, f.acc_icon as f_icon, "
				+ "t.acc_id as t_id, t.acc_name as t_name, t.acc_amount as t_amount, t.acc_initial as t_initial, t.acc_icon as t_icon"

				+ " from table_record"
				+ " left join table_category c on rec_cat_id = c.cat_id"
				+ " left join table_account a on rec_acc_id = a.acc_id"
				+ " left join table_account f on rec_from_id = f.acc_id"
				+ " left join table_account t on rec_to_id = t.acc_id"
				+ " where rec_id = " + id;
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor.moveToFirst()) {
			Record record = new Record(
					cursor.getLong(cursor.getColumnIndex("rec_id")), 
					cursor.getLong(cursor.getColumnIndex("rec_time")), 
					cursor.getInt(cursor.getColumnIndex("rec_type")), 
					readDecimal(cursor, "rec_amount"),
					cursor.getString(cursor.getColumnIndex("rec_note")), 
					null, 
					null, 
					null, 
					null);

			if(record.getType() == Record.TYPE_EXPENSE || record.getType() == Record.TYPE_INCOME) {
				record.setAccount(new Account(
						cursor.getLong(cursor.getColumnIndex("a_id")), 
						cursor.getString(cursor.getColumnIndex("a_name")), 
						readDecimal(cursor, "a_amount"), 
						readDecimal(cursor, "a_initial"), 
						CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("a_icon")))));
				
				long categoryId = cursor.getLong(cursor.getColumnIndex("rec_cat_id"));
				Category category;
				if(categoryId == MoneyDatabase.transferFromDeletedCategory.getId()) {
					category = MoneyDatabase.transferFromDeletedCategory;
				}
				else if(categoryId == MoneyDatabase.transferToDeletedCategory.getId()) {
					category = MoneyDatabase.transferToDeletedCategory;
				}
				else {
					category = new Category(
							cursor.getLong(cursor.getColumnIndex("rec_cat_id")), 
							cursor.getString(cursor.getColumnIndex("c_name")), 
							cursor.getInt(cursor.getColumnIndex("c_type")),
							CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("c_icon"))));
				}
				
				record.setCategory(category);
			}
			else {
				record.setTransferFrom(new Account(
						cursor.getLong(cursor.getColumnIndex("f_id")), 
						cursor.getString(cursor.getColumnIndex("f_name")), 
						readDecimal(cursor, "f_amount"), 
						readDecimal(cursor, "f_initial"), 
						CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("f_icon")))));
				
				record.setTransferTo(new Account(
						cursor.getLong(cursor.getColumnIndex("t_id")), 
						cursor.getString(cursor.getColumnIndex("t_name")), 
						readDecimal(cursor, "t_amount"), 
						readDecimal(cursor, "t_initial"), 
						CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("t_icon")))));
			}
			
			cursor.close();
			return record;
		}
		
		cursor.close();
		return null;	
	}

	public final boolean insertRecord(Record record) {
		
		if(record != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("rec_id", record.getId());
			values.put("rec_time", record.getTime());
			values.put("rec_type", record.getType());
			values.put("rec_amount", DateUtils.formatDecimal(record.getAmount()));
			values.put("rec_note", record.getNote());

			// An income or expense row stores the account and category ids and nulls both transfer
			// ids. Any other type does the opposite. This needs getAccount and getCategory to be
			// non-null for income and expense, and getTransferFrom and getTransferTo to be
			// non-null otherwise.
			if(record.getType() == Record.TYPE_INCOME || record.getType() == Record.TYPE_EXPENSE) {
				values.put("rec_acc_id", record.getAccount().getId());
				values.put("rec_cat_id", record.getCategory().getId());
				values.putNull("rec_from_id");
				values.putNull("rec_to_id");
			}
			else {
				values.putNull("rec_acc_id");
				values.putNull("rec_cat_id");
				values.put("rec_from_id", record.getTransferFrom().getId());
				values.put("rec_to_id", record.getTransferTo().getId());
			}

			if(db.insert("table_record", null, values) != -1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Writes the same column layout as insertRecord, keyed by rec_id. It returns false if no row
	 * has that id.
	 */
	public final boolean updateRecord(Record record) {

		if(record != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("rec_id", record.getId());
			values.put("rec_time", record.getTime());
			values.put("rec_type", record.getType());
			values.put("rec_amount", DateUtils.formatDecimal(record.getAmount()));
			values.put("rec_note", record.getNote());

			if(record.getType() == Record.TYPE_INCOME || record.getType() == Record.TYPE_EXPENSE) {
				values.put("rec_acc_id", record.getAccount().getId());
				values.put("rec_cat_id", record.getCategory().getId());
				values.putNull("rec_from_id");
				values.putNull("rec_to_id");
			}
			else {
				values.putNull("rec_acc_id");
				values.putNull("rec_cat_id");
				values.put("rec_from_id", record.getTransferFrom().getId());
				values.put("rec_to_id", record.getTransferTo().getId());
			}

			if(db.update("table_record", values, "rec_id = " + record.getId(), null) > 0) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Same contract as the other deletes: a null where removes every record and returns true.
	 */
	public final boolean deleteRecord(String where) {
		return getWritableDatabase().delete("table_record", where, null) > 0 || where == null;
	}
	
	/**
	 * Only the category id is stored. getBudgets and getBudget rebuild the category's name, type
	 * and icon from the join. budget.getCategory must be non-null.
	 */
	public final boolean insertBudget(Budget budget) {

		if(budget != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("bug_id", budget.getId());
			values.put("bug_cat_id", budget.getCategory().getId());
			values.put("bug_limit", DateUtils.formatDecimal(budget.getLimit()));
			values.put("bug_time", budget.getTime());
			
			if(db.insert("table_budget", null, values) != -1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A null where removes every budget and reports true.
	 */
	public final boolean deleteBudget(String where) {
		return getWritableDatabase().delete("table_budget", where, null) > 0 || where == null;
	}

	/**
	 * A negative date returns every budget. Otherwise only budgets whose bug_time falls between
	 * startOfMonth(date) and endOfMonth(date), both inclusive, are returned. Either way the result
	 * is ordered by bug_id.
	 */
	public final ArrayList<Budget> getBudgets(long date) {
		
		String sql;
		Cursor cursor;

		sql = "select " 
				+ "bug_id, " 
				+ "bug_cat_id, " 
				+ "bug_limit, " 
				+ "bug_time, " 
				+ "c.cat_id as c_id, "
				+ "c.cat_name as c_name, "
				+ "c.cat_type as c_type, "
				+ "c.cat_icon as c_icon"
				+ " from table_budget"
				+ " left join table_category c"
				+ " on bug_cat_id = c.cat_id";
		sql += (date < 0) 
				? " order by bug_id asc"
				: " where bug_time >= " + DateUtils.startOfMonth(date) + " and bug_time <= " + DateUtils.endOfMonth(date) + " order by bug_id asc";
		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor != null) {
			ArrayList<Budget> result = new ArrayList<Budget>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				
				// The fourth Budget argument is always BigDecimal.ZERO here, and nothing from the
				// row fills it. The category id comes from bug_cat_id, so it is kept even when the
				// category row is gone.
				result.add(new Budget(
						cursor.getLong(cursor.getColumnIndex("bug_id")), 
						new Category(
								cursor.getLong(cursor.getColumnIndex("bug_cat_id")), 
								cursor.getString(cursor.getColumnIndex("c_name")), 
								cursor.getInt(cursor.getColumnIndex("c_type")),
								CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("c_icon")))), 
						readDecimal(cursor, "bug_limit"), 
						BigDecimal.ZERO,
						cursor.getLong(cursor.getColumnIndex("bug_time"))));
				
				cursor.moveToNext();
			}
			
			cursor.close();
			return result;
		}
		
		return null;
	}

	/**
	 * Finds the budget for one category within the month that contains date. It returns null when
	 * no row matches. If several rows match, only the first row the cursor returns is used, since
	 * the query has no ordering.
	 */
	public final Budget getBudget(long date, long categoryId) {
		
		String sql;
		Cursor cursor;
		
		sql = "select " 
				+ "bug_id, " 
				+ "bug_cat_id, " 
				+ "bug_limit, " 
				+ "bug_time, " 
				+ "c.cat_id as c_id, "
				+ "c.cat_name as c_name, "
				+ "c.cat_type as c_type, "
				+ "c.cat_icon as c_icon"
				+ " from table_budget"
				+ " left join table_category c"
				+ " on bug_cat_id = c.cat_id"
				+ " where bug_cat_id = " + categoryId + " and " 
				+ "bug_time >= " + DateUtils.startOfMonth(date) + " and " 
				+ "bug_time <= " + DateUtils.endOfMonth(date);

		cursor = getReadableDatabase().rawQuery(sql, null);
		if(cursor != null) {
			Budget result = null;
			if(cursor.moveToFirst()) {
				result = new Budget(
						cursor.getLong(cursor.getColumnIndex("bug_id")), 
						new Category(
								cursor.getLong(cursor.getColumnIndex("bug_cat_id")), 
								cursor.getString(cursor.getColumnIndex("c_name")), 
								cursor.getInt(cursor.getColumnIndex("c_type")), 
								CategoryTable.getIconResource(cursor.getInt(cursor.getColumnIndex("c_icon")))), 
						readDecimal(cursor, "bug_limit"), 
						BigDecimal.ZERO,
						cursor.getLong(cursor.getColumnIndex("bug_time")));
			}
			cursor.close();
			return result;
		}
		
		return null;
	}

	/**
	 * Looks up the column by name, reads it as a string, and parses it with
	 * DateUtils.parseDecimal. Every stored money value is read back through this method.
	 */
	private static BigDecimal readDecimal(Cursor cursor, String column) {
		return DateUtils.parseDecimal(cursor.getString(cursor.getColumnIndex(column)));
	}
}
