package app.calc;

import android.os.Parcel;
import android.os.Parcelable;

import helpcontent.ParcelCreatorFactory;

/**
 * The calculator keypad's state across recreation. ParcelCreatorFactory builds it for any index
 * it has no other case for; writeToParcel must keep the order it reads: the six strings, then the
 * four flags.
 */
public class CalculatorSavedState implements Parcelable {

    public static final Creator<CalculatorSavedState> CREATOR = new ParcelCreatorFactory(22);

    public String display;
    public String accumulator;
    public String operator;
    public String operand;
    public String lastOperator;
    public String lastOperand;
    public boolean newInput;
    public boolean decimalEntered;
    public boolean resultShown;
    public boolean errorShown;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display);
        dest.writeString(accumulator);
        dest.writeString(operator);
        dest.writeString(operand);
        dest.writeString(lastOperator);
        dest.writeString(lastOperand);
        dest.writeByte((byte) (newInput ? 1 : 0));
        dest.writeByte((byte) (decimalEntered ? 1 : 0));
        dest.writeByte((byte) (resultShown ? 1 : 0));
        dest.writeByte((byte) (errorShown ? 1 : 0));
    }
}
