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
    public String operand;
    public String operator;
    public String savedDisplay;
    public String savedOperator;
    public String savedOperand;
    public boolean operatorPending;
    public boolean savedOperatorPending;
    public boolean justEvaluated;
    public boolean savedJustEvaluated;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display);
        dest.writeString(operand);
        dest.writeString(operator);
        dest.writeString(savedDisplay);
        dest.writeString(savedOperator);
        dest.writeString(savedOperand);
        dest.writeByte((byte) (operatorPending ? 1 : 0));
        dest.writeByte((byte) (savedOperatorPending ? 1 : 0));
        dest.writeByte((byte) (justEvaluated ? 1 : 0));
        dest.writeByte((byte) (savedJustEvaluated ? 1 : 0));
    }
}
