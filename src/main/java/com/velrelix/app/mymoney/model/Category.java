/*
 * Holds one category: id, name, a type of TYPE_INCOME or TYPE_EXPENSE, and an icon resource. After
 * id and name, it is parcelled as two ints. As with Account, a leading dot on the name marks the
 * category as ignored, and setIgnored adds or strips that dot in place. newCopyOf builds a
 * separate Category with the same field values.
 */
package com.velrelix.app.mymoney.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.pro.R;

import java.util.Date;

import helpcontent.ParcelCreatorFactory;

public class Category implements Parcelable {

    /**
     * The type field is a plain int, and nothing here checks that it holds one of these two
     * values.
     */
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_EXPENSE = 2;

    public static final Creator<Category> CREATOR = new ParcelCreatorFactory(5);

    private long id;
    private String name;
    private int type;
    private int icon;

    public static boolean isIgnored(Category category) {
        return category.getName() != null && category.getName().startsWith(".");
    }

    /**
     * Unlike the Category overload, this one has no null check, so the caller must pass a non-null
     * name.
     */
    public static boolean isIgnored(String category) {
        return category.startsWith(".");
    }

    public static Category newCopyOf(Category category) {
        return new Category(category.getId(), category.getName(), category.getType(),
                category.getIcon());
    }

    /**
     * Returns the same object after changing its name. Ignoring adds a single dot if none is
     * present. Un-ignoring loops until no leading dot remains, so ".Food" becomes "Food". A null
     * name is left as it is.
     */
    public static Category setIgnored(Category category, boolean ignore) {
        String name = category.getName();
        if (name == null)
            return category;
        else if (ignore) {

            // add the given prefix...
            if (!isIgnored(category))
                category.setName(".".concat(name));
        } else
            while (isIgnored(category)) {

                // remove all the given prefix...
                name = name.substring(1);
                category.setName(name);
            }
        return category;
    }

    /**
     * The id is the creation time in milliseconds, and the type defaults to TYPE_EXPENSE.
     */
    public Category() {
        this.id = new Date().getTime();
        this.name = "Untitled";
        this.type = TYPE_EXPENSE;
        this.icon = R.drawable.ic_category_car;
    }

    public Category(long id, String name, int type, int icon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.icon = icon;
    }

    public Category(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.icon = in.readInt();
    }

    public Category(String name, int type, int icon) {
        this.id = new Date().getTime();
        this.name = name;
        this.type = type;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.icon);
    }
}
