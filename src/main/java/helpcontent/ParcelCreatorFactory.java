/*
 * Rebuilds objects of 23 different classes from a Parcel, with the class chosen by the type number
 * passed at construction. createFromParcel and newArray switch on that same number, so for each
 * type the object a creator makes and the array it allocates share a class; HelpContent passes 0.
 * Every case reads fields in a fixed sequence that has to match the order the matching writer put
 * them in, since a Parcel hands values back strictly in sequence.
 */
package helpcontent;

import app.ui.list.BundleUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import app.core.DateUtils;

import widget.DateSwitcherState;
import widget.ExpenseHeaderState;
import widget.MonthSwitcherState;
import widget.RadioGroupState;

import app.dialog.BudgetArgs;
import app.dialog.DatePickArgs;
import app.dialog.DisplayOptions;
import app.dialog.EditBoxArgs;
import app.dialog.MessageData;
import app.dialog.PickerArgs;

import app.calc.CalculatorSavedState;

import app.analysis.AccountSummary;
import app.data.BackupEntry;
import app.model.WidgetConfig;
import app.summary.BudgetData;
import app.data.CategoryData;
import app.summary.ExpenseData;
import data.NoteData;

public final class ParcelCreatorFactory implements Parcelable.Creator {

    /**
     * Any value outside 0 to 21, including negatives, falls to the default branch and means
     * CalculatorSavedState.
     */
    public final int type;

    public ParcelCreatorFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Some cases pass the parcel to a class's own constructor, while others fill a no-argument
        // instance field by field; in the latter the reads here are the whole wire format.
        switch (this.type) {
            case 0:
                return new HelpContent(parcel);
            case 1:
                return new Account(parcel);
            case 2:
                // The Account is read as a nested parcelable before the two percentages, which are
                // doubles, then four money values that travel as strings.
                AccountSummary accountSummary = new AccountSummary();
                accountSummary.account = (Account) BundleUtils.readParcelable(parcel, Account.class);
                accountSummary.expensePercent = parcel.readDouble();
                accountSummary.incomePercent = parcel.readDouble();
                // Strings here are parsed by DateUtils.parseDecimal, whereas cases 8, 9 and 17 onward
                // keep them as read.
                accountSummary.expense = DateUtils.parseDecimal(parcel.readString());
                accountSummary.income = DateUtils.parseDecimal(parcel.readString());
                accountSummary.startBalance = DateUtils.parseDecimal(parcel.readString());
                accountSummary.endBalance = DateUtils.parseDecimal(parcel.readString());
                return accountSummary;
            case 3:
                return new Budget(parcel);
            case 4:
                // time is a long; budget and spent are strings parsed the same way as in case 2.
                BudgetData budgetData = new BudgetData();
                budgetData.time = parcel.readLong();
                budgetData.budget = DateUtils.parseDecimal(parcel.readString());
                budgetData.spent = DateUtils.parseDecimal(parcel.readString());
                return budgetData;
            case 5:
                return new Category(parcel);
            case 6:
                CategoryData categoryData = new CategoryData();
                categoryData.category = (Category) BundleUtils.readParcelable(parcel, Category.class);
                categoryData.percent = parcel.readDouble();
                categoryData.amount = DateUtils.parseDecimal(parcel.readString());
                return categoryData;
            case 7:
                ExpenseData expenseData = new ExpenseData();
                // The two period bounds come as longs before the three money strings.
                expenseData.startTime = parcel.readLong();
                expenseData.endTime = parcel.readLong();
                expenseData.expense = DateUtils.parseDecimal(parcel.readString());
                expenseData.income = DateUtils.parseDecimal(parcel.readString());
                expenseData.balance = DateUtils.parseDecimal(parcel.readString());
                return expenseData;
            case 8:
                // BackupEntry keeps all its text fields, folderUri included, as read; only
                // modified is a long, read between path and folderUri.
                BackupEntry backupEntry = new BackupEntry();
                backupEntry.name = parcel.readString();
                backupEntry.path = parcel.readString();
                backupEntry.modified = parcel.readLong();
                backupEntry.folderUri = parcel.readString();
                return backupEntry;
            case 9:
                NoteData noteData = new NoteData();
                noteData.value = parcel.readString();
                return noteData;
            case 10:
                return new Record(parcel);
            case 11:
                // Each flag is one byte and any non-zero byte counts as true, so a byte of 2 reads
                // as true.
                WidgetConfig widgetConfig = new WidgetConfig();
                widgetConfig.id = parcel.readInt();
                widgetConfig.total = parcel.readByte() != 0;
                widgetConfig.smart = parcel.readByte() != 0;
                widgetConfig.dark = parcel.readByte() != 0;
                widgetConfig.pass = parcel.readByte() != 0;
                return widgetConfig;
            case 12:
                // The constructor gets the parcel first, so whatever it consumes sits ahead of
                // dateMillis in the stream; the same holds for cases 13 to 15.
                DateSwitcherState dateSwitcherState = new DateSwitcherState(parcel);
                dateSwitcherState.dateMillis = parcel.readLong();
                // Only an int of exactly 1 enables the budget: a 2 gives false here, while case 20
                // would read the same 2 as cancelable true.
                dateSwitcherState.budgetEnabled = parcel.readInt() == 1;
                dateSwitcherState.budgetMillis = parcel.readLong();
                dateSwitcherState.visibility = parcel.readInt();
                dateSwitcherState.periodUnit = parcel.readString();
                return dateSwitcherState;
            case 13:
                ExpenseHeaderState expenseHeaderState = new ExpenseHeaderState(parcel);
                expenseHeaderState.visibility = parcel.readInt();
                expenseHeaderState.showTotal = parcel.readByte() != 0;
                expenseHeaderState.carryOver = parcel.readByte() != 0;
                expenseHeaderState.budgetMode = parcel.readByte() != 0;
                // The two nested values follow the three flags and are read through
                // BundleUtils.readParcelable with their classes, ExpenseData before BudgetData.
                expenseHeaderState.expenseValues = (ExpenseData) BundleUtils.readParcelable(parcel, ExpenseData.class);
                expenseHeaderState.budgetValues = (BudgetData) BundleUtils.readParcelable(parcel, BudgetData.class);
                return expenseHeaderState;
            case 14:
                MonthSwitcherState monthSwitcherState = new MonthSwitcherState(parcel);
                monthSwitcherState.monthMillis = parcel.readLong();
                monthSwitcherState.visibility = parcel.readInt();
                // boundMillis is read whether or not hasBounds is set, so the writer has to emit
                // it in both cases.
                monthSwitcherState.hasBounds = parcel.readByte() != 0;
                monthSwitcherState.boundMillis = parcel.readLong();
                return monthSwitcherState;
            case 15:
                RadioGroupState radioGroupState = new RadioGroupState(parcel);
                radioGroupState.selected = parcel.readInt();
                return radioGroupState;
            case 16:
                BudgetArgs budgetArgs = new BudgetArgs();
                budgetArgs.budget = (Budget) BundleUtils.readParcelable(parcel, Budget.class);
                budgetArgs.mode = parcel.readInt();
                return budgetArgs;
            case 17:
                DatePickArgs datePickArgs = new DatePickArgs();
                // The two millis values are read between the ints: themeResId and token first,
                // then dateMillis and minDateMillis, then year, month and day.
                datePickArgs.themeResId = parcel.readInt();
                datePickArgs.token = parcel.readInt();
                datePickArgs.dateMillis = parcel.readLong();
                datePickArgs.minDateMillis = parcel.readLong();
                datePickArgs.year = parcel.readInt();
                datePickArgs.month = parcel.readInt();
                datePickArgs.day = parcel.readInt();
                return datePickArgs;
            case 18:
                DisplayOptions displayOptions = new DisplayOptions();
                displayOptions.period = parcel.readString();
                displayOptions.showTotal = parcel.readByte() != 0;
                displayOptions.carryOver = parcel.readByte() != 0;
                return displayOptions;
            case 19:
                EditBoxArgs editBoxArgs = new EditBoxArgs();
                // Three ints, then name and initial as strings, then iconId as a long, in that
                // order.
                editBoxArgs.boxType = parcel.readInt();
                editBoxArgs.token = parcel.readInt();
                editBoxArgs.entryType = parcel.readInt();
                editBoxArgs.name = parcel.readString();
                editBoxArgs.initial = parcel.readString();
                editBoxArgs.iconId = parcel.readLong();
                return editBoxArgs;
            case 20:
                MessageData messageData = new MessageData();
                // Parcel.readStringArray fills this existing array and throws if the written
                // array's length is not exactly four, so the writer has to send title, message,
                // positive and negative labels as one four-entry array.
                String[] texts = new String[4];
                // The values go to locals first and are assigned afterward; the read sequence is
                // type, the string array, gravity, then cancelable as an int where any non-zero
                // value means true.
                int messageType = parcel.readInt();
                parcel.readStringArray(texts);
                int gravity = parcel.readInt();
                boolean cancelable = parcel.readInt() != 0;
                messageData.type = messageType;
                messageData.title = texts[0];
                messageData.message = texts[1];
                messageData.positiveLabel = texts[2];
                messageData.negativeLabel = texts[3];
                messageData.gravity = gravity;
                messageData.cancelable = cancelable;
                return messageData;
            case 21:
                PickerArgs pickerArgs = new PickerArgs();
                // token, timeMillis and themeResId come in that order, unlike DatePickArgs, which
                // reads themeResId before token.
                pickerArgs.token = parcel.readInt();
                pickerArgs.timeMillis = parcel.readLong();
                pickerArgs.themeResId = parcel.readInt();
                return pickerArgs;
            default:
                // Six strings then four byte flags; the saved copies follow the live ones, but the
                // live strings run display, operand, operator while the saved ones run display,
                // operator, operand, so a writer must keep both orders.
                CalculatorSavedState calculatorSavedState = new CalculatorSavedState();
                calculatorSavedState.display = parcel.readString();
                calculatorSavedState.operand = parcel.readString();
                calculatorSavedState.operator = parcel.readString();
                calculatorSavedState.savedDisplay = parcel.readString();
                calculatorSavedState.savedOperator = parcel.readString();
                calculatorSavedState.savedOperand = parcel.readString();
                calculatorSavedState.operatorPending = parcel.readByte() != 0;
                calculatorSavedState.savedOperatorPending = parcel.readByte() != 0;
                calculatorSavedState.justEvaluated = parcel.readByte() != 0;
                calculatorSavedState.savedJustEvaluated = parcel.readByte() != 0;
                return calculatorSavedState;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must name the same class per type as createFromParcel: when a typed array is created,
        // objects from createFromParcel are stored into the array made here, and a class mismatch
        // throws ArrayStoreException.
        switch (this.type) {
            case 0:
                return new HelpContent[size];
            case 1:
                return new Account[size];
            case 2:
                return new AccountSummary[size];
            case 3:
                return new Budget[size];
            case 4:
                return new BudgetData[size];
            case 5:
                return new Category[size];
            case 6:
                return new CategoryData[size];
            case 7:
                return new ExpenseData[size];
            case 8:
                return new BackupEntry[size];
            case 9:
                return new NoteData[size];
            case 10:
                return new Record[size];
            case 11:
                return new WidgetConfig[size];
            case 12:
                return new DateSwitcherState[size];
            case 13:
                return new ExpenseHeaderState[size];
            case 14:
                return new MonthSwitcherState[size];
            case 15:
                return new RadioGroupState[size];
            case 16:
                return new BudgetArgs[size];
            case 17:
                return new DatePickArgs[size];
            case 18:
                return new DisplayOptions[size];
            case 19:
                return new EditBoxArgs[size];
            case 20:
                return new MessageData[size];
            case 21:
                return new PickerArgs[size];
            default:
                // As in createFromParcel's default, any unlisted type gets a CalculatorSavedState
                // array.
                return new CalculatorSavedState[size];
        }
    }
}
