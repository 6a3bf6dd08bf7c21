package app.summary;

import com.velrelix.app.mymoney.model.Record;

import java.util.ArrayList;

import app.analysis.AccountSummary;
import app.analysis.AccountTotals;
import app.analysis.PeriodGroup;
import app.data.CategoryData;

/**
 * One report: the categories' shares, the accounts' summaries (accounts), the period's records, one
 * AccountTotals per day, and the days grouped by week.
 */
public class ItemGroup {

    public ArrayList<CategoryData> categories;
    public ArrayList<AccountSummary> accounts;
    public ArrayList<Record> records;
    public ArrayList<AccountTotals> days;
    public ArrayList<PeriodGroup> periodGroups;

    public ItemGroup(ArrayList<CategoryData> categories, ArrayList<AccountSummary> accounts, ArrayList<Record> records,
                     ArrayList<AccountTotals> days, ArrayList<PeriodGroup> periodGroups) {
        this.categories = categories;
        this.accounts = accounts;
        this.records = records;
        this.days = days;
        this.periodGroups = periodGroups;
    }
}
