package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import helpcontent.ParcelCreatorFactory;

/**
 * RadioGroup's saved state: the selected button. ParcelCreatorFactory case 15 reads it.
 */
public class RadioGroupState extends View.BaseSavedState {

    public static final Creator<RadioGroupState> CREATOR = new ParcelCreatorFactory(15);

    public int selected;

    public RadioGroupState(Parcelable superState) {
        super(superState);
    }

    public RadioGroupState(Parcel source) {
        // The app's loader, so a super state of a library class can be read back.
        super(source, RadioGroupState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selected);
    }
}
