/*
 * Holds one help article (name, question, tags, body elements and a mutable group) and moves it
 * through a Parcel. writeToParcel and the Parcel constructor use the same field order, with
 * elements written as a typed array that is rebuilt through BodyElement.CREATOR. deepCopy builds a
 * new article with fresh element objects and a copied tag array.
 */
package helpcontent;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class HelpContent implements Parcelable {
    public final String name;
    public final String question;
    public final String[] tags;
    public final BodyElement[] elements;
    public String group;

    public static final Creator<HelpContent> CREATOR = new ParcelCreatorFactory(0);

    public HelpContent(String name, String question, String[] tags, BodyElement[] elements, String group) {
        this.name = name;
        this.question = question;
        this.tags = tags;
        this.elements = elements;
        this.group = group;
    }

    public HelpContent(Parcel parcel) {
        this.name = parcel.readString();
        this.question = parcel.readString();
        this.tags = parcel.createStringArray();
        this.elements = parcel.createTypedArray(BodyElement.CREATOR);
        this.group = parcel.readString();
    }

    /**
     * Both helpContent.elements and helpContent.tags must be non-null, or the length reads throw.
     * Each new element keeps only the field its type uses: type 1 keeps the same bitmap reference,
     * type 2 keeps the same nested HelpContent object rather than copying it, and every other type
     * becomes type 0 with just textValue, so a type 3 element comes back as type 0.
     */
    public static HelpContent deepCopy(HelpContent helpContent) {
        BodyElement[] elements = helpContent.elements;
        BodyElement[] copies = new BodyElement[elements.length];
        for (int index = 0; index < elements.length; index++) {
            BodyElement bodyElement = elements[index];
            int type = bodyElement.type;
            String name = bodyElement.name;
            if (type == 1) {
                Bitmap bitmap = bodyElement.bitmap;
                copies[index] = new BodyElement(1, name, null, bitmap, null);
            } else if (type == 2) {
                copies[index] = new BodyElement(2, name, null, null, bodyElement.content);
            } else {
                copies[index] = new BodyElement(0, name, bodyElement.textValue, null, null);
            }
        }
        return new HelpContent(helpContent.name, helpContent.question, Arrays.copyOf(helpContent.tags, helpContent.tags.length), copies, helpContent.group);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Elements print through BodyElement.toString, which omits bitmap and content.
        return "HelpContent{name='" + this.name + "', question='" + this.question + "', tags=" + Arrays.toString(this.tags) + ", elements=" + Arrays.toString(this.elements) + ", group=" + this.group + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.question);
        parcel.writeStringArray(this.tags);
        parcel.writeTypedArray(this.elements, flags);
        parcel.writeString(this.group);
    }
}
