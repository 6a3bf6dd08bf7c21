package com.velrelix.app.mymoney.model;

import java.util.ArrayList;

/**
 * What a backup file holds: all records, categories, accounts and budgets. Gson writes and reads
 * it by its field names.
 */
public class BackupData {

    private ArrayList<Record> records;
    private ArrayList<Category> categories;
    private ArrayList<Account> accounts;
    private ArrayList<Budget> budgets;

    public BackupData(ArrayList<Record> records, ArrayList<Category> categories, ArrayList<Account> accounts,
                      ArrayList<Budget> budgets) {
        this.records = records;
        this.categories = categories;
        this.accounts = accounts;
        this.budgets = budgets;
    }

    public ArrayList<Record> getRecords() {
        return records;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public ArrayList<Budget> getBudgets() {
        return budgets;
    }
}
