/*
 * Holds one transaction: id, time, type (income, expense or transfer), amount, note, an account, a
 * category and, for transfers, the from and to accounts. It is passed between components as a
 * Parcelable. Nested Account and Category objects are written with writeParcelable and read back
 * through BundleUtils.readParcelable in the same order. newCopyOf copies the nested objects too,
 * so editing the copy does not change the source record's account or category.
 */
package com.velrelix.app.mymoney.model;

import app.ui.list.BundleUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.DateUtils;

import helpcontent.ParcelCreatorFactory;

import java.math.BigDecimal;
import java.util.Date;

public class Record implements Parcelable {

    public static final int TYPE_INCOME = 1;
    public static final int TYPE_EXPENSE = 2;
    public static final int TYPE_TRANSFER = 3;

    public static final Creator<Record> CREATOR = new ParcelCreatorFactory(10);

    private long id;
    private long time;
    private int type;
    private BigDecimal amount;
    private String note;
    /**
     * transferFrom and transferTo are null after either convenience constructor. They are set only
     * through the full constructor, the setters or the parcel.
     */
    private Account account, transferFrom, transferTo;
    private Category category;

    /**
     * Each nested object is copied with its own newCopyOf when present and stays null when absent.
     * Amount and note are passed on as they are. The full constructor takes category before the
     * two transfer accounts, and that is the order used here.
     */
    public static Record newCopyOf(Record record) {
        return new Record(record.getId(), record.getTime(), record.getType(), record.getAmount(),
                record.getNote(), record.getAccount() != null ? Account.newCopyOf(
                record.getAccount()) : null, record.getCategory() != null ?
                Category.newCopyOf(record.getCategory()) : null,
                record.getTransferFrom() != null ? Account.newCopyOf(
                        record.getTransferFrom()) : null, record.getTransferTo() != null ?
                Account.newCopyOf(record.getTransferTo()) : null);
    }

    /**
     * id and time share one timestamp, so a fresh record's id equals its time in milliseconds. The
     * new Account and Category each take their own timestamp ids when they are built.
     */
    public Record() {
        this.time = this.id = new Date().getTime();
        this.type = TYPE_INCOME;
        this.amount = BigDecimal.ZERO;
        this.note = "";
        this.account = new Account();
        this.category = new Category();
        this.transferFrom = this.transferTo = null;
    }

    /**
     * Uses the given account and category objects directly, not copies of them.
     */
    public Record(int type, BigDecimal amount, Account account, Category category) {
        this.time = this.id = new Date().getTime();
        this.type = type;
        this.amount = amount;
        this.note = "";
        this.account = account;
        this.category = category;
        this.transferFrom = this.transferTo = null;
    }

    public Record(long id, long time, int type, BigDecimal amount, String note,
                  Account account, Category category, Account transferFrom,
                  Account transferTo) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.amount = amount;
        this.note = note;
        this.account = account;
        this.category = category;
        this.transferFrom = transferFrom;
        this.transferTo = transferTo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, time, type, amount
     * string, note, account, category, transferFrom, transferTo. Reordering either side shifts
     * every later read.
     */
    public Record(Parcel in) {
        this.id = in.readLong();
        this.time = in.readLong();
        this.type = in.readInt();
        this.amount = DateUtils.parseDecimal(in.readString());
        this.note = in.readString();
        this.account = (Account) BundleUtils.readParcelable(in, Account.class);
        this.category = (Category) BundleUtils.readParcelable(in, Category.class);
        this.transferFrom = (Account) BundleUtils.readParcelable(in, Account.class);
        this.transferTo = (Account) BundleUtils.readParcelable(in, Account.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Account getAccount() {
        return account;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Category getCategory() {
        return category;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long getTime() {
        return time;
    }

    public Account getTransferFrom() {
        return transferFrom;
    }

    public Account getTransferTo() {
        return transferTo;
    }

    public int getType() {
        return type;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTransferFrom(Account transferFrom) {
        this.transferFrom = transferFrom;
    }

    public void setTransferTo(Account transferTo) {
        this.transferTo = transferTo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.time);
        dest.writeInt(this.type);
        dest.writeString(DateUtils.formatDecimal(this.amount));
        dest.writeString(this.note);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.category, flags);
        // Parcel.writeParcelable accepts null, which is how an unset transfer account is written.
        dest.writeParcelable(this.transferFrom, flags);
        dest.writeParcelable(this.transferTo, flags);
    }
}
