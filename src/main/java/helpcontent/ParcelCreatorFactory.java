package helpcontent;

import app.ui.list.BundleUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import app.core2.DateUtils;

import widget.DateSwitcherState;
import widget.ExpenseHeaderState;
import widget.MonthSwitcherState;
import widget.RadioGroupState;

import app.dialog.BudgetArgs;
import app.dialog.DatePickArgs;
import app.dialog.DisplayOptions;
import app.dialog.EditBoxArgs;
import app.dialog.MessageData;
import dialog.ReportViewModel;

import app.calc.CalculatorSavedState;

import data.AccountSummary;
import data.BackupEntry;
import data.BackupInfo;
import data.BudgetData;
import data.CategoryData;
import data.ExpenseData;
import data.NoteData;

/**
 * One creator class serves many types: `type` picks the class. createFromParcel and newArray must
 * map each index to the same class. Any index outside 0–21, including negative ones, yields
 * CalculatorSavedState.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {

    public final int type;

    public ParcelCreatorFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case must read fields in exactly the order its class writes them. Parcel carries no
        // field names, so a mismatch silently shifts values into the wrong fields.
        switch (this.type) {
            case 0:
                return new HelpContent(parcel);
            case 1:
                return new Account(parcel);
            case 2:
                AccountSummary accountSummary = new AccountSummary();
                accountSummary.account = (Account) BundleUtils.readParcelable(parcel, Account.class);
                accountSummary.firstAmount = parcel.readDouble();
                accountSummary.secondAmount = parcel.readDouble();
                // Strings here go through DateUtils.nullIfEmpty, whereas cases 8, 9 and 17 onward
                // keep them as read.
                accountSummary.firstText = DateUtils.nullIfEmpty(parcel.readString());
                accountSummary.secondText = DateUtils.nullIfEmpty(parcel.readString());
                accountSummary.thirdText = DateUtils.nullIfEmpty(parcel.readString());
                accountSummary.fourthText = DateUtils.nullIfEmpty(parcel.readString());
                return accountSummary;
            case 3:
                return new Budget(parcel);
            case 4:
                BudgetData budgetData = new BudgetData();
                budgetData.value = parcel.readLong();
                budgetData.firstText = DateUtils.nullIfEmpty(parcel.readString());
                budgetData.secondText = DateUtils.nullIfEmpty(parcel.readString());
                return budgetData;
            case 5:
                return new Category(parcel);
            case 6:
                CategoryData categoryData = new CategoryData();
                categoryData.category = (Category) BundleUtils.readParcelable(parcel, Category.class);
                categoryData.amount = parcel.readDouble();
                categoryData.text = DateUtils.nullIfEmpty(parcel.readString());
                return categoryData;
            case 7:
                ExpenseData expenseData = new ExpenseData();
                expenseData.firstValue = parcel.readLong();
                expenseData.secondValue = parcel.readLong();
                expenseData.firstText = DateUtils.nullIfEmpty(parcel.readString());
                expenseData.secondText = DateUtils.nullIfEmpty(parcel.readString());
                expenseData.thirdText = DateUtils.nullIfEmpty(parcel.readString());
                return expenseData;
            case 8:
                BackupEntry backupEntry = new BackupEntry();
                backupEntry.firstText = parcel.readString();
                backupEntry.secondText = parcel.readString();
                backupEntry.value = parcel.readLong();
                backupEntry.thirdText = parcel.readString();
                return backupEntry;
            case 9:
                NoteData noteData = new NoteData();
                noteData.text = parcel.readString();
                return noteData;
            case 10:
                return new Record(parcel);
            case 11:
                BackupInfo backupInfo = new BackupInfo();
                backupInfo.number = parcel.readInt();
                // Booleans are single bytes; any nonzero byte reads as true.
                backupInfo.firstFlag = parcel.readByte() != 0;
                backupInfo.secondFlag = parcel.readByte() != 0;
                backupInfo.thirdFlag = parcel.readByte() != 0;
                backupInfo.fourthFlag = parcel.readByte() != 0;
                return backupInfo;
            case 12:
                // The constructor is handed the parcel before the remaining fields are read, so
                // whatever it reads must come first in the stream.
                DateSwitcherState dateSwitcherState = new DateSwitcherState(parcel);
                dateSwitcherState.firstValue = parcel.readLong();
                // This flag is an int, and only 1 counts as true, unlike the byte flags elsewhere.
                // The writer must use writeInt.
                dateSwitcherState.flag = parcel.readInt() == 1;
                dateSwitcherState.secondValue = parcel.readLong();
                dateSwitcherState.number = parcel.readInt();
                dateSwitcherState.text = parcel.readString();
                return dateSwitcherState;
            case 13:
                ExpenseHeaderState expenseHeaderState = new ExpenseHeaderState(parcel);
                expenseHeaderState.number = parcel.readInt();
                expenseHeaderState.firstFlag = parcel.readByte() != 0;
                expenseHeaderState.secondFlag = parcel.readByte() != 0;
                expenseHeaderState.thirdFlag = parcel.readByte() != 0;
                // Nested objects are read with their explicit class and must sit in the stream in
                // this order.
                expenseHeaderState.expenseData = (ExpenseData) BundleUtils.readParcelable(parcel, ExpenseData.class);
                expenseHeaderState.budgetData = (BudgetData) BundleUtils.readParcelable(parcel, BudgetData.class);
                return expenseHeaderState;
            case 14:
                MonthSwitcherState monthSwitcherState = new MonthSwitcherState(parcel);
                monthSwitcherState.firstValue = parcel.readLong();
                monthSwitcherState.number = parcel.readInt();
                monthSwitcherState.flag = parcel.readByte() != 0;
                monthSwitcherState.secondValue = parcel.readLong();
                return monthSwitcherState;
            case 15:
                RadioGroupState radioGroupState = new RadioGroupState(parcel);
                radioGroupState.number = parcel.readInt();
                return radioGroupState;
            case 16:
                BudgetArgs budgetArgs = new BudgetArgs();
                budgetArgs.budget = (Budget) BundleUtils.readParcelable(parcel, Budget.class);
                budgetArgs.number = parcel.readInt();
                return budgetArgs;
            case 17:
                DatePickArgs datePickArgs = new DatePickArgs();
                datePickArgs.firstNumber = parcel.readInt();
                datePickArgs.secondNumber = parcel.readInt();
                datePickArgs.firstValue = parcel.readLong();
                datePickArgs.secondValue = parcel.readLong();
                datePickArgs.thirdNumber = parcel.readInt();
                datePickArgs.fourthNumber = parcel.readInt();
                datePickArgs.fifthNumber = parcel.readInt();
                return datePickArgs;
            case 18:
                DisplayOptions displayOptions = new DisplayOptions();
                displayOptions.text = parcel.readString();
                displayOptions.firstFlag = parcel.readByte() != 0;
                displayOptions.secondFlag = parcel.readByte() != 0;
                return displayOptions;
            case 19:
                EditBoxArgs editBoxArgs = new EditBoxArgs();
                editBoxArgs.firstNumber = parcel.readInt();
                editBoxArgs.secondNumber = parcel.readInt();
                editBoxArgs.thirdNumber = parcel.readInt();
                editBoxArgs.firstText = parcel.readString();
                editBoxArgs.secondText = parcel.readString();
                editBoxArgs.value = parcel.readLong();
                return editBoxArgs;
            case 20:
                MessageData messageData = new MessageData();
                // readStringArray fills this preallocated array, so the writer must write exactly
                // four strings or Parcel throws. Their order is title, message, positive label,
                // negative label.
                String[] texts = new String[4];
                int messageType = parcel.readInt();
                parcel.readStringArray(texts);
                int gravity = parcel.readInt();
                // Any non-zero int reads as true.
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
                ReportViewModel reportViewModel = new ReportViewModel();
                reportViewModel.firstNumber = parcel.readInt();
                reportViewModel.value = parcel.readLong();
                reportViewModel.secondNumber = parcel.readInt();
                return reportViewModel;
            // Also reached by every index not listed above.
            default:
                CalculatorSavedState calculatorSavedState = new CalculatorSavedState();
                calculatorSavedState.firstText = parcel.readString();
                calculatorSavedState.secondText = parcel.readString();
                calculatorSavedState.thirdText = parcel.readString();
                calculatorSavedState.fourthText = parcel.readString();
                calculatorSavedState.fifthText = parcel.readString();
                calculatorSavedState.sixthText = parcel.readString();
                calculatorSavedState.firstFlag = parcel.readByte() != 0;
                calculatorSavedState.secondFlag = parcel.readByte() != 0;
                calculatorSavedState.thirdFlag = parcel.readByte() != 0;
                calculatorSavedState.fourthFlag = parcel.readByte() != 0;
                return calculatorSavedState;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must stay in step with createFromParcel above.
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
                return new BackupInfo[size];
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
                return new ReportViewModel[size];
            default:
                return new CalculatorSavedState[size];
        }
    }
}
