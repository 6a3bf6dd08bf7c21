/*
 * Holds one budget: a category, a spending limit, an amount and a timestamp, passed between
 * components as a Parcelable. The Category is nested into the parcel with writeParcelable and read
 * back through BundleUtils.readParcelable. Limit and amount travel as decimal strings. The reading
 * constructor must follow writeToParcel's order: id, category, limit, amount, time.
 */
package com.velrelix.app.mymoney.model;

import app.ui.list.BundleUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.DateUtils;

import helpcontent.ParcelCreatorFactory;

import java.math.BigDecimal;
import java.util.Date;

public class Budget implements Parcelable {

    public static final Creator<Budget> CREATOR = new ParcelCreatorFactory(3);

    private long id;
    private Category category;
    private BigDecimal limit;
    private BigDecimal amount;
    private long time;

    /**
     * The category is copied through Category.newCopyOf, so renaming the copy's category leaves
     * the original untouched. The other fields are handed over as they are.
     */
    public static Budget newCopyOf(Budget budget) {
        return new Budget(budget.getId(), Category.newCopyOf(budget.getCategory()),
                budget.getLimit(), budget.getAmount(), budget.getTime());
    }

    /**
     * Unlike the Account and Category defaults, a new Budget starts with id -1 rather than a
     * timestamp. Its time is set to now in milliseconds.
     */
    public Budget() {
        this.id = -1;
        this.category = new Category();
        this.amount = this.limit = BigDecimal.ZERO;
        this.time = new Date().getTime();
    }

    public Budget(long id, Category category, BigDecimal limit, BigDecimal amount, long time) {
        this.id = id;
        this.category = category;
        this.limit = limit;
        this.amount = amount;
        this.time = time;
    }

    public Budget(Parcel in) {
        this.id = in.readLong();
        this.category = (Category) BundleUtils.readParcelable(in, Category.class);
        this.limit = DateUtils.parseDecimal(in.readString());
        this.amount = DateUtils.parseDecimal(in.readString());
        this.time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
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

    public BigDecimal getLimit() {
        return limit;
    }

    public long getTime() {
        return time;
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

    public void setLimit(BigDecimal limit) {
        this.limit = limit;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.category, flags);
        dest.writeString(DateUtils.formatDecimal(this.limit));
        dest.writeString(DateUtils.formatDecimal(this.amount));
        dest.writeLong(this.time);
    }
}
