/*
 * Holds one piece of a help article's body and moves it through an Android Parcel. writeToParcel
 * emits type, name, textValue, bitmap and content, and the Parcel constructor reads them back in
 * that same order, so a field added to one must sit at the same position in the other.
 */
package helpcontent;

import app.ui.list.BundleUtils;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class BodyElement implements Parcelable {
    /**
     * Unlike HelpContent, whose creator is a ParcelCreatorFactory, this one comes from
     * creators.ParcelCreator with the argument 29.
     */
    public static final Creator<BodyElement> CREATOR = new creators.ParcelCreator(29);
    /**
     * HelpContent.deepCopy reads 1 as a bitmap element, 2 as a nested-content element and anything
     * else as a text element.
     */
    public final int type;
    public final String name;
    public String textValue;
    public Bitmap bitmap;
    public HelpContent content;

    public BodyElement(int type, String name, String textValue, Bitmap bitmap, HelpContent content) {
        this.type = type;
        this.name = name;
        this.textValue = textValue;
        this.bitmap = bitmap;
        this.content = content;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BodyElement{type=");
        sb.append(this.type);
        sb.append(", name='");
        sb.append(this.name);
        sb.append("', textValue='");
        sb.append(this.textValue);
        sb.append("'}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
        parcel.writeString(this.textValue);
        parcel.writeParcelable(this.bitmap, flags);
        parcel.writeParcelable(this.content, flags);
    }

    public BodyElement(Parcel parcel) {
        this.type = parcel.readInt();
        this.name = parcel.readString();
        this.textValue = parcel.readString();
        this.bitmap = (Bitmap) BundleUtils.readParcelable(parcel, Bitmap.class);
        this.content = (HelpContent) BundleUtils.readParcelable(parcel, HelpContent.class);
    }
}
