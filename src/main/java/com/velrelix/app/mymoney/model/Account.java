/*
 * Holds one money account: id, display name, current amount, initial amount and an icon resource.
 * It can be passed between Android components as a Parcelable. Static helpers hide an account by
 * putting a dot in front of its name, test for that dot, and build a new Account with the same
 * field values. Amounts go into the parcel as strings from DateUtils.formatDecimal and come back
 * through DateUtils.parseDecimal. The reading constructor and writeToParcel must therefore keep
 * the same field order.
 */
package com.velrelix.app.mymoney.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.pro.R;

import app.core.DateUtils;

import helpcontent.ParcelCreatorFactory;

import java.math.BigDecimal;
import java.util.Date;

public class Account implements Parcelable {

    public static final Creator<Account> CREATOR = new ParcelCreatorFactory(1);

    private long id;
    private String name;
    private BigDecimal amount;
    private BigDecimal initial;
    private int icon;

    /**
     * A null name counts as not ignored. Only a leading dot matters, so both ".Cash" and "..Cash"
     * return true.
     */
    public static boolean isIgnored(Account account) {
        return account.getName() != null && account.getName().startsWith(".");
    }

    /**
     * Unlike the Account overload, this one has no null check, so the caller must pass a non-null
     * name.
     */
    public static boolean isIgnored(String account) {
        return account.startsWith(".");
    }

    public static Account newCopyOf(Account account) {
        return new Account(account.getId(), account.getName(), account.getAmount(),
                account.getInitial(), account.getIcon());
    }

    /**
     * Changes the given object and returns it. Hiding adds one dot only if none is there yet.
     * Unhiding removes every leading dot, checking the updated name on each pass, so "..Cash"
     * becomes "Cash" after two passes and "." stops at "". A null name is returned unchanged.
     */
    public static Account setIgnored(Account account, boolean ignore) {
        String name = account.getName();
        if (name == null)
            return account;
        else if (ignore) {

            // add the given prefix...
            if (!isIgnored(account))
                account.setName(".".concat(name));
        } else
            while (isIgnored(account)) {

                // remove all the given prefix...
                name = name.substring(1);
                account.setName(name);
            }
        return account;
    }

    /**
     * The id is the creation time in milliseconds, and amount and initial both start at zero.
     */
    public Account() {
        this.id = new Date().getTime();
        this.name = "Untitled";
        this.amount = this.initial = BigDecimal.ZERO;
        this.icon = R.drawable.ic_account_cash;
    }

    public Account(long id, String name, BigDecimal amount, BigDecimal initial, int icon) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.initial = initial;
        this.icon = icon;
    }

    public Account(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.amount = DateUtils.parseDecimal(in.readString());
        this.initial = DateUtils.parseDecimal(in.readString());
        this.icon = in.readInt();
    }

    public Account(String name, int icon) {
        this.id = new Date().getTime();
        this.name = name;
        this.amount = this.initial = BigDecimal.ZERO;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getInitial() {
        return initial;
    }

    public String getName() {
        return name;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setInitial(BigDecimal initial) {
        this.initial = initial;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(DateUtils.formatDecimal(this.amount));
        dest.writeString(DateUtils.formatDecimal(this.initial));
        dest.writeInt(this.icon);
    }
}
