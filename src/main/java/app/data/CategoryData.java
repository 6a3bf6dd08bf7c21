package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelix.app.mymoney.model.Category;

import java.math.BigDecimal;

import app.core.DateUtils;
import helpcontent.ParcelCreatorFactory;

/**
 * One category in a report period: its amount and its percentage of the period's total (12.5 for
 * an eighth). Sorting puts the largest share first. writeToParcel must keep the order
 * ParcelCreatorFactory case 6 reads.
 */
public class CategoryData implements Parcelable, Comparable<CategoryData> {

    public static final Creator<CategoryData> CREATOR = new ParcelCreatorFactory(6);

    public Category category;
    public double percent;
    public BigDecimal amount;

    public CategoryData() {
    }

    public CategoryData(Category category, double percent, BigDecimal amount) {
        this.category = category;
        this.percent = percent;
        this.amount = amount;
    }

    @Override
    public int compareTo(CategoryData other) {
        return Double.compare(other.percent, percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(category, flags);
        dest.writeDouble(percent);
        dest.writeString(DateUtils.formatDecimal(amount));
    }
}
